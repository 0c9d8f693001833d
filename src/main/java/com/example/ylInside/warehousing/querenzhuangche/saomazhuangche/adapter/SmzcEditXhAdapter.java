/*
 * Binds a list of map rows to item views that show a spec label, a planned count in 卷 and a
 * remark, plus a button whose label follows the row's "choose" flag. Every row's button shares one
 * click listener supplied by the caller, and each button carries its own row map as a tag so that
 * listener can tell rows apart. Views are recycled through a ViewHolder, and replaceAll swaps the
 * whole backing list and redraws.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmzcEditXhAdapter extends BaseAdapter {

    private Context context;
    private View.OnClickListener click;
    private ArrayList<Map<String, Object>> data;

    public SmzcEditXhAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smzc_editxh_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> bean = data.get(position);

        // The planned count is shown with the unit suffix 卷.
        holder.jhjs.setContent(bean.get("addNum"), "卷");

        holder.bzxx.setContent(bean.get("bzxx"));

        // The flag goes through String.valueOf and then Boolean.valueOf, so a Boolean true or the
        // string "true" in any case means chosen, while null (which becomes "null"), 1 or any
        // other value means not chosen.
        if (Boolean.valueOf(String.valueOf(bean.get("choose")))) {
            holder.button.setText("移除");
            holder.ggxh.setContent((bean.get("ggxhm")) + "【已添加】");
        } else {
            holder.button.setText("添加");
            holder.ggxh.setContent((bean.get("ggxhm")) + "【未添加】");
        }
        // One shared listener serves every row, so the handler relies on the tag set next to know
        // which row was pressed.
        holder.button.setOnClickListener(click);
        // The tag is keyed by the button's id and holds the row map itself, so the handler gets
        // the whole row rather than just a position.
        holder.button.setTag(R.id.smzc_button, data.get(position));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The cast means callers must pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.data = (ArrayList<Map<String, Object>>) data;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the four child views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private final ContentItem ggxh;
        private final ContentItem jhjs;
        private final ContentItem bzxx;
        private final TextView button;

        public ViewHolder(View convertView) {
            ggxh = convertView.findViewById(R.id.smzc_ggxh);
            jhjs = convertView.findViewById(R.id.smzc_jhjs);
            bzxx = convertView.findViewById(R.id.smzc_bzxx);
            button = convertView.findViewById(R.id.smzc_button);
        }
    }

}
