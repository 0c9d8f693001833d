/*
 * Backs a ListView with one row per monthly record, showing the month, the tonnage and the average
 * unit price. Each row is inflated from hbfx_month_item once and then reused through a ViewHolder
 * kept in the view's tag. replaceAll swaps in a new backing list and redraws the list.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class HuanBiFenXiMonthAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HtHwSecBean> data;

    public HuanBiFenXiMonthAdapter(Context context, ArrayList<HtHwSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hbfx_month_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HtHwSecBean secBean = data.get(position);
        // cjsj is parsed with the MONTH_TYPE pattern and shown as a month label such as "3月".
        holder.time.setText(DateUtils.getFormatTime(secBean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        holder.zds.setText(MathUtils.getQfwNum(secBean.zds) + "吨");
        // The view held as zje shows the avgdj field, followed by 元.
        holder.zje.setText(MathUtils.getQfwNum(secBean.avgdj) + "元");
        return convertView;
    }

    public void replaceAll(List<HtHwSecBean> d) {
        // The cast needs the caller to pass an ArrayList, because any other List type throws
        // ClassCastException. The list is kept by reference, so later changes the caller makes to
        // it show up here.
        this.data = (ArrayList<HtHwSecBean>) d;
        this.notifyDataSetChanged();
    }

    class ViewHolder {

        private final TextView time;
        private final TextView zje;
        private final TextView zds;

        public ViewHolder(View convertView) {
            this.time = convertView.findViewById(R.id.hbfx_month_time);
            this.zje = convertView.findViewById(R.id.hbfx_month_zje);
            this.zds = convertView.findViewById(R.id.hbfx_month_zds);
        }

    }
}
