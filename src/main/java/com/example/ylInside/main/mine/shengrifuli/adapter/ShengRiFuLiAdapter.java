/*
 * Binds a list of FuLiBean records to ListView rows built from the shengrifuli_item layout. Each
 * row shows a record's content, types and receiveTime in three ContentItem views. Row views are
 * recycled, and a ViewHolder kept in each view's tag caches those three views.
 */
package com.example.ylInside.main.mine.shengrifuli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.shengrifuli.bean.FuLiBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;

public class ShengRiFuLiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FuLiBean> data;

    public ShengRiFuLiAdapter(Context context, ArrayList<FuLiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never asks getItem or getView for a
        // position; those methods read data without a null check.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; caching the holder in the tag
        // means findViewById runs once per row view rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shengrifuli_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FuLiBean bean = data.get(position);
        holder.flnr.setContent(bean.content);
        holder.fllx.setContent(bean.types);
        holder.lqsj.setContent(bean.receiveTime);

        return convertView;
    }

    class ViewHolder {
        private ContentItem flnr, lqsj, fllx;

        public ViewHolder(View view) {
            flnr = view.findViewById(R.id.srfl_flnr);
            fllx = view.findViewById(R.id.srfl_fllx);
            lqsj = view.findViewById(R.id.srfl_lqsj);
        }
    }
}
