/*
 * Shows one read-only row per SellBean: the spec header plus use, price in 元, category,
 * requirement, total and completed weight in 吨, remarks and creation time. Rows are recycled
 * through a ViewHolder kept in the view tag, and this adapter sets no click handling.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ShenHeHtHuoWuAdapter extends BaseAdapter {
    private ArrayList<SellBean> data;
    private Context context;

    public ShenHeHtHuoWuAdapter(Context context, ArrayList<SellBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // With a null list the adapter simply shows no rows.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shht_huowu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are copied straight from the bean, and units are passed separately so ContentItem
        // can show them beside each value.
        SellBean sellBean = data.get(position);
        holder.hwmc.setText(LTextUtils.getText(sellBean.ggxhm));
        holder.khyt.setContent(sellBean.khyt);
        holder.hwjj.setContent(sellBean.hwjj, "元");
        holder.cplb.setContent(sellBean.isokm);
        holder.jtyq.setContent(sellBean.jtyqm);
        holder.hwzl.setContent(sellBean.hwzl, "吨");
        // Total and completed weight sit side by side, both in 吨, from hwzl and hwzlWc.
        holder.wczl.setContent(sellBean.hwzlWc, "吨");
        holder.bzxx.setContent(sellBean.bzxx);
        holder.cjsj.setContent(sellBean.cjsj);
        return convertView;
    }

    public void replaceAll(List<SellBean> list) {
        // The list must be an ArrayList, since the cast throws otherwise; the reference is kept
        // and then the list redraws.
        data = (ArrayList<SellBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView hwmc;
        private ContentItem khyt;
        private ContentItem hwjj;
        private ContentItem cplb;
        private ContentItem jtyq;
        private ContentItem hwzl;
        private ContentItem wczl;
        private ContentItem bzxx;
        private ItemLabel cjsj;


        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.shht_hw_hwmc);
            khyt = view.findViewById(R.id.shht_hw_khyt);
            hwjj = view.findViewById(R.id.shht_hw_hwjj);
            cplb = view.findViewById(R.id.shht_hw_cplb);
            jtyq = view.findViewById(R.id.shht_hw_jtyq);
            hwzl = view.findViewById(R.id.shht_hw_hwzl);
            wczl = view.findViewById(R.id.shht_hw_wczl);
            bzxx = view.findViewById(R.id.shht_hw_bzxx);
            cjsj = view.findViewById(R.id.shht_hw_cjsj);
        }
    }
}
