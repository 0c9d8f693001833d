/*
 * Adapts a list of string-keyed maps into rows, each reading the keys fymc, fyje, bz and cjsj;
 * replaceAll swaps the whole list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.adapter;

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
import java.util.List;
import java.util.Map;

/**
 * 其他费用列表：每行一项费用（名称、金额、备注、时间）
 */
public class QiTaFeiYongAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;

    public QiTaFeiYongAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.context = context;
        this.data = list;
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return data != null ? data.size() : 0;
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The argument must be an ArrayList because of this cast; the list is kept by reference,
        // so later outside edits show up on the next redraw.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and builds a ViewHolder only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qitafeiyong_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map bean = data.get(i);
        holder.fymc.setText(LTextUtils.getText(bean.get("fymc")));
        // The amount gets the 元 suffix through ContentItem's two-argument setContent; the other
        // items are set without a unit.
        holder.fyje.setContent(bean.get("fyje"), "元");
        holder.bz.setContent(bean.get("bz"));
        holder.cjsj.setContent(bean.get("cjsj"));
        return view;
    }

    class ViewHolder {
        private MyTextView fymc;
        private ContentItem fyje;
        private ContentItem bz;
        private ContentItem cjsj;

        public ViewHolder(View v) {
            fymc = v.findViewById(R.id.qtfy_fymc);
            fyje = v.findViewById(R.id.qtfy_fyje);
            bz = v.findViewById(R.id.qtfy_bz);
            cjsj = v.findViewById(R.id.qtfy_cjsj);
        }
    }
}
