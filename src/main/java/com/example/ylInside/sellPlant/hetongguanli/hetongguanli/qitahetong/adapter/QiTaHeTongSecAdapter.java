/*
 * Lists the goods inside one group card. Each row shows the goods name, its weight with a 吨
 * suffix, and its average price formatted with MathUtils.PRICE_TYPE plus a 元 suffix.
 * QiTaHeTongAdapter creates a new instance on every card bind with that group's hws list, and the
 * data is never replaced afterwards.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.qitahetong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.utils.mathUtil.MathUtils;

import java.util.ArrayList;

public class QiTaHeTongSecAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HtHwSecBean> data;

    public QiTaHeTongSecAdapter(Context context, ArrayList<HtHwSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null hws list gives an empty inner list rather than an exception.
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
        ViewHolder holder = null;
        // Same recycling pattern as the outer adapter: inflate once, then reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_sec_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HtHwSecBean bean = data.get(position);
        holder.hwmc.setText(bean.hwmcm);
        // The zds view shows the weight from hwzl, formatted by getQfwNum before the unit is
        // appended.
        holder.zds.setText(MathUtils.getQfwNum(bean.hwzl) + "吨");
        holder.sys.setText(MathUtils.getQfwNum(bean.avgdj, MathUtils.PRICE_TYPE) + "元");
        return convertView;
    }

    class ViewHolder {
        private final TextView hwmc;
        private final TextView zds;
        private final TextView sys;

        public ViewHolder(View rootView) {
            this.hwmc = rootView.findViewById(R.id.ht_sec_hwmc);
            this.zds = rootView.findViewById(R.id.ht_sec_zds);
            this.sys = rootView.findViewById(R.id.ht_sec_sys);
        }
    }
}
