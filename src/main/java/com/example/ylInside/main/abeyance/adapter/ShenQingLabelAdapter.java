/*
 * Shows one row per category, each a map with typem and count, in the yewu_label_item layout. Each
 * row's button gets the same caller-supplied listener, plus the row's map as a keyed tag. The
 * listener therefore learns what was tapped only from that map. replaceAll swaps the list and
 * redraws.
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
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShenQingLabelAdapter extends BaseAdapter {


    /**
     * Shared by every row's button; rows are told apart only by the map stored in the button's
     * tag.
     */
    private final NoFastClickListener clickListener;
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public ShenQingLabelAdapter(Context context, ArrayList<Map<String, Object>> data, NoFastClickListener clickListener) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.yewu_label_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map map = data.get(position);
        holder.title.setText(LTextUtils.getText(map.get("typem")));
        // The count text is followed by 件, so 3 becomes 3件.
        holder.num.setText(LTextUtils.getText(map.get("count")) + "件");
        //点击跳转
        holder.button.setOnClickListener(clickListener);
        // The row map itself goes under the key R.id.ywlabel_button. It is rewritten on each bind
        // because a recycled button would otherwise hand the listener a previous row's map.
        holder.button.setTag(R.id.ywlabel_button, data.get(position));
        return convertView;
    }

    class ViewHolder {
        private final MyTextView title;
        private final TextView button,num;

        public ViewHolder(View convertView) {
            this.title = convertView.findViewById(R.id.ywlabel_title);
            this.button = convertView.findViewById(R.id.ywlabel_button);
            this.num = convertView.findViewById(R.id.ywlabel_num);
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
