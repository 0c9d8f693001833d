/*
 * Renders the goods entries of one contract row, each with its spec name, its weight in tons and a
 * choose control. Every choose control shares the caller's click listener. It also carries, under
 * the tag key R.id.shuiyun_hw_choose, a fresh map that merges the parent row with that goods
 * entry, so the listener can read both from the clicked view.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShuiYunHwAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;
    /**
     * Parent contract row, shared by every entry in this list and merged into each entry's tag
     * map.
     */
    private Map<String, Object> fBean;

    public ShuiYunHwAdapter(Context context, Map<String, Object> fBean, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.fBean = fBean;
        this.data = data;
        this.click = click;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.shuiyun_hw_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This local shadows the parent-row field; the merge below reaches the parent through
        // this.fBean.
        Map<String, Object> fBean = data.get(position);
        holder.hwmc.setText(LTextUtils.getText(fBean.get("ggxhm")));
        // A missing weight shows as "null吨", because the value is concatenated directly.
        holder.hwzl.setText(fBean.get("hwzl") + "吨");
        holder.choose.setOnClickListener(click);
        // Parent fields go in first and entry fields second, so the entry wins on any shared key:
        // with parent "id"=1 and entry "id"=7, the merged map has "id"=7.
        Map<String, Object> childBean = new HashMap<>();
        childBean.putAll(this.fBean);
        childBean.putAll(data.get(position));
        // A new map is built on each bind, so a recycled row never keeps an earlier entry's tag.
        holder.choose.setTag(R.id.shuiyun_hw_choose, childBean);
        return convertView;
    }

    class ViewHolder {
        private final TextView hwmc;
        private final TextView hwzl;
        private final TextView choose;

        public ViewHolder(View v) {
            hwmc = v.findViewById(R.id.shuiyun_hw_name);
            hwzl = v.findViewById(R.id.shuiyun_hw_hwzl);
            choose = v.findViewById(R.id.shuiyun_hw_choose);
        }

    }

}
