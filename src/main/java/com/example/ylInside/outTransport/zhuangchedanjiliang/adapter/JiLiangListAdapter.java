/*
 * Turns loading-order maps into list rows with order number, place, title, loaded and verified
 * tonnes, total and weighed wagon sections, remarks and creation time. Both the whole row and its
 * process button use the caller's listener. Each is tagged with the row map under its own view id,
 * so the listener can read the record from either view. The adapter's type string decides whether
 * the process button appears at all. Section counts decide whether it can be pressed.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class JiLiangListAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    /**
     * Compared with "待审" in getView; any other value hides the process button.
     */
    private String type;
    private Context context;
    private View.OnClickListener click;

    public JiLiangListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
        // Reuses recycled rows; only new views are inflated and given a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyjl_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map map = data.get(position);
        viewHolder.zcdh.setText(LTextUtils.getText(map.get("zcdh")));
        viewHolder.zcdd.setContent(map.get("zcddm"));
        viewHolder.title.setContent(map.get("title"));
        viewHolder.zcds.setContent(map.get("zcdZczs"), "吨");
        viewHolder.shds.setContent(map.get("zcdShzs"), "吨");
        viewHolder.zjs.setContent(map.get("zcdZjs"), "节");
        viewHolder.jljs.setContent(map.get("zcdYjl"), "节");
        viewHolder.bzxx.setContent(map.get("bzxx"));
        viewHolder.cjsj.setContent(map.get("cjsj"));

        viewHolder.chuli.setOnClickListener(click);
        // The row map goes under the button's id so the listener can read it back with that key.
        viewHolder.chuli.setTag(R.id.hyjl_list_chuli, data.get(position));

        // Clickable only when total and weighed section counts match as strings. For example, 12
        // and 12 enables it, while 12 and 9 disables it. If both keys are absent, both become
        // "null" and the button is enabled.
        ButtonUtil.setCanClick(context, viewHolder.chuli, String.valueOf(map.get("zcdZjs")).equals(String.valueOf(map.get("zcdYjl"))));

        viewHolder.content.setOnClickListener(click);
        // The whole row is tagged under a different id, so the same listener can read the record
        // whether the button or the row was tapped.
        viewHolder.content.setTag(R.id.hyjl_content, data.get(position));

        // Visibility is set on every bind because recycled rows keep the state of the row they
        // showed before.
        if (type.equals("待审")) {
            viewHolder.chuli.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chuli.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference and refreshes the displayed rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> maps) {
        this.data = maps;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views found once at inflation so rebinding skips the lookups.
     */
    class ViewHolder {
        private ContentItem title;//标题
        private ContentItem zcdd;//装车地点
        private ContentItem zcds;//装车吨数
        private ContentItem shds;//实核吨数
        private ContentItem zjs;//总节数
        private ContentItem jljs;//计量节数
        private ContentItem bzxx;//备注信息
        private View content;
        private TextView chuli;
        private ItemLabel cjsj;
        private MyTextView zcdh;

        public ViewHolder(View view) {

            zcdh = view.findViewById(R.id.hyjl_zcdh);
            content = view.findViewById(R.id.hyjl_content);
            title = view.findViewById(R.id.hyjl_title);
            zcdd = view.findViewById(R.id.hyjl_zcdd);
            zcds = view.findViewById(R.id.hyjl_zcds);
            shds = view.findViewById(R.id.hyjl_shds);
            zjs = view.findViewById(R.id.hyjl_zjs);
            jljs = view.findViewById(R.id.hyjl_jljs);
            bzxx = view.findViewById(R.id.hyjl_bzxx);
            chuli = view.findViewById(R.id.hyjl_list_chuli);
            cjsj = view.findViewById(R.id.hyjl_list_cjsj);
        }
    }
}
