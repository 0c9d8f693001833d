/*
 * Binds row maps to hyzc_hw_item rows, each with a summary line and either an add/delete bar or an
 * enter mark. The type string picks the mode: "详情" shows the enter mark and hides the bar, and any
 * other value does the reverse. The row body, add and delete views all report to one listener from
 * the caller. Each is tagged with its row map under its own id, and ZhuangCheHwContentActivity
 * reads the body's tag under R.id.hyhw_content.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter;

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
import java.util.Map;

public class ZHyzcHwAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    private String type;

    /**
     * type must be non-null, since getView calls equals on it for every row.
     */
    public ZHyzcHwAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
        this.type = type;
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
            convertView = inflater.inflate(R.layout.hyzc_hw_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        holder.gysm.setText(LTextUtils.getText(map.get("gysName")));
        holder.htbh.setContent(map.get("cghtbh"));
        // Built by plain string concatenation: hwZjs 30 and hwZczs 1800 give "30节/1800吨", and a
        // missing value appears as "null".
        holder.zjs.setContent(map.get("hwZjs") + "节/" + map.get("hwZczs") + "吨");
        holder.hwgg.setContent(map.get("ggxhm"));
        // Both views are set in each branch because a recycled row keeps the visibility of the row
        // it showed before.
        if (type.equals("详情")) {
            holder.bottom.setVisibility(View.GONE);
            holder.enter.setVisibility(View.VISIBLE);
        } else {
            holder.bottom.setVisibility(View.VISIBLE);
            holder.enter.setVisibility(View.GONE);
        }
        // Listeners and tags are reset on every bind so recycled views point at the current row's
        // map.
        holder.add.setOnClickListener(click);
        holder.add.setTag(R.id.hyhw_add, data.get(position));
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.hyhw_del, data.get(position));
        holder.content.setOnClickListener(click);
        holder.content.setTag(R.id.hyhw_content, data.get(position));
        return convertView;
    }


    /**
     * Stores the given list by reference and redraws; getCount treats a null list as zero rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View content;
        private View bottom;
        private MyTextView gysm;
        private ContentItem htbh;
        private ContentItem zjs;
        private ContentItem hwgg;
        private View add;
        private View del;
        private View enter;

        public ViewHolder(View view) {
            this.content = view.findViewById(R.id.hyhw_content);
            this.bottom = view.findViewById(R.id.hyhw_bottom);
            this.gysm = view.findViewById(R.id.hyhw_gysm);
            this.htbh = view.findViewById(R.id.hyhw_htbh);
            this.zjs = view.findViewById(R.id.hyhw_zjs);
            this.hwgg = view.findViewById(R.id.hyhw_hwgg);
            this.add = view.findViewById(R.id.hyhw_add);
            this.del = view.findViewById(R.id.hyhw_del);
            this.enter = view.findViewById(R.id.hyhw_enter);
        }
    }
}
