/*
 * Shows contract rows held as key-value maps, one inflated item per map, reusing recycled rows
 * through a ViewHolder kept in the view's tag. Each row's select view is wired to the listener
 * passed in by the caller and tagged with that row's map under R.id.jiaji_xzht. The listener can
 * therefore read the chosen contract from the clicked view. replaceAll swaps the backing list and
 * redraws.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同列表adapter
 *
 */
public class JiaJiHeTongAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Shared by every row's select view; the adapter only attaches it and never calls it.
     */
    private NoFastClickListener clickListener;

    public JiaJiHeTongAdapter(Context context, ArrayList<Map<String, Object>> data,NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaji_hetong_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The cast assumes each element is a HashMap; any other Map implementation fails here with
        // a ClassCastException.
        HashMap<String, Object> bean = (HashMap<String, Object>) data.get(i);
        holder.khmc.setText(LTextUtils.getText(bean.get("khmcName")));
        // Values go in as raw Objects from the map; a missing key yields null.
        holder.htbh.setContent(bean.get("xshtbh"));
        holder.cjsj.setContent(bean.get("cjsj"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.xzht.setOnClickListener(clickListener);
        // Re-tagged on every bind so a recycled row's select view points at the map of the row it
        // now shows, not the one it showed before.
        holder.xzht.setTag(R.id.jiaji_xzht, data.get(i));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // Raw cast: the list passed in must be an ArrayList or null, otherwise this throws a
        // ClassCastException.
        data = (ArrayList) list;
        this.notifyDataSetChanged();
    }

    class ViewHolder {

        private MyTextView khmc;
        private ContentItem hwmc;
        private ContentItem htbh;
        private ItemLabel cjsj;
        private View xzht;

        public ViewHolder(View view) {
            this.khmc = view.findViewById(R.id.jiaji_khmc);
            this.hwmc = view.findViewById(R.id.jiaji_hwmc);
            this.htbh = view.findViewById(R.id.jiaji_htbh);
            this.cjsj = view.findViewById(R.id.jiaji_cjsj);
            this.xzht = view.findViewById(R.id.jiaji_xzht);
        }
    }
}
