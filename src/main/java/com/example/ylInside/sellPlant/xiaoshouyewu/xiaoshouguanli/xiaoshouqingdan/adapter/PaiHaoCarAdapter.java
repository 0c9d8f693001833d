/*
 * Binds a list of string-keyed maps to rows of the paihaocar_item layout, one map per row. getView
 * inflates a row only when no recycled view is passed in, and keeps its five ContentItem lookups
 * in a ViewHolder stored as the view's tag so reused rows skip findViewById. It then copies five
 * map entries into those views. replaceAll swaps in a new list and asks the list view to redraw.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.adapter;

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

public class PaiHaoCarAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>> data;

    public PaiHaoCarAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list view asks for no rows.
        return data != null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position); }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free to recycle; otherwise the holder saved in its
        // tag is reused, so every row view must have been made by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paihaocar_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        Map<String, Object> bean = data.get(position);
        // Each view gets the raw map value under its key, and the keys differ from the view names,
        // e.g. ysfx shows xcddm and cphm shows zcphm.
        holder.ysdw.setContent(bean.get("ysdwName"));
        holder.cphm.setContent(bean.get("zcphm"));
        holder.sjxm.setContent(bean.get("sjxm"));
        holder.ysfx.setContent(bean.get("xcddm"));
        holder.cjsj.setContent(bean.get("cjsj"));
        return convertView;
    }

    // 刷新列表
    public void replaceAll(List<Map<String, Object>> data) {
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        this.data =  (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ContentItem ysdw, cphm ,sjxm ,ysfx,cjsj;
        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.phcl_cphm);
            ysdw = view.findViewById(R.id.phcl_ysdw);
            sjxm = view.findViewById(R.id.phcl_sjxm);
            ysfx = view.findViewById(R.id.phcl_ysfx);
            cjsj = view.findViewById(R.id.phcl_cjsj);
        }
    }
}
