/*
 * Binds a list of ChangWaiBean goods rows to ListView rows, each showing the name hwlxm, tonnage
 * hwds and count hwjs through LTextUtils.getText. Views are reused through a ViewHolder stored as
 * the view tag, and replaceAll swaps the backing list and tells the list to redraw.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChangWaiHuoWuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; a null list counts as empty in getCount.
     */
    private ArrayList<ChangWaiBean> data;

    public ChangWaiHuoWuAdapter(Context context, ArrayList<ChangWaiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // A new row is inflated once and its child views are looked up once; recycled rows reuse
        // the holder from the tag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.changwai_huowu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChangWaiBean bean = data.get(position);
        holder.hwmc.setText(LTextUtils.getText(bean.hwlxm));
        holder.hwds.setText(LTextUtils.getText(bean.hwds));
        holder.hwjs.setText(LTextUtils.getText(bean.hwjs));

        return convertView;
    }

    public void replaceAll(ArrayList<ChangWaiBean> list) {
        // The list is replaced rather than merged, so the rows show exactly the latest reply.
        this.data = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView hwmc;
        private MyTextView hwds;
        private MyTextView hwjs;
        public ViewHolder(View v) {
            hwmc = v.findViewById(R.id.changwai_hw_hwmc);
            hwds = v.findViewById(R.id.changwai_hw_hwds);
            hwjs = v.findViewById(R.id.changwai_hw_hwjs);
        }
    }
}
