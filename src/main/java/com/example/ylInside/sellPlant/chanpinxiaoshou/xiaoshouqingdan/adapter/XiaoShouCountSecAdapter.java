/*
 * Fills the nested list inside each summary row of XiaoShouCountAdapter with one HtHwSecBean per
 * line. Each line shows its hwlxm, its hwjz formatted by MathUtils.getQfwNum, and its avgdj
 * formatted with the PRICE_TYPE option.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter;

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

/**
 * 产品销售清单  --  列表item中的子列表adapter
 */

public class XiaoShouCountSecAdapter extends BaseAdapter {
    private ArrayList<HtHwSecBean> data;
    private Context context;

    public XiaoShouCountSecAdapter(Context context, ArrayList<HtHwSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list, such as a row whose fhds was null, gives zero lines.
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
        // New lines are inflated from cpht_sec_card_item; recycled ones reuse their tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_sec_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HtHwSecBean bean = data.get(position);
        holder.hwmc.setText(bean.hwlxm);
        holder.zds.setText(MathUtils.getQfwNum(bean.hwjz));
        // avgdj passes MathUtils.PRICE_TYPE, unlike hwjz, so the two columns use different number
        // formatting.
        holder.sys.setText(MathUtils.getQfwNum(bean.avgdj, MathUtils.PRICE_TYPE));
        return convertView;
    }

    /**
     * Looks up the three text views once per inflated line.
     */
    class ViewHolder {
        public ViewHolder(View itemView) {
            hwmc = itemView.findViewById(R.id.ht_sec_hwmc);
            zds = itemView.findViewById(R.id.ht_sec_zds);
            sys = itemView.findViewById(R.id.ht_sec_sys);
        }

        private final TextView hwmc;
        private final TextView zds;
        private final TextView sys;
    }
}
