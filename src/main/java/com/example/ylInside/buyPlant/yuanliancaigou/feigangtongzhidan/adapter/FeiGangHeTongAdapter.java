/*
 * Binds a list of string-keyed maps to ListView rows, recycling each row through a ViewHolder kept
 * as the row view's tag. Each row shows values read from fixed keys such as cghtbh, gysName and
 * flowName. Tapping a row's choose control posts that row's map on the default EventBus inside a
 * MapEvent, then finishes the hosting screen, so the context passed in must be an Activity.
 * replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.MapEvent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeiGangHeTongAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public FeiGangHeTongAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives, but
        // getItem and getView still need a non-null list.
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed only for its layout params; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.feiganghetong_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // The heading text goes through LTextUtils.getText, while the other fields hand the raw
        // map values to setContent.
        holder.htbh.setText(LTextUtils.getText(bean.get("cghtbh")));
        holder.gysm.setContent(bean.get("gysName"));
        holder.cglx.setContent(bean.get("flowName"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.dzxm.setContent(bean.get("dzxm"));
        holder.zcdd.setContent(bean.get("zcddm"));
        holder.cjsj.setContent(bean.get("cjsj"));
        // A new listener is set on every bind and replaces the one from the row this view showed
        // before, so a recycled view never posts a stale position.
        holder.choose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                MapEvent mapEvent = new MapEvent();
                // The cast requires each list element to be a HashMap.
                mapEvent.hashMap = (HashMap) data.get(position);
                // The event is posted before the screen closes so subscribers get the chosen row;
                // the cast of context to Activity requires an Activity context.
                EventBus.getDefault().post(mapEvent);
                ((Activity) context).finish();
            }

        });
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list is cast, so it must be an ArrayList; the adapter keeps this reference rather
        // than a copy, and later changes to it show up on the next redraw.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView htbh;
        private ContentItem gysm;
        private ContentItem cglx;
        private ContentItem hwmc;
        private ContentItem dzxm;
        private ContentItem zcdd;
        private ItemLabel cjsj;
        private TextView choose;

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.fght_htbh);
            gysm = view.findViewById(R.id.fght_gys);
            cglx = view.findViewById(R.id.fght_cglx);
            hwmc = view.findViewById(R.id.fght_hwmc);
            dzxm = view.findViewById(R.id.fght_dzxm);
            zcdd = view.findViewById(R.id.fght_zcdd);
            cjsj = view.findViewById(R.id.fght_cjsj);
            choose = view.findViewById(R.id.fght_choos);
        }
    }
}
