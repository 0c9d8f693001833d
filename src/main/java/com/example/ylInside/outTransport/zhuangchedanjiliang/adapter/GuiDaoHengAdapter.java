/*
 * Adapts a list of rail weighing rows, each a string-keyed map, into ListView rows. Each row shows
 * the sending unit, vehicle number and gross, tare and net weights in tonnes. Every row's button
 * shares one click listener supplied by the caller. The button carries its row map as a tag, so
 * the listener can tell which record was tapped.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuiDaoHengAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;

    public GuiDaoHengAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycles row views: a layout is inflated only when no view is offered, and its
        // ViewHolder is cached in the view's tag to skip repeat lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.guidaoheng_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        Map<String, Object> map = data.get(position);
        // LTextUtils.getText turns the raw map value into display text for the sending unit.
        viewHolder.fhdw.setText(LTextUtils.getText(map.get("sendunit")));
        viewHolder.cph.setContent(map.get("vehiclenum"));
        viewHolder.shmz.setContent(map.get("gross"), "吨");
        viewHolder.shpz.setContent(map.get("tare"), "吨");
        viewHolder.shds.setContent(map.get("net"), "吨");
        viewHolder.button.setOnClickListener(click);
        // The map is stored under the button's id as key, so the shared listener reads the row's
        // data via getTag(R.id.guidaoheng_button).
        viewHolder.button.setTag(R.id.guidaoheng_button, data.get(position));
        return convertView;
    }

    /**
     * Replaces the whole list and redraws; the argument must actually be an ArrayList, or the cast
     * throws ClassCastException.
     */
    public void replaceAll(List<Map<String, Object>> zhuangCheTongZhis) {
        data = (ArrayList<Map<String, Object>>) zhuangCheTongZhis;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so getView binds them without searching again.
     */
    class ViewHolder {
        private MyTextView fhdw;
        private ContentItem cph;
        private ContentItem shmz;
        private ContentItem shpz;
        private ContentItem shds;
        private TextView button;

        public ViewHolder(View view) {
            cph = view.findViewById(R.id.guidaoheng_cph);
            fhdw = view.findViewById(R.id.guidaoheng_fhdw);
            shmz = view.findViewById(R.id.guidaoheng_shmz);
            shpz = view.findViewById(R.id.guidaoheng_shpz);
            shds = view.findViewById(R.id.guidaoheng_shds);
            button = view.findViewById(R.id.guidaoheng_button);
        }
    }
}
