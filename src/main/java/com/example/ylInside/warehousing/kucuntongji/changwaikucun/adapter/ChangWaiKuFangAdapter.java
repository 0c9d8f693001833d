/*
 * Binds per-warehouse totals to ListView rows: the warehouse name from text, plus tonnage ckds and
 * count ckjs, each passed to a ContentItem with its unit label. Rows reuse a ViewHolder kept in
 * the view tag, and replaceAll points the adapter at a new list and notifies the ListView.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChangWaiKuFangAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shares the list instance passed in, so the totals the fragment writes into its beans before
     * binding are what the rows show.
     */
    private ArrayList<ChangWaiBean> data;

    public ChangWaiKuFangAdapter(Context context, ArrayList<ChangWaiBean> data) {
        this.context = context;
        this.data = data;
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
        if (convertView == null) {
            // Inflated once per new row; recycled rows skip inflation and lookups and only rebind
            // the values below.
            convertView = LayoutInflater.from(context).inflate(R.layout.changnei_other_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChangWaiBean bean = data.get(position);
        holder.kfmc.setText(LTextUtils.getText(bean.text));
        // ckds arrives as the string built by the fragment's summing and ckjs as the summed count;
        // each ContentItem pairs its value with a unit label.
        holder.zds.setContent(bean.ckds, "吨");
        holder.zjs.setContent(bean.ckjs, "卷");
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
            }
        });

        return convertView;
    }

    public void replaceAll(ArrayList<ChangWaiBean> list) {
        // Swapping the reference and calling notifyDataSetChanged makes getCount and getView read
        // the new list on the next layout pass.
        this.data = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView kfmc;
        private final ContentItem zds;
        private final ContentItem zjs;
        private final View content;

        public ViewHolder(View v) {
            kfmc = v.findViewById(R.id.changnei_other_kfmc);
            zds = v.findViewById(R.id.changnei_other_zds);
            zjs = v.findViewById(R.id.changnei_other_zjs);
            content = v.findViewById(R.id.changnei_other_content);
        }
    }
}
