/*
 * Fills the nested list inside each goods or customer statistics row with one line per
 * SellYunShuBean. Each line shows its type text, the car count appZcs with 辆, and the tonnage
 * appZds with 吨. The tonnage is passed through WangLaiZhangUtils.limtNum with 3.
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
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellYunShuBean;

import java.util.ArrayList;

public class SellTongJiSecAdapter extends BaseAdapter {
    private ArrayList<SellYunShuBean> data;
    private Context context;

    public SellTongJiSecAdapter(Context context, ArrayList<SellYunShuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a row without appYsBean shows no lines.
        return data != null ? data.size() : 0;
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
        // Views are inflated only for a new line; otherwise the holder cached in the tag is
        // reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sell_yshw_sec_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // For example, appZcs 3 shows "3辆". All three texts are set on every bind, so recycled
        // lines show the current bean's values.
        SellYunShuBean bean = data.get(i);
        holder.ggxh.setText(bean.type);
        holder.htzs.setText(String.valueOf(bean.appZcs) + "辆");
        holder.syzs.setText(WangLaiZhangUtils.limtNum(bean.appZds, 3) + "吨");

        return view;
    }

    /**
     * Caches the three text views of sell_yshw_sec_item, the layout shared with
     * SellCheDuiTongJiSecAdapter.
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
