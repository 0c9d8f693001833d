/*
 * Feeds a list with one row per month, each showing a month label and two figures from an
 * HtHwSecBean. The current value goes in the zds text view and the year-ago value in the zje text
 * view. The type string picks the pair: "jiage" shows avgdj and avgdjAgo in 元, and "shuliang"
 * shows zds and zdsAgo in 吨. Rows built by TongBiFenXiUtil.getMothData and getSlMothData fill
 * exactly those pairs, and replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.adapter;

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
import java.util.List;

/**
 * Month list of the year-over-year comparison, showing either price or quantity.
 */
public class TongBiFenXiMonthAdapter extends BaseAdapter {

    private ArrayList<HtHwSecBean> htHwSecBeans;
    private Context context;
    private String type;


    public TongBiFenXiMonthAdapter(Context context, String type, ArrayList<HtHwSecBean> ht) {
        this.context = context;
        this.type = type;
        this.htHwSecBeans = ht;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built and attached before any data
        // has arrived.
        return htHwSecBeans != null ? htHwSecBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return htHwSecBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a freshly inflated row creates and tags a holder; a recycled row reuses the holder
        // stored in its tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hbfx_month_item, viewGroup, false);
            holder  = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        HtHwSecBean htHwSecBean = htHwSecBeans.get(i);
        // Drops one leading zero from the month code, so "03" shows as "3月", while "10" to "12"
        // pass through unchanged.
        if (htHwSecBean.cjsj.startsWith("0")) {
            holder.time.setText(htHwSecBean.cjsj.substring(1) + "月");
        }else {
            holder.time.setText(htHwSecBean.cjsj + "月");
        }
        if (type.equals("jiage")) {
            holder.zds.setText(MathUtils.getQfwNum(htHwSecBean.avgdj) + "元");
            holder.zje.setText(MathUtils.getQfwNum(htHwSecBean.avgdjAgo) + "元");
        }else if (type.equals("shuliang")) {
            holder.zds.setText(MathUtils.getQfwNum(htHwSecBean.zds) + "吨");
            holder.zje.setText(MathUtils.getQfwNum(htHwSecBean.zdsAgo) + "吨");
        }
        return convertView;
    }

    class ViewHolder {
        private final TextView time;
        private final TextView zje;
        private final TextView zds;

        public ViewHolder(View convertView) {
            time = convertView.findViewById(R.id.hbfx_month_time);
            zje = convertView.findViewById(R.id.hbfx_month_zje);
            zds = convertView.findViewById(R.id.hbfx_month_zds);

        }
    }
    public void replaceAll(List<HtHwSecBean> list) {
        // The list passed in must be an ArrayList for this cast to succeed; the reference itself
        // is stored, not copied.
        this.htHwSecBeans = (ArrayList<HtHwSecBean>) list;
        notifyDataSetChanged();
    }
}
