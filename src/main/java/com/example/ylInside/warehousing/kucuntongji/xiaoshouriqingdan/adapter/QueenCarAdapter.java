/*
 * List adapter that binds each server row, held as a map keyed by field name, to one queencar_item
 * view. Views are recycled, and a ViewHolder is kept in each view's tag to hold the looked-up
 * child widgets. showNum is fixed at construction and decides whether the yfdjBz value is shown or
 * masked as "**". replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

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

public class QueenCarAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;


    private boolean showNum;


    public QueenCarAdapter(Context context, ArrayList<Map<String, Object>> data, boolean showNum) {
        this.context = context;
        this.data = data;
        this.showNum = showNum;

    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0, so getView is never reached with a null list.
        return data != null && data.size() > 0 ? data.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.queencar_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        // Values go to setContent as raw Objects straight from the map; a missing key passes null.
        holder.ysdw.setContent(bean.get("ysdwName"));
        holder.cphm.setContent(bean.get("zcphm"));
        holder.sjxm.setContent(bean.get("sjxm"));
        holder.ysfx.setContent(bean.get("xcddm"));
        // Both branches set the field, so a recycled view never keeps a previous row's price.
        if (showNum) {
            holder.yfjj.setContent(bean.get("yfdjBz"), "元");
        } else {
            holder.yfjj.setContent("**","元");
        }
        holder.cjsj.setContent(bean.get("cjsj"));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> moneylist) {
        // The cast requires an ArrayList; any other List type throws ClassCastException. The
        // caller's list is kept by reference.
        data = (ArrayList<Map<String, Object>>) moneylist;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private ContentItem cphm;
        private ContentItem ysdw;
        private ContentItem sjxm;
        private ContentItem yfjj;
        private ContentItem ysfx;
        private ContentItem cjsj;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.phcl_cphm);
            ysdw = view.findViewById(R.id.phcl_ysdw);
            sjxm = view.findViewById(R.id.phcl_sjxm);
            yfjj = view.findViewById(R.id.phcl_jfjj);
            ysfx = view.findViewById(R.id.phcl_ysfx);
            cjsj = view.findViewById(R.id.phcl_cjsj);
        }

    }
}
