/*
 * Binds a list of string-keyed maps into rows, reading the keys name, userName and deptName into
 * three ContentItem views; replaceAll swaps the whole list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the handlers of the current workflow node (name, account, department).
 */
public class SeeBanLiRenAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public SeeBanLiRenAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // Without a view holder, each bind looks up the three views again with findViewById;
        // recycled rows skip only the inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.see_user_item, parent, false);
        }
        // The map is read at bind time, so a changed map shows after notifyDataSetChanged.
        Map<String, Object> map = data.get(position);
        ((ContentItem) convertView.findViewById(R.id.see_user_name)).setContent(map.get("name"));
        ((ContentItem) convertView.findViewById(R.id.see_user_phone)).setContent(map.get("userName"));
        ((ContentItem) convertView.findViewById(R.id.see_user_dept)).setContent(map.get("deptName"));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> beans) {
        // The argument must be an ArrayList for this cast; it is kept by reference, not copied.
        this.data = (ArrayList<Map<String, Object>>) beans;
        notifyDataSetChanged();
    }
}
