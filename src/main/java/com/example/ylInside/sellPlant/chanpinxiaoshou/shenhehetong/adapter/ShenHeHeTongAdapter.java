/*
 * Binds each contract map to one recycled list row showing the contract number, customer, sale
 * type, goods, weight, price, place, remarks and an electronic-contract label. Tapping the goods
 * name opens HuoWuXinXi with the row's id, and the detail button opens ShenHeHeTongContent with
 * the whole row map. The contract label and the second button both go to one listener supplied by
 * the caller. Each of those two views carries its row map as a tag keyed by its own view id, so
 * that listener can switch on the id and read the matching map.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuXinXi;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongContent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShenHeHeTongAdapter extends BaseAdapter {
    /**
     * Row maps shown by the list; replaceAll swaps in another list, and getCount reports 0 while
     * this is null.
     */
    private ArrayList<Map<String, Object>> data;
    private Context context;
    /**
     * Only the exact string "编辑" makes the second button visible; any other value hides it for
     * every row.
     */
    private String type;
    /**
     * One listener shared by the contract label and the second button of every row; it tells them
     * apart by view id.
     */
    private View.OnClickListener click;

    public ShenHeHeTongAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // once per inflated row only.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shenhehetong_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map bean = data.get(position);
        holder.htbh.setText(LTextUtils.getText(bean.get("xshtbh")));
        holder.khmc.setContent(bean.get("khmcName"));
        holder.xslx.setContent(bean.get("xslxm"));
        holder.hwmc.setContent(String.valueOf(bean.get("hwlxm")), context.getResources().getColor(R.color.blue_color));
        // Listeners are set again on every bind because recycled rows would otherwise keep the
        // previous row's bean in their closure.
        holder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuXinXi.class);
                intent.putExtra("id", String.valueOf(bean.get("id")));
                context.startActivity(intent);
            }
        });

        holder.hwzl.setContent(bean.get("hwzl"), "吨");
        holder.hwdj.setContent(bean.get("hwdj"), "元");
        // Joins the two place fields, for example "A" and "B" become "A【B】".
        holder.xcdd.setContent(bean.get("xcddm") + "【" + bean.get("xcddXx") + "】");

        holder.bzxx.setContent(bean.get("jhbz"));
        // Only an htpath value of exactly "1" counts as uploaded; a missing key turns into the
        // text "null" and falls to the gray "未上传" label.
        if (StringUtil.isNotEmpty(String.valueOf(bean.get("htpath"))) && String.valueOf(bean.get("htpath")).equals("1")) {
            holder.dzht.setContent("电子合同", R.color.blue_color);
        } else {
            holder.dzht.setContent("未上传", R.color.gray_color);
        }
        holder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ShenHeHeTongContent.class);
                // The row is looked up again when clicked, so after replaceAll the detail screen
                // gets whatever map now sits at this position.
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });

        if (type.equals("编辑")) {
            holder.secButton.setVisibility(View.VISIBLE);
        } else {
            holder.secButton.setVisibility(View.GONE);
        }
        // Tags are keyed by the same ids the shared listener switches on, so it can call getTag
        // with the clicked view's id to get this row's map.
        holder.dzht.setOnClickListener(click);
        holder.dzht.setTag(R.id.shht_dzht, data.get(position));
        holder.secButton.setOnClickListener(click);
        holder.secButton.setTag(R.id.shht_shenhe, data.get(position));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list must be an ArrayList or this cast throws; the adapter keeps the caller's list
        // rather than copying it.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no new lookups.
     */
    class ViewHolder {
        private MyTextView htbh;
        private ContentItem khmc;
        private ContentItem xslx;
        private ContentItem hwmc;
        private ContentItem hwdj;
        private ContentItem hwzl;
        private ContentItem xcdd;
        private ContentItem bzxx;
        private TextView button, secButton;
        private ItemLabel dzht;

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.shht_htbh);
            khmc = view.findViewById(R.id.shht_khmc);
            xslx = view.findViewById(R.id.shht_xslx);
            hwmc = view.findViewById(R.id.shht_hwmc);
            hwdj = view.findViewById(R.id.shht_hwdj);
            hwzl = view.findViewById(R.id.shht_hwzl);
            xcdd = view.findViewById(R.id.shht_xcdd);
            bzxx = view.findViewById(R.id.shht_bzxx);
            dzht = view.findViewById(R.id.shht_dzht);
            secButton = view.findViewById(R.id.shht_shenhe);
            button = view.findViewById(R.id.shht_xiangqing);
        }
    }
}
