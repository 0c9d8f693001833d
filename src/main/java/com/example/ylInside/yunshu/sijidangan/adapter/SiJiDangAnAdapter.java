/*
 * Binds a list of string-keyed maps, one row each, reading the "name", "userName" and "phone" keys
 * into the row's three views through LTextUtils.getText. Each inflated row keeps a ViewHolder in
 * its tag, so the views are looked up only once per row. replaceAll swaps in a new backing list
 * and redraws.
 */
package com.example.ylInside.yunshu.sijidangan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 司机档案列表，每行是一个司机用户（姓名、账号、电话）
 */
public class SiJiDangAnAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public SiJiDangAnAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is drawn until a list is given.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row stores its ViewHolder in the tag. A recycled row reads it back, which works
        // because every row made here carries one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sijidangan_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = data.get(i);
        holder.name.setText(LTextUtils.getText(map.get("name")));
        holder.userName.setContent(LTextUtils.getText(map.get("userName")));
        holder.phone.setContent(LTextUtils.getText(map.get("phone")));
        return view;
    }

    /**
     * The argument becomes the backing list itself. The cast throws ClassCastException unless the
     * list really is an ArrayList, and notifyDataSetChanged then rebinds the visible rows.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * The views are found once per inflated row: name is a MyTextView set with setText, while
     * userName and phone are ContentItems set with setContent.
     */
    class ViewHolder {
        private final MyTextView name;
        private final ContentItem userName;
        private final ContentItem phone;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.sjda_item_name);
            userName = view.findViewById(R.id.sjda_item_username);
            phone = view.findViewById(R.id.sjda_item_phone);
        }
    }
}
