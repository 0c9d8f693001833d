/*
 * Binds a list of YfqdSecBean rows into a list view, one yfqd_yfxq_item row per bean, showing its
 * ysdwName and its zje and zds totals formatted through MathUtils.getQfwNum. Each row embeds a
 * nested MyListView whose rows come from a new YfqdContentSecAdapter over that bean's fhds list.
 * Tapping a row's content area starts YlfxYunShuContent with the bean's ysdwName and the time
 * string given at construction. replaceAll swaps the backing list and asks the host list to
 * redraw.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdSecBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YlfxYunShuContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

//运费明细内容页面
public class YfqdContentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YfqdSecBean> data;
    /**
     * Set only in the constructor and passed unchanged as the "time" extra of every detail screen
     * this adapter opens.
     */
    private String time;

    public YfqdContentAdapter(Context context,String time,ArrayList<YfqdSecBean> data){
        this.context = context;
        this.time = time;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the host list asks getView and getItem for no rows; with
        // three beans it shows three rows.
        return data!=null?data.size():0;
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
        ViewHolder vh;
        // A holder is built only for a freshly inflated row; recycled rows reuse the holder stored
        // in the tag, so every field below must be set on each call or a recycled row keeps the
        // previous bean's text.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.yfqd_yfxq_item,parent,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        final YfqdSecBean bean = data.get(position);
        vh.name.setText(LTextUtils.getText(bean.ysdwName));
        vh.zje.setText(MathUtils.getQfwNum(bean.zje));
        vh.zds.setText(MathUtils.getQfwNum(bean.zds));
        // A new child adapter is built on each bind, so the nested list shows the current bean's
        // fhds rows even when the row view is recycled.
        YfqdContentSecAdapter adapter = new YfqdContentSecAdapter(context,bean.fhds);
        vh.list.setAdapter(adapter);

        // The listener is replaced on every bind so a recycled row opens the bean now at its
        // position, not the one it showed before; bean is final so the anonymous class can capture
        // it.
        vh.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context,YlfxYunShuContent.class);
                intent.putExtra("name",bean.ysdwName);
                intent.putExtra("time", time);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, looked up once by id, so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        private final MyTextView name;
        private final MyTextView zje;
        private final MyTextView zds;
        private final MyListView list;
        private final View content;

        public ViewHolder(View view) {
            this.name = view.findViewById(R.id.yfqd_yfxq_name);
            this.zje = view.findViewById(R.id.yfqd_yfxq_zje);
            this.zds = view.findViewById(R.id.yfqd_yfxq_zds);
            this.content = view.findViewById(R.id.yfqd_yfxq_content);
            this.list = view.findViewById(R.id.yfqd_yfxq_list);
        }
    }


    /**
     * Keeps the given list by reference without copying, so later changes to it appear after the
     * next redraw; the cast requires an ArrayList and throws ClassCastException for any other
     * List.
     */
    public void replaceAll(List<YfqdSecBean> data) {
        this.data = (ArrayList<YfqdSecBean>) data;
        notifyDataSetChanged();
    }
}
