/*
 * Binds row maps to hyzc_cp_item rows, one row per map, each with an edit/delete bar that can be
 * hidden. The type string picks the mode: "详情" hides the bar, and any other value shows it. Edit
 * and delete share one listener from the caller, and each is tagged with its row map under its own
 * id, so the listener can tell which row was hit.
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

public class ChePiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private View.OnClickListener click;
    /**
     * type must be non-null, since getView calls equals on it for every row.
     */
    public ChePiAdapter(Context context, ArrayList<Map<String, Object>> data,String type,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type=type;
        this.click=click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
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
        // A new row is inflated only when there is none to reuse, and the holder kept in the row's
        // tag avoids a findViewById pass on every bind.
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.hyzc_cp_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map=data.get(position);
        holder.cph.setText(LTextUtils.getText(map.get("cph")));
        holder.dzdd.setContent(map.get("dzddm"));
        holder.cm.setContent(map.get("ch"));
        holder.zcds.setContent(map.get("zcds"),"吨");
        holder.bzxx.setContent(map.get("bzxx"));
        // Visibility is set in both branches because a recycled row still carries the state of the
        // row it showed before.
        if(type.equals("详情")){
            holder.bottom.setVisibility(View.GONE);
        }else {
            holder.bottom.setVisibility(View.VISIBLE);
        }
        // Listeners and tags are reset on every bind so a recycled button points at the row now
        // shown; the caller reads the map back with getTag(R.id.hycp_edit) or
        // getTag(R.id.hycp_del).
        holder.edit.setOnClickListener(click);
        holder.edit.setTag(R.id.hycp_edit,data.get(position));
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.hycp_del,data.get(position));
        return convertView;
    }


    /**
     * Keeps the caller's list by reference and redraws, so the rows shown follow that list.
     */
    public void replaceAll(ArrayList<Map<String, Object>> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView cph;
        private ContentItem dzdd;
        private ContentItem cm;
        private ContentItem zcds;
        private ContentItem bzxx;
        private View edit;
        private View del;
        private View bottom;
        public ViewHolder(View view) {
            this.cph=(MyTextView)view.findViewById(R.id.hycp_cph);
            this.dzdd=(ContentItem)view.findViewById(R.id.hycp_dzdd);
            this.cm=(ContentItem)view.findViewById(R.id.hycp_cm);
            this.zcds=(ContentItem)view.findViewById(R.id.hycp_zcds);
            this.bzxx=(ContentItem)view.findViewById(R.id.hycp_bzxx);
            this.edit=(View)view.findViewById(R.id.hycp_edit);
            this.del=(View)view.findViewById(R.id.hycp_del);
            this.bottom=(View)view.findViewById(R.id.hycp_bottom);
        }
    }
}
