/*
 * Backs a list with one row per month: it shows the month label and two figures, the current value
 * and the same month a year earlier. The type string picks which pair of fields is shown. "yunfei"
 * shows average prices in 元 and "yunliang" shows volumes in 吨. Rows reuse inflated views through a
 * ViewHolder kept in each view's tag, and replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.adapter;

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

public class SellTongBiFenXiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Compared with equals in getView, so it must be non-null when rows are drawn.
     */
    private String type;
    private ArrayList<MpChartBean> data;

    public SellTongBiFenXiAdapter(Context context, String type, ArrayList<MpChartBean> data) {
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can exist before data arrives.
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
        ViewHolder viewHolder;
        // Inflates and tags a holder only for a new row; recycled rows fetch the same holder from
        // the tag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hbfx_month_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MpChartBean mpChartBean = data.get(position);
        // cjsj is parsed with MONTH_TYPE and re-rendered as month-only text such as "3月".
        viewHolder.time.setText(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        // The current-year figure goes into the zds view and the prior-year figure into the zje
        // view for both types. For any other type only the month text is set.
        if (type.equals("yunfei")) {
            viewHolder.zds.setText(MathUtils.getQfwNum(mpChartBean.avgdj) + "元");
            viewHolder.zje.setText(MathUtils.getQfwNum(mpChartBean.avgdjAgo) + "元");
        } else if (type.equals("yunliang")) {
            viewHolder.zds.setText(MathUtils.getQfwNum(mpChartBean.zds) + "吨");
            viewHolder.zje.setText(MathUtils.getQfwNum(mpChartBean.zdsAgo) + "吨");
        }
        return convertView;
    }

    /**
     * The list is stored as-is after a cast, so it must be an ArrayList, and later changes to it
     * show up on the next redraw.
     */
    public void replaceAll(List<MpChartBean> list) {
        data = (ArrayList<MpChartBean>) list;
        notifyDataSetChanged();
    }

    /**
     * Caches the three text views of one row so getView only has to set their text.
     */
    class ViewHolder {
        private final TextView time;
        private final TextView zje;
        private final TextView zds;

        public ViewHolder(View view) {
            time = view.findViewById(R.id.hbfx_month_time);
            zje = view.findViewById(R.id.hbfx_month_zje);
            zds = view.findViewById(R.id.hbfx_month_zds);
        }
    }
}
