/*
 * Binds each record map in the list to one row of the yuanliaobmys_item layout, filling seven
 * fields from fixed map keys. Each row keeps a ViewHolder in its tag, so a recycled view skips the
 * findViewById lookups. The type given at construction picks the label of the first field.
 * replaceAll swaps in a new backing list and redraws the list.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YuanLiaoBianMaYsAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private String type;


    public YuanLiaoBianMaYsAdapter(Context context, ArrayList<Map<String, Object>> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing when no data
        // has been set.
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
        ViewHolder viewHolder;
        // Only a new row is inflated and wired. A recycled convertView already carries its
        // ViewHolder from setTag, so it is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuanliaobmys_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        viewHolder.ggxh.setContent(map.get("ggxhm"));
        // Type and name are joined by string concatenation, so a missing key prints as the text
        // "null". For example, hwlxm "A" with no hwmcm gives "A/null".
        viewHolder.hwlx.setContent(map.get("hwlxm") + "/" + map.get("hwmcm"));
        viewHolder.cjr.setContent(map.get("cjrName"));
        viewHolder.shr.setContent(map.get("shrName"));
        viewHolder.jmyy.setContent(map.get("tjyy"));
        viewHolder.cjsj.setContent(map.get("cjsj"));
        viewHolder.shsj.setContent(map.get("shsj"));
        // The label depends only on the adapter-wide type and not on the row. "原料" gets 货物名称, and
        // any other value gets 货物编码.
        if (type.equals("原料")) {
            viewHolder.ggxh.setFont("货物名称");
        } else {
            viewHolder.ggxh.setFont("货物编码");
        }
        return convertView;
    }


    public void replaceAll(List<Map<String, Object>> maps) {
        // The adapter keeps the caller's list object instead of a copy. The argument must really
        // be an ArrayList, or the cast throws ClassCastException.
        data = (ArrayList<Map<String, Object>>) maps;
        notifyDataSetChanged();
    }

    /**
     * Holds the seven field views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        private ContentItem ggxh;//规格型号
        private ContentItem hwlx;//货物类型
        private ContentItem cjr;//创建人
        private ContentItem shr;//审核人
        private ContentItem jmyy;
        private ItemLabel cjsj;//创建时间
        private ItemLabel shsj;//审核时间

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.hwbm_ggxh);
            hwlx = view.findViewById(R.id.hwbm_hwlx);
            cjr = view.findViewById(R.id.hwbm_cjr);
            shr = view.findViewById(R.id.hwbm_shr);
            jmyy = view.findViewById(R.id.hwbm_jmyy);
            cjsj = view.findViewById(R.id.hwbm_cjsj);
            shsj = view.findViewById(R.id.hwbm_shsj);
        }
    }
}
