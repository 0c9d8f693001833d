/*
 * Adapter for contract rows, each given as a map of field names to values. It binds the number,
 * customer, sale type, goods, weight, price, place and remark fields, and shows the
 * electronic-contract state from htpath. Tapping the goods field opens HuoWuXinXi with the row id,
 * and the detail button opens ShenHeHeTongContent with the whole row. The electronic-contract
 * label and the second button both hand their clicks to the caller's listener, and each carries
 * the row map under its own tag key. The second button is visible only when type is "编辑".
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter;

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

public class HtContentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Mode string. It must not be null, because getView calls equals on it for every row.
     */
    private String type;
    /**
     * One caller-supplied listener shared by two views. The caller can tell them apart by view id
     * or by the tag key that holds the row.
     */
    private View.OnClickListener click;

    public HtContentAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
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
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ht_content_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        vh.htbh.setText(LTextUtils.getText(bean.get("xshtbh")));
        vh.khmc.setContent(bean.get("khmcName"));
        vh.xslx.setContent(bean.get("xslxm"));
        // The goods name is drawn in blue to mark it as clickable.
        vh.hwmc.setContent(String.valueOf(bean.get("hwlxm")), context.getResources().getColor(R.color.blue_color));
        vh.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuXinXi.class);
                // String.valueOf turns a missing id into the text "null", which is what the next
                // screen then receives.
                intent.putExtra("id", String.valueOf(bean.get("id")));
                context.startActivity(intent);
            }
        });
        vh.hwzl.setContent(bean.get("hwzl"), "吨");
        vh.hwdj.setContent(bean.get("hwdj"), "元");
        vh.xcdd.setContent(bean.get("xcddm") + "【" + bean.get("xcddXx") + "】");
        vh.bzxx.setContent(bean.get("jhbz"));
        // Only an htpath of exactly "1" shows the blue electronic-contract label. A missing key
        // becomes "null", so it shows the gray not-uploaded label.
        if (StringUtil.isNotEmpty(String.valueOf(bean.get("htpath"))) && String.valueOf(bean.get("htpath")).equals("1")) {
            vh.dzht.setContent("电子合同", R.color.blue_color);
        } else {
            vh.dzht.setContent("未上传", R.color.gray_color);
        }
        vh.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent content = new Intent(context, ShenHeHeTongContent.class);
                content.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(content);
            }
        });
        // The visibility is set in both branches because recycled rows may carry the state of an
        // earlier row.
        if (type.equals("编辑")) {
            vh.secButton.setVisibility(View.VISIBLE);
        } else {
            vh.secButton.setVisibility(View.GONE);
        }
        vh.dzht.setOnClickListener(click);
        // Keyed tags store this row's map on the view, so the shared click listener can read it
        // back with getTag(R.id.shht_dzht). The tag is reset on each bind so recycled views never
        // carry another row.
        vh.dzht.setTag(R.id.shht_dzht, data.get(position));
        vh.secButton.setOnClickListener(click);
        // The second button uses its own key, R.id.shht_shenhe, so the two tagged views keep
        // separate slots.
        vh.secButton.setTag(R.id.shht_shenhe, data.get(position));
        return convertView;
    }
    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public void replaceAll(List<Map<String, Object>> shht) {
        this.data = (ArrayList<Map<String, Object>>) shht;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView htbh;
        private ContentItem khmc;
        private ContentItem xslx;
        private ContentItem hwmc;
        private ContentItem hwdj;
        private ContentItem hwzl;
        private ContentItem xcdd;
        private ContentItem bzxx;
        private ItemLabel dzht;
        private TextView secButton;
        private TextView button;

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
