/*
 * Binds period rows to the sell_huanbi_item layout. Each row shows a time, a vehicle count
 * suffixed 车, a tonnage suffixed 吨 and an average price suffixed 元; the last two are formatted by
 * MathUtils.getQfwNum. Row views are reused through a ViewHolder kept as the row's tag, and
 * replaceAll swaps the whole list and redraws.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SellHuanBiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SellHuanBiSecBean> data;

    public SellHuanBiAdapter(Context context, ArrayList<SellHuanBiSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing before any
        // data arrives.
        return data!=null?data.size():0;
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
        // Inflates the layout and looks up the child views only for a new row; a recycled row
        // reuses the holder from its tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_huanbi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SellHuanBiSecBean info = data.get(position);

        holder.time.setText(LTextUtils.getText(info.appTime));
        // The count is joined as it is, so a count of 12 shows "12车".
        holder.zcs.setText(info.zcs+"车");
        holder.zds.setText(MathUtils.getQfwNum(info.zds)+"吨");
        holder.pjdj.setText(MathUtils.getQfwNum(info.avgdj)+"元");
        return convertView;
    }

    public void replaceAll(List<SellHuanBiSecBean> data) {
        // Replaces the list reference instead of copying the items; notifyDataSetChanged then
        // makes the list call getView again for the new rows.
        this.data = (ArrayList<SellHuanBiSecBean>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final TextView time;
        private final TextView zcs;
        private final TextView zds;
        private final TextView pjdj;

        public ViewHolder(View convertView) {
            time = convertView.findViewById(R.id.sell_hbfx_time);
            zcs = convertView.findViewById(R.id.sell_hbfx_zcs);
            pjdj = convertView.findViewById(R.id.sell_hbfx_pjdj);
            zds = convertView.findViewById(R.id.sell_hbfx_zds);
        }
    }
}
