/*
 * Fills a list with one row per FeiGangBean: a header showing gysName and the zcs count, three
 * CountContentItem counters (wsh, ysh, wdj), and an inner list built by a new
 * FeiGangListSecAdapter over the bean's tzds. Every clickable part, including those in the inner
 * list, reports to the one NoFastClickListener passed in. Each of them carries its row's bean as a
 * tag. replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangBean;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.view.CountContentItem;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class FeiGangListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<FeiGangBean> data;
    private NoFastClickListener clickListener;

    public FeiGangListAdapter(Activity context, ArrayList<FeiGangBean> data, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Rows are recycled through the ViewHolder kept in the view's tag. Every bound value below
        // is set on each call, so a reused row shows none of the previous row's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feigang_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeiGangBean bean = data.get(position);
        holder.gys.setText(LTextUtils.getText(bean.gysName));
        // The count is wrapped in brackets, e.g. zcs 3 gives 【3车】.
        holder.zcs.setText("【" + bean.zcs + "车】");
        holder.wsh.setNum(bean.wsh_zcs);
        holder.wsh.setOnClickListener(clickListener);
        // The tag key equals the counter's own resource id, so the shared listener can fetch the
        // row's bean using the id of the view it is handed.
        holder.wsh.setTag(R.id.fg_list_wsh, data.get(position));
        holder.ysh.setNum(bean.ysh_zcs);
        holder.ysh.setOnClickListener(clickListener);
        holder.ysh.setTag(R.id.fg_list_ysh, data.get(position));
        holder.wdj.setNum(bean.wdj_zcs);
        holder.wdj.setOnClickListener(clickListener);
        holder.wdj.setTag(R.id.fg_list_wdj, data.get(position));
        // A fresh inner adapter is created on every bind and gets the same listener, so inner rows
        // report to the same handler as this row.
        holder.listView.setAdapter(new FeiGangListSecAdapter(context, bean.tzds, clickListener));
        holder.headView.setOnClickListener(clickListener);
        holder.headView.setTag(R.id.fg_list_head, data.get(position));
        return convertView;
    }

    class ViewHolder {
        private final MyTextView gys;
        private final TextView zcs;
        private final CountContentItem wsh;
        private final CountContentItem ysh;
        private final CountContentItem wdj;

        private final MyListView listView;

        private final View headView;

        public ViewHolder(View view) {
            gys = view.findViewById(R.id.fg_list_gys);
            zcs = view.findViewById(R.id.fg_list_zcs);
            wsh = view.findViewById(R.id.fg_list_wsh);
            ysh = view.findViewById(R.id.fg_list_ysh);
            wdj = view.findViewById(R.id.fg_list_wdj);
            listView = view.findViewById(R.id.fg_list_list);
            headView = view.findViewById(R.id.fg_list_head);
        }
    }

    public void replaceAll(List<FeiGangBean> list) {
        // The list is kept as given, not copied, and cast to ArrayList, so callers must pass an
        // ArrayList; notifyDataSetChanged then rebinds the visible rows.
        data = (ArrayList<FeiGangBean>) list;
        notifyDataSetChanged();
    }
}
