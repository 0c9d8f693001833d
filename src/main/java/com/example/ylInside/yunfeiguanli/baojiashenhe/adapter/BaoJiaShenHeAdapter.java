/*
 * Binds each FreightBean to a summary row showing title, bjdh, userName, shrName, creation time
 * and a status label derived from flag. The type string decides where the creation time appears.
 * Tapping the content area passes that type and the row's bean to BaoJiaContentActivity. The
 * button in every row shares one listener given at construction. The row's bean is attached to
 * that button as a tag keyed by R.id.baojia_shenhe_button, so the listener can tell which row was
 * pressed. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.yunfeiguanli.baojiashenhe.BaoJiaContentActivity;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoJiaShenHeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FreightBean> data;
    private NoFastClickListener click;
    /**
     * Must not be null, since getView calls equals on it for every row.
     */
    private String type;

    public BaoJiaShenHeAdapter(Context context, ArrayList<FreightBean> data, String type,NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.type=type;
        this.click=click;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.baojia_shenhe_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        FreightBean bean=data.get(position);

        holder.title.setText(LTextUtils.getText(bean.title));
        holder.bjdh.setContent(bean.bjdh);
        holder.cjr.setContent(bean.userName);
        holder.shr.setContent(bean.shrName);
        holder.cjsj.setContent(bean.cjsj);
        // cjsj and cjsjBottom get the same value, and the type check below shows only one of them.
        holder.cjsjBottom.setContent(bean.cjsj);

        // A null or empty flag counts as "0". The values 0, 1 and 2 map to the three labels listed
        // on FreightBean.flag. Any other value clears the label, which also wipes text left on a
        // recycled row.
        if(StringUtil.isEmpty(bean.flag)||bean.flag.equals("0")){
            holder.status.setText("【待审核】");
        }else if(bean.flag.equals("1")){
            holder.status.setText("【发布中】");
        }else if(bean.flag.equals("2")){
            holder.status.setText("【已归档】");
        }else {
            holder.status.setText("");
        }

        // Types "cgds" and "xsds" show the bottom block with cjsjBottom and hide cjsj, and every
        // other type does the reverse.
        if(type.equals("cgds")||type.equals("xsds")){
            holder.bottom.setVisibility(View.VISIBLE);
            holder.cjsj.setVisibility(View.GONE);
        }else {
            holder.bottom.setVisibility(View.GONE);
            holder.cjsj.setVisibility(View.VISIBLE);
        }

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent=new Intent(context,BaoJiaContentActivity.class);
                // The bean is read at click time through the captured position, so after
                // replaceAll a tap sends whatever bean the current list holds at that index.
                intent.putExtra("bean",(Serializable) data.get(position));
                intent.putExtra("type",type);
                context.startActivity(intent);
            }
        });

        holder.button.setOnClickListener(click);
        // The tag is reset on every bind, so a recycled button always carries the bean of the row
        // it now shows.
        holder.button.setTag(R.id.baojia_shenhe_button, data.get(position));
        return convertView;
    }

    public void replaceAll(List<FreightBean> list){
        data= (ArrayList<FreightBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder{

        private MyTextView title;
        private TextView status;
        private ContentItem bjdh;
        private ContentItem cjr;
        private ContentItem shr;
        private ItemLabel cjsj;
        private TextView button;
        private ItemLabel cjsjBottom;

        private View content;
        private View bottom;

        public ViewHolder(View convertView) {
            title= convertView.findViewById(R.id.baojia_shenhe_title);
            status= convertView.findViewById(R.id.baojia_shenhe_status);
            bjdh= convertView.findViewById(R.id.baojia_shenhe_bjdh);
            cjr= convertView.findViewById(R.id.baojia_shenhe_cjr);
            shr= convertView.findViewById(R.id.baojia_shenhe_shr);
            cjsj= convertView.findViewById(R.id.baojia_shenhe_cjsj);
            button= convertView.findViewById(R.id.baojia_shenhe_button);
            cjsjBottom= convertView.findViewById(R.id.baojia_bottom_shenhe_cjsj);

            content=convertView.findViewById(R.id.baojia_shenhe_content);
            bottom=convertView.findViewById(R.id.baojia_shenhe_bottom);
        }
    }
}
