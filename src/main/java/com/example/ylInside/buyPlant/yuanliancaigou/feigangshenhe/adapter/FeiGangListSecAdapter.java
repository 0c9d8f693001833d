/*
 * Binds the inner rows shown under each FeiGangListAdapter row: each FeiGangSecBean supplies bzxx,
 * wsh_cs and ysh_cs as text, and the whole row layout acts as one clickable area. Taps go to the
 * NoFastClickListener handed down by the outer adapter, with the bean tagged under the
 * fg_sec_layout id.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;

public class FeiGangListSecAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<FeiGangSecBean> data;
    private NoFastClickListener clickListener;

    public FeiGangListSecAdapter(Activity context, ArrayList<FeiGangSecBean> data, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which is what a bean with null tzds produces in the outer
        // adapter.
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
        // Reused rows take their holder from the tag, and all three texts plus the listener are
        // reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feigang_list_sec_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeiGangSecBean bean = data.get(position);
        holder.htbz.setText(LTextUtils.getText(bean.bzxx));

        // The wdj view shows wsh_cs and the ydj view shows ysh_cs.
        holder.wdj.setText(LTextUtils.getText(bean.wsh_cs));
        holder.ydj.setText(LTextUtils.getText(bean.ysh_cs));
        holder.layout.setOnClickListener(clickListener);
        // The key is the layout's own id, so the shared listener can read this inner row's bean
        // from the view it receives.
        holder.layout.setTag(R.id.fg_sec_layout, data.get(position));
        return convertView;
    }

    class ViewHolder {
        private final TextView htbz;
        private final TextView wdj;
        private final TextView ydj;

        private final View layout;

        public ViewHolder(View view) {
            htbz = view.findViewById(R.id.fg_sec_htbz);
            wdj = view.findViewById(R.id.fg_sec_wdj);
            ydj = view.findViewById(R.id.fg_sec_ydj);
            layout = view.findViewById(R.id.fg_sec_layout);
        }
    }
}
