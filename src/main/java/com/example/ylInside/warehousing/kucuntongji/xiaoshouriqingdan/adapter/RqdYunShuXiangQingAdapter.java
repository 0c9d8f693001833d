/*
 * Shows PhBean records in the rqd_yunshuxiangqing_item layout, one row per bean. PBh goes through
 * LTextUtils.getText into a MyTextView. hwlxm, ysdwName, zcphm, yfdjBz, jcsj and ccsj go to
 * ContentItem views, and only yfdjBz is passed a unit, 元. Rows are recycled through a ViewHolder
 * held in each row view's tag. The list comes from the constructor or from replaceAll, which swaps
 * the whole list and triggers a redraw.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class RqdYunShuXiangQingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced as a whole only by replaceAll; the adapter never adds or removes single items.
     */
    private ArrayList<PhBean> data;
    public RqdYunShuXiangQingAdapter(Context context, ArrayList<PhBean>data) {
        this.context = context;
        this.data=data;

    }
    @Override
    public int getCount() {
        // A null list gives 0 rows rather than an exception, so the adapter can be built before
        // data arrives.
        return data!= null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a bean: after replaceAll, id 2 belongs to
        // whichever bean is third in the new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RqdYunShuXiangQingAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflates only when there is no view to reuse, with attachToRoot false because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.rqd_yunshuxiangqing_item, parent, false);
            holder = new RqdYunShuXiangQingAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RqdYunShuXiangQingAdapter.ViewHolder) convertView.getTag();
        }
        // All seven views are set on every bind, so a recycled row keeps no text from its previous
        // bean.
        PhBean itemData=data.get(position);
        holder.htbh.setText(LTextUtils.getText(itemData.PBh));
        holder.hwmc.setContent(itemData.hwlxm);
        holder.ysdw.setContent(itemData.ysdwName);
        holder.cphm.setContent(itemData.zcphm);
        holder.yfjj.setContent(itemData.yfdjBz,"元");
        holder.jcsj.setContent(itemData.jcsj);
        holder.ccsj.setContent(itemData.ccsj);
        return convertView;
    }

    class ViewHolder {
        private MyTextView htbh;
        private ContentItem hwmc;
        private ContentItem ysdw;
        private ContentItem cphm;
        private ContentItem yfjj;
        private ContentItem jcsj;
        private ContentItem ccsj;

        public ViewHolder(View view) {
           htbh =view. findViewById(R.id.rqd_ysxq_bh);
           hwmc =view. findViewById(R.id.rqd_ysxq_hwmc);
           ysdw =view. findViewById(R.id.rqd_ysxq_ysdw);
           cphm =view. findViewById(R.id.rqd_ysxq_cphm);
           yfjj =view. findViewById(R.id.rqd_ysxq_yfjj);
           jcsj =view. findViewById(R.id.rqd_ysxq_jcsj);
           ccsj =view. findViewById(R.id.rqd_ysxq_ccsj);
        }
    }
    /**
     * 更新数据
     */
    public void replaceAll(ArrayList<PhBean> data) {
        // The list is replaced by reference. notifyDataSetChanged makes the list re-read getCount
        // and getView; without it the old rows would stay visible.
        this.data=data;
        notifyDataSetChanged();
    }
}
