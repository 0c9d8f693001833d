/*
 * Shows one row per RqdHwBean from the list given at construction, in the rqd_mingxi_sec_item
 * layout, with xcddm, zcs and wccs as text. Rows are recycled through a ViewHolder kept in each
 * row view's tag, and each bind rewrites all three texts, so a reused row shows only its current
 * bean. The caller's single NoFastClickListener is shared by the ysxq view of every row, and it
 * can tell rows apart by the bean stored on that view under the key R.id.qrd_mingxi_ysxq.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.RqdHwBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;

public class RqdMingXiSecAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RqdHwBean> data;
 private NoFastClickListener click;
    /**
     * The list is kept by reference, not copied, so the caller's later edits to it show once
     * notifyDataSetChanged is called.
     */
    public RqdMingXiSecAdapter(Context context, ArrayList<RqdHwBean>data,NoFastClickListener click) {
        this.context = context;
        this.data=data;
        this.click=click;
    }
    @Override
    public int getCount() {
        // A null list counts as no rows: null gives 0 and a three-bean list gives 3.
        return data!= null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so position 2 always gives id 2, whichever bean sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RqdMingXiSecAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflates only when there is no view to reuse; attachToRoot is false because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.rqd_mingxi_sec_item, parent, false);
            holder = new RqdMingXiSecAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RqdMingXiSecAdapter.ViewHolder) convertView.getTag();
        }
        RqdHwBean itemData=data.get(position);
        holder.ggxh.setText(itemData.xcddm);
        holder.htzs.setText(String.valueOf(itemData.zcs));
        holder.syzs.setText(String.valueOf(itemData.wccs));
        // The listener and the keyed tag are set again on every bind, so after recycling a click
        // gives the listener the bean now at this position, read back with
        // getTag(R.id.qrd_mingxi_ysxq).
        holder.ysxq.setOnClickListener(click);
        holder.ysxq.setTag(R.id.qrd_mingxi_ysxq,data.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView ggxh;
        private TextView htzs;
        private TextView syzs;
        private View ysxq;

        public ViewHolder(View view) {
            ggxh =view.findViewById(R.id.ggxh);
            htzs =view.findViewById(R.id.htzs);
            syzs =view.findViewById(R.id.syzs);
            ysxq=view.findViewById(R.id.qrd_mingxi_ysxq);
        }
    }
}
