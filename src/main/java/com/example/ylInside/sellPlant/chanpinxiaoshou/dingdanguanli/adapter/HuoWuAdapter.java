/*
 * Binds a list of string-keyed maps into rows of the dingdan_huowu_item layout, one per map,
 * through a ViewHolder; replaceAll swaps the list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter;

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
import java.util.List;
import java.util.Map;

/**
 * Goods lines of one sales order (xsBjdDd rows), shown read-only.
 */
public class HuoWuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public HuoWuAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == data ? 0 : data.size();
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate and build a holder; recycled rows get theirs back from the tag.
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dingdan_huowu_item, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // The title view named hwmc shows the map's ggxhm value; the row reads no hwmc key.
        holder.hwmc.setText(LTextUtils.getText(bean.get("ggxhm")));
        holder.hwlx.setContent(bean.get("hwlxm"));
        // hwsl gets the 吨 unit; hwlx and cjsj are shown without one.
        holder.hwsl.setContent(bean.get("hwsl"), "吨");
        holder.cjsj.setContent(bean.get("cjsj"));
        return contentView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The argument must be an ArrayList because of this cast; the list is kept by reference,
        // not copied.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView hwmc;
        private ContentItem hwlx;
        private ContentItem hwsl;
        /**
         * cjsj is an ItemLabel, not a ContentItem, though it is filled through setContent the same
         * way.
         */
        private ItemLabel cjsj;

        public ViewHolder(View contentView) {
            hwmc = contentView.findViewById(R.id.dingdan_hw_hwmc);
            hwlx = contentView.findViewById(R.id.dingdan_hw_hwlx);
            hwsl = contentView.findViewById(R.id.dingdan_hw_hwsl);
            cjsj = contentView.findViewById(R.id.dingdan_hw_cjsj);
        }
    }
}
