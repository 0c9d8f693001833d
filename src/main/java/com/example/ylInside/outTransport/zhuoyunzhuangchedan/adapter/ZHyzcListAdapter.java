/*
 * Binds row maps to hyzc_list_item rows, one record per row, showing its weights, counts, remark
 * and time. Edit and delete are shown only when the type passed in is "待审"; in every other mode
 * only the row body is clickable. All three clickable views share the caller's listener. Each
 * carries its row map as a tag keyed by its own id, so the listener must read each tag with that
 * same id.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class ZHyzcListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    private String type;
    /**
     * type must be non-null; getView compares it to "待审" on each bind.
     */
    public ZHyzcListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click=click;
        this.type=type;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.hyzc_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Map keys do not match the holder names (zcdd reads "zcddm", zcds reads "zcdZczs", jzjs
        // reads "zcdYjz"), so a new field needs both its key and its view id checked.
        Map<String, Object> map=data.get(position);
        holder.zcdh.setText(LTextUtils.getText(map.get("zcdh")));
        holder.zcdd.setContent(map.get("zcddm"));
        holder.title.setContent(map.get("title"));
        holder.zcds.setContent(map.get("zcdZczs"),"吨");
        holder.shds.setContent(map.get("zcdShzs"),"吨");
        holder.zjs.setContent(map.get("zcdZjs"),"节");
        holder.jzjs.setContent(map.get("zcdYjz"),"节");
        holder.bzxx.setContent(map.get("bzxx"));
        // Tags are reset on every bind; otherwise a recycled row would hand the listener the map
        // of a row no longer shown.
        holder.edit.setOnClickListener(click);
        holder.edit.setTag(R.id.hyzc_list_edit,data.get(position));
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.hyzc_list_del,data.get(position));
        holder.content.setOnClickListener(click);
        // The body's tag key is R.id.hyzc_content, without the hyzc_list_ prefix used by the edit
        // and delete keys.
        holder.content.setTag(R.id.hyzc_content,data.get(position));
        // Reads the same row map as above; the value under "zcsj" goes to the ItemLabel.
        holder.cjsj.setContent(data.get(position).get("zcsj"));
        // Both branches set visibility so a recycled row from the "待审" mode does not keep its
        // buttons in another mode.
        if(type.equals("待审")){
            holder.del.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.VISIBLE);
        }else {
            holder.del.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Replaces the list by reference and redraws; passing null makes getCount report zero rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView zcdh;
        private View content;
        private ContentItem title;
        private ContentItem zcdd;
        private ContentItem zcds;
        private ContentItem shds;
        private ContentItem zjs;
        private ContentItem jzjs;
        private ContentItem bzxx;
        private View edit;
        private View del;
        /**
         * Unlike the ContentItem fields, this is an ItemLabel; it holds the time read from "zcsj".
         */
        private ItemLabel cjsj;
        public ViewHolder(View view) {
            this.zcdh=(MyTextView)view.findViewById(R.id.hyzc_zcdh);
            this.content=(View)view.findViewById(R.id.hyzc_content);
            this.title=(ContentItem)view.findViewById(R.id.hyzc_title);
            this.zcdd=(ContentItem)view.findViewById(R.id.hyzc_zcdd);
            this.zcds=(ContentItem)view.findViewById(R.id.hyzc_zcds);
            this.shds=(ContentItem)view.findViewById(R.id.hyzc_shds);
            this.zjs=(ContentItem)view.findViewById(R.id.hyzc_zjs);
            this.jzjs=(ContentItem)view.findViewById(R.id.hyzc_jzjs);
            this.bzxx=(ContentItem)view.findViewById(R.id.hyzc_bzxx);
            this.edit=(View)view.findViewById(R.id.hyzc_list_edit);
            this.del=(View)view.findViewById(R.id.hyzc_list_del);
            this.cjsj=(ItemLabel) view.findViewById(R.id.hyzc_list_zcsj);
        }
    }
}
