/*
 * Binds TransportBean summary rows into hy_zcd_count_item views. Each row shows hwmcm as its
 * title, ggxhm, and one combined count line. Rows have no click handling, and replaceAll swaps the
 * list and triggers a redraw.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyCountAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;

    public HyCountAdapter(Context context, ArrayList<TransportBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row and creates its holder only when no recycled row is passed in.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.hy_zcd_count_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean transportBean = data.get(position);
        holder.hwmc.setText(LTextUtils.getText(transportBean.hwmcm));
        holder.ggxh.setContent(transportBean.ggxhm);
        // Builds the text by plain concatenation. For example, count 3, hwjz 12.5 and hwjsSj 40
        // give "3车/12.5吨/40卷", and a null reference field appears as the text null.
        holder.count.setContent(transportBean.count+"车/"+transportBean.hwjz+"吨/"+transportBean.hwjsSj+"卷");
        return view;
    }

    public void replaceAll(List<TransportBean> mList) {
        // Keeps the given list itself, and the cast requires an ArrayList.
        this.data = (ArrayList<TransportBean>) mList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView hwmc;
        private ContentItem ggxh;
        private ContentItem count;

        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.hyadd_item_hwmc);
            ggxh = view.findViewById(R.id.hyadd_item_ggxh);
            count = view.findViewById(R.id.hyadd_item_count);
        }
    }
}
