/*
 * Lists entries by their name field in dialog_list_item rows. Each row's text view gets the
 * caller's shared listener and the row's map as a tag under R.id.dialog_item_content. That
 * listener learns which entry was tapped from the tag. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YeWuLabelAdapter extends BaseAdapter {


    /**
     * One listener serves all rows. It receives only the tapped view, whose tag holds the entry.
     */
    private final NoFastClickListener clickListener;
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public YeWuLabelAdapter(Context context, ArrayList<Map<String, Object>> data, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.content.setText(LTextUtils.getText(map.get("name")));
        //点击跳转
        holder.content.setOnClickListener(clickListener);
        // Rewritten on every bind, since a recycled view would otherwise still carry a previous
        // row's map.
        holder.content.setTag(R.id.dialog_item_content, data.get(position));
        return convertView;
    }

    class ViewHolder {
        private final TextView content;

        public ViewHolder(View convertView) {
            this.content = convertView.findViewById(R.id.dialog_item_content);
        }
    }

    /**
     * 刷新数据
     *
     * @param beans
     */
    public void replaceAll(List<Map<String, Object>> beans) {
        // Keeps the given list itself. It must be an ArrayList, or the cast throws
        // ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) beans;
        notifyDataSetChanged();
    }
}
