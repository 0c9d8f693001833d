/*
 * Shows PhBean records in the sell_rqd_fangxiang_item layout, one row per bean. xcddm goes into a
 * MyTextView. yfdjDp and yfdj go through MathUtils.setNumScale with 2, have 元 appended, and are
 * shown in green and orange. zcs, wccs and zcz go to ContentItem views with the unit 辆. Rows are
 * recycled through a ViewHolder in the row view's tag, and replaceAll swaps the whole list and
 * triggers a redraw.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 运抵销售日清单 -- 查询方向列表
 * */
public class SellRiQingDanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhBean> data ;

    public SellRiQingDanAdapter(Context context, ArrayList<PhBean>data) {
        this.context = context;
        this.data=data;

    }
    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is not called until a non-null list is set.
        return data!= null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a bean across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates only when there is no view to reuse, with attachToRoot false because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_rqd_fangxiang_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhBean itemData=data.get(position);
       holder.  ysfx .setText(itemData.xcddm);
        // 元 is appended to whatever string MathUtils.setNumScale returns for yfdjDp with scale 2;
        // sjyj below does the same with yfdj.
        holder. pjyj.setText(MathUtils.setNumScale(itemData.yfdjDp,2)+"元");
        // The colors are set again on every bind, together with the text, so each row always shows
        // pjyj in green and sjyj in orange.
        holder. pjyj.setTextColor(context.getResources().getColor(R.color.car_count_green));
       holder. sjyj.setText(MathUtils.setNumScale(itemData.yfdj,2)+"元");
        holder. sjyj.setTextColor(context.getResources().getColor(R.color.car_count_orange));
       // All three counts are passed 辆 as their unit, unlike SellQingDanAdapter, which shows the
       // same fields as plain numbers.
       holder. zcs.setContent(itemData.zcs,"辆");
       holder. ywc.setContent(itemData.wccs,"辆");
       holder. zcz.setContent(itemData.zcz,"辆");
        return convertView;
    }

    class ViewHolder {
        private MyTextView ysfx ;
        private MyTextView pjyj;
        private MyTextView sjyj;
        private ContentItem zcs;
        private ContentItem ywc;
        private ContentItem zcz;

        public ViewHolder(View view) {
            ysfx = view.findViewById(R.id.ysfx);
            pjyj = view.findViewById(R.id.pjyj);
            sjyj = view.findViewById(R.id.sjyj);
            zcs = view.findViewById(R.id.zcs);
            ywc = view.findViewById(R.id.ywc);
            zcz= view.findViewById(R.id.zcz);
        }
    }
    /**
     * 更新数据
     */
    public void replaceAll(ArrayList<PhBean> data) {
        // The reference is swapped, not copied. notifyDataSetChanged makes the list call getCount
        // and getView again; without it the old rows would still be shown.
        this.data=data;
        notifyDataSetChanged();
    }

}
