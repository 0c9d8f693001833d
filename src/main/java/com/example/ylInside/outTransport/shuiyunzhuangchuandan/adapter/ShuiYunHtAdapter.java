/*
 * Binds a list of map rows to cards showing the supplier name, flow name, goods type and name,
 * loading place, contract number and creation time. Each card also holds a nested list built from
 * the row's "hws" JSON string. Every nested list gets its own ShuiYunHwAdapter, which receives the
 * parent row and the same click listener, so taps on goods entries reach the caller's listener.
 * replaceAll swaps the backing list and redraws. Found views are cached in a ViewHolder kept as
 * the row view's tag.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShuiYunHtAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;

    public ShuiYunHtAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // With a null list the adapter reports zero rows, so the list shows nothing instead of
        // throwing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.shuiyun_ht_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> fBean = data.get(position);
        holder.gysm.setText(LTextUtils.getText(fBean.get("gysName")));
        holder.cglx.setContent(fBean.get("flowName"));
        // Goods type and name are joined as "type/name"; string concatenation turns a missing key
        // into the text "null".
        holder.hwlx.setContent(fBean.get("hwlxm") + "/" + fBean.get("hwmcm"));
        holder.zcdd.setContent(fBean.get("zcddm"));
        holder.htbh.setContent(fBean.get("cghtbh"));
        holder.cjsj.setContent(fBean.get("cjsj"));
        // Any parsing failure, including a missing "hws" key (its toString throws), is caught and
        // printed, so the card's other fields still show.
        try {
            List<Map<String, Object>> hws = FastJsonUtils.getBeanMapList(fBean.get("hws").toString());
            // A new nested adapter is made on every bind; fBean is passed so that each goods entry
            // can be merged with its parent row.
            holder.secListView.setAdapter(new ShuiYunHwAdapter(context, fBean, (ArrayList<Map<String, Object>>) hws, click));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        private MyTextView gysm;
        private ContentItem cglx, zcdd, htbh, hwlx;
        private ItemLabel cjsj;
        private MyListView secListView;

        public ViewHolder(View v) {
            gysm = v.findViewById(R.id.shuiyun_ht_gysm);
            cglx = v.findViewById(R.id.shuiyun_ht_cglx);
            zcdd = v.findViewById(R.id.shuiyun_ht_zcdd);
            htbh = v.findViewById(R.id.shuiyun_ht_htbh);
            hwlx = v.findViewById(R.id.shuiyun_ht_hwlx);
            cjsj = v.findViewById(R.id.shuiyun_ht_cjsj);

            secListView = v.findViewById(R.id.shuiyun_add_sec_layout);
        }

    }


    public void replaceAll(List<Map<String, Object>> datas) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.data = (ArrayList<Map<String, Object>>) datas;
        notifyDataSetChanged();
    }
}
