/*
 * Backs a list of FreightBean entries, one inflated row each, showing the entry's ysdwName through
 * LTextUtils.getText. The list is kept as the reference passed in, and there is no method to swap
 * it.
 */
package com.example.ylInside.yunfeiguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;

/**
 * 选择运输单位的下拉列表，每行显示一个运输单位名称
 */
public class ChooseYsdwAdapter extends BaseAdapter {

    private ArrayList<FreightBean> data;
    private Context context;

    public ChooseYsdwAdapter(ArrayList<FreightBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items and getItem and
        // getView are never reached.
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
        // A recycled row is reused as is. Only a new row is inflated from choose_ysdw_item, with
        // attachToRoot false, so the parent's layout params apply without adding the row twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_ysdw_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.choose_ysdw_name);
        name.setText(LTextUtils.getText(data.get(position).ysdwName));
        return convertView;
    }
}
