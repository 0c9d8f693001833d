/*
 * Adapter for a list of RiHeTongBean rows. Each row shows the bean's khmcName as a title and nests
 * a ChengPinHeTongDaySecAdapter over that bean's hetongList, so every row lists its own contracts.
 * replaceAll swaps the whole list and redraws it.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.RiHeTongBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChengPinHeTongDayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RiHeTongBean> data;

    public ChengPinHeTongDayAdapter(Context context, ArrayList<RiHeTongBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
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
        // A recycled row keeps its ViewHolder in its tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_day_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        RiHeTongBean bean = data.get(position);
        vh.title.setText(bean.khmcName);
        // A new inner adapter is attached on each bind, because recycled rows must not keep the
        // previous bean's contracts.
        vh.secList.setAdapter(new ChengPinHeTongDaySecAdapter(context, bean.hetongList));
        return convertView;
    }

    public void replaceAll(ArrayList<RiHeTongBean> cpht) {
        this.data = cpht;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView title;
        private final MyListView secList;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.ht_day_title);
            secList = view.findViewById(R.id.ht_day_seclist);
        }
    }
}
