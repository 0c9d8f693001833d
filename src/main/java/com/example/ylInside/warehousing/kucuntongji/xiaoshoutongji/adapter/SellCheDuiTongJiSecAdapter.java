/*
 * Fills the nested transport-direction list inside each fleet statistics row, one line per
 * SellTongJiBean. Each line shows the direction text xcddm, the car count with the suffix 辆, and
 * the tonnage with the suffix 吨. The tonnage is passed through WangLaiZhangUtils.limtNum with 3.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;

import java.util.ArrayList;

/**
 * 车队统计下的运输方向列表
 */
public class SellCheDuiTongJiSecAdapter extends BaseAdapter {
    private ArrayList<SellTongJiBean> data;
    private Context context;
    public SellCheDuiTongJiSecAdapter(Context context, ArrayList<SellTongJiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a row with no direction list shows no lines.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches views only for a new line and otherwise reuses the holder from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sell_yshw_sec_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For example, zcs 5 shows "5辆". All three texts are set on every bind, so recycled lines
        // show no stale values.
        SellTongJiBean bean = data.get(i);
        holder.ggxh.setText(bean.xcddm);
        holder.htzs.setText(String.valueOf(bean.zcs) + "辆");
        holder.syzs.setText(WangLaiZhangUtils.limtNum(bean.zds,3) + "吨");

        return view;
    }

    /**
     * Caches the three text views of sell_yshw_sec_item, the layout shared with
     * SellTongJiSecAdapter.
     */
    class ViewHolder {
        private TextView ggxh;
        private TextView htzs;
        private TextView syzs;
        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.ggxh);
            htzs = view.findViewById(R.id.htzs);
            syzs = view.findViewById(R.id.syzs);
        }
    }
}
