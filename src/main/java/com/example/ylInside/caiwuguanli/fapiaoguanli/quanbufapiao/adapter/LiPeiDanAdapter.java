/*
 * Binds claim records, one string-keyed map per row, to lipeidan_item rows showing the amount in
 * 元, the settlement method, operator, time and remarks. It only displays data: no click handlers
 * are set. Rows are recycled through a ViewHolder tag, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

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

/**
 * Class Describe：理赔的适配器
 * <p>
 **/
public class LiPeiDanAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null is reported as zero rows by getCount; held by reference.
     */
    private ArrayList<Map<String, Object>> data;

    public LiPeiDanAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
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
            // Inflated only when nothing is recycled; attachToRoot is false because the
            // AdapterView attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.lipeidan_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        holder.lpje.setContent(map.get("lpje"), "元");//理赔金额
        // The method label comes from the jsfsm key, not from a key named lpfs.
        holder.lpfs.setContent(map.get("jsfsm"));//理赔方式
        holder.czr.setContent(map.get("userName"));//操作人
        holder.lpsj.setContent(map.get("lpsj"));//理赔时间
        holder.bzxx.setContent(map.get("bz"));//备注信息
        return convertView;
    }

    /**
     * Five ContentItem views, looked up once per inflated row; the lookup order has no effect.
     */
    class ViewHolder {
        private ContentItem lpje;//理赔金额
        private ContentItem lpfs;//理赔方式
        private ContentItem czr;//操作人
        private ContentItem lpsj;//理赔时间
        private ContentItem bzxx;//备注信息

        public ViewHolder(View view) {
            lpfs = view.findViewById(R.id.lipeidan_lpfs);
            czr = view.findViewById(R.id.lipeidan_czr);
            lpsj = view.findViewById(R.id.lipeidan_lpsj);
            bzxx = view.findViewById(R.id.lipeidan_bzxx);
            lpje = view.findViewById(R.id.lipeidan_lpje);
        }
    }

    //刷新数据
    public void replaceAll(List<Map<String, Object>> data) {
        // The cast requires an ArrayList, otherwise it throws ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
