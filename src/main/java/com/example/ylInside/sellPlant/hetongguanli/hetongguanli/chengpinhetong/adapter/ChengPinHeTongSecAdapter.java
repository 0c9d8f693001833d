/*
 * Adapter for the small nested list inside each group card. Each row shows an HtHwSecBean's hwmcm,
 * plus hwzl and syds formatted with MathUtils.getQfwNum and followed by the tons unit.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter;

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

public class ChengPinHeTongSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HtHwSecBean> data;

    public ChengPinHeTongSecAdapter(Context context, ArrayList<HtHwSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null hws list gives zero rows, so a card without entries shows an empty nested list.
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
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_sec_card_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        HtHwSecBean bean = data.get(position);
        vh.hwmc.setText(bean.hwmcm);
        // Both figures go through the same formatter and get the same unit suffix, so they always
        // appear in matching form.
        vh.zds.setText(MathUtils.getQfwNum(bean.hwzl) + "吨");
        vh.sys.setText(MathUtils.getQfwNum(bean.syds) + "吨");
        return convertView;
    }

    class ViewHolder {
        private final TextView hwmc;
        private final TextView zds;
        private final TextView sys;

        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.ht_sec_hwmc);
            zds = view.findViewById(R.id.ht_sec_zds);
            sys = view.findViewById(R.id.ht_sec_sys);
        }
    }
}
