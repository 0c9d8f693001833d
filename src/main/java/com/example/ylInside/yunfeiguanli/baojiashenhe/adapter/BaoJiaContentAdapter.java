/*
 * Binds each FreightBean to a row that shows its ysdwName above a nested MyListView. The nested
 * rows come from the bean's ysdws list through BaoJiaContentSecAdapter. The row's outer layout
 * gets 14dp side margins plus a 14dp margin on top or on bottom, chosen by the type string given
 * at construction. Rows are recycled through a ViewHolder kept in the view tag, and replaceAll
 * swaps the whole backing list and redraws.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class BaoJiaContentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FreightBean> data;
    /**
     * Defaults to "def"; only the exact value "marginBottom" moves the margin to the bottom, and
     * any other value takes the top-margin branch.
     */
    private String type="def";

    public BaoJiaContentAdapter(Context context, ArrayList<FreightBean> data) {
        this.context = context;
        this.data = data;
    }

    public BaoJiaContentAdapter(Context context, ArrayList<FreightBean> data,String type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // A row is inflated only when no recycled view is offered, and its holder is stored in
            // the tag so later binds skip the view lookups.
            convertView= LayoutInflater.from(context).inflate(R.layout.baojia_content_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        FreightBean bean=data.get(position);

        holder.ysdw.setText(LTextUtils.getText(bean.ysdwName));
        // A new child adapter is built on every bind, so a recycled row shows the ysdws of the
        // bean now at this position, not of the row it held before.
        BaoJiaContentSecAdapter adapter=new BaoJiaContentSecAdapter(context,bean.ysdws);
        holder.listview.setAdapter(adapter);

        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With "marginBottom" a row gets 0 top and 14dp bottom, otherwise 14dp top and 0 bottom;
        // left and right are 14dp either way.
        if(type.equals("marginBottom")){
            layoutParams.topMargin=0;
            layoutParams.bottomMargin= StringUtil.dp2px(context,14);
            layoutParams.leftMargin=StringUtil.dp2px(context,14);
            layoutParams.rightMargin=StringUtil.dp2px(context,14);
        }else {
            layoutParams.bottomMargin=0;
            layoutParams.topMargin=StringUtil.dp2px(context,14);
            layoutParams.leftMargin=StringUtil.dp2px(context,14);
            layoutParams.rightMargin=StringUtil.dp2px(context,14);
        }
        holder.layout.setLayoutParams(layoutParams);

        return convertView;
    }

    public void replaceAll(List<FreightBean> list){
        // Keeps the given list itself, not a copy, and the cast throws unless it is an ArrayList.
        data= (ArrayList<FreightBean>) list;
        notifyDataSetChanged();
    }
    class ViewHolder{

        private MyTextView ysdw;
        private MyListView listview;
        private View layout;
        public ViewHolder(View view) {
            layout=view.findViewById(R.id.baojia_content_layout);
            ysdw= view.findViewById(R.id.baojia_content_ysdw);
            listview= view.findViewById(R.id.baojia_content_list);
        }
    }
}
