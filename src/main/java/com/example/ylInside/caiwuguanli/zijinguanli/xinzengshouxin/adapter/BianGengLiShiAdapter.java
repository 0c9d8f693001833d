/*
 * List adapter that shows one row per map in its list, reading the khmcm, jsfsm, xyje and cjsj
 * keys into a fixed row layout. The map list is the adapter's only state: getView reads it by
 * position, and replaceAll swaps it and asks the list view to redraw.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BianGengLiShiAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;

    public BianGengLiShiAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.context = context;
        this.data = list;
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
        ViewHolder holder = null;
        // Rows are recycled: only when no old view is offered is a new row inflated and its
        // ViewHolder stored in the tag; otherwise the cached holder is reused, which avoids
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.biangenglishi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        // Concatenating with an empty string turns a missing value into the text "null" rather
        // than throwing.
        holder.khmc.setText(map.get("khmcm") + "");
        holder.jsfs.setContent(map.get("jsfsm"));
        // The amount is shown together with the 元 unit passed beside it.
        holder.xyje.setContent(map.get("xyje"), "元");
        holder.cjsj.setContent(map.get("cjsj"));

        return convertView;
    }

    class ViewHolder {
        private MyTextView khmc;
        private ContentItem xyje;
        private ContentItem jsfs;
        private ItemLabel cjsj;

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.xzsx_khmc);
            xyje = view.findViewById(R.id.xzsx_xyje);
            jsfs = view.findViewById(R.id.xzsx_jsfs);
            cjsj = view.findViewById(R.id.xzsx_cjsj);
        }
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list is kept by reference, not copied, and must be an ArrayList or the cast fails;
        // later changes by the caller show on the next redraw.
        data = (ArrayList<Map<String, Object>>) list;
        this.notifyDataSetChanged();
    }
}
