/*
 * Backs the monthly list under the comparison chart, with one row per month showing the month
 * label, that month's tonnage and the same month's tonnage a year earlier. Rows reuse inflated
 * views through a ViewHolder stored in the view tag, and replaceAll swaps the whole list and
 * redraws.
 */
package com.example.ylInside.yunshu.qiyunyewu.tongbifenxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;

import java.util.ArrayList;
import java.util.List;

public class ChangNeiTongBiFenXiAdapter extends BaseAdapter {


    private Context context;

    private ArrayList<MpChartBean> data;


    public ChangNeiTongBiFenXiAdapter(Context context, ArrayList<MpChartBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView still assume a non-null list.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no recycled view. The holder is attached via the tag, so
        // later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hbfx_month_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }


        MpChartBean bean = data.get(position);

        // cjsj is parsed as MONTH_TYPE and shown as the month number plus 月, for example "3月" for
        // March.
        viewHolder.time.setText(DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        // Amounts appear in tonnes (吨) as formatted by getQfwNum, not in the 万吨 used by the chart.
        viewHolder.zds.setText(MathUtils.getQfwNum(bean.zds) + "吨");
        // The previous-year amount goes into the view held as zje.
        viewHolder.zje.setText(MathUtils.getQfwNum(bean.zdsAgo) + "吨");
        return convertView;
    }


    public void replaceAll(List<MpChartBean> data) {
        // The cast needs an ArrayList (getYunLiangData returns one). The list is stored as given,
        // not copied.
        this.data = ((ArrayList<MpChartBean>) data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final TextView time;
        private final TextView zje;
        private final TextView zds;

        public ViewHolder(View itemView) {
            time = ((TextView) itemView.findViewById(R.id.hbfx_month_time));
            zje = ((TextView) itemView.findViewById(R.id.hbfx_month_zje));
            zds = ((TextView) itemView.findViewById(R.id.hbfx_month_zds));
        }

    }
}
