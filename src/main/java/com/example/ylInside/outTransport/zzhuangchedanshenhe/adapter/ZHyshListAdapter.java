/*
 * Binds a list of loading-order maps into rows of the hyzc_list_item layout, reusing recycled row
 * views through a ViewHolder kept in each row's tag. The caller supplies one click listener for
 * every row's review button and content area. Each of those views carries its row map as a tag
 * keyed by its own view id, so the listener can find the record. The review button shows only when
 * the type string given at construction is "待审". replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.outTransport.zzhuangchedanshenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class ZHyshListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * This string is compared with "待审" on every bind and decides whether the review button is
     * shown.
     */
    private String type;
    /**
     * This one listener handles both the button and the content view, so it must read the keyed
     * tags set in getView to tell rows apart.
     */
    private View.OnClickListener click;

    public ZHyshListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear until replaceAll supplies data.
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, so findViewById runs once per
        // row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyzc_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        holder.zcdh.setText(LTextUtils.getText(map.get("zcdh")));
        holder.zcdd.setContent(map.get("zcddm"));
        holder.title.setContent(map.get("title"));
        // The second argument is the unit text shown with the value: tons for the weights and
        // sections for the counts below.
        holder.zcds.setContent(map.get("zcdZczs"), "吨");
        holder.shds.setContent(map.get("zcdShzs"), "吨");
        holder.zjs.setContent(map.get("zcdZjs"), "节");
        holder.jzjs.setContent(map.get("zcdYjz"), "节");
        holder.bzxx.setContent(map.get("bzxx"));
        // Edit stays hidden on every row of this list, recycled rows included.
        holder.edit.setVisibility(View.GONE);
        holder.cjsj.setContent(data.get(position).get("zcsj"));

        // The shared layout's button is relabelled as the review action.
        holder.del.setText("审核");

        holder.del.setOnClickListener(click);
        // Keyed tags let the same map ride on the button and the content view without replacing
        // the holder stored by setTag on the row view.
        holder.del.setTag(R.id.hyzc_list_del, data.get(position));

        holder.content.setOnClickListener(click);
        holder.content.setTag(R.id.hyzc_content, data.get(position));

        // Visibility is set in both branches because a recycled row may still hold another row's
        // state.
        if (type.equals("待审")) {
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The given list is kept by reference rather than copied, and notifyDataSetChanged makes the
     * list view rebind its rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so binding does not look them up again.
     */
    class ViewHolder {
        private MyTextView zcdh;//装车单号
        private View content;
        private ContentItem title;//装车项目
        private ContentItem zcdd;//装车地点
        private ContentItem zcds;//装货吨数
        private ContentItem shds;//到货吨数
        private ContentItem zjs;//装车节数
        private ContentItem jzjs;//到货节数
        private ContentItem bzxx;//备注信息
        private View edit;
        private TextView del;
        private ItemLabel cjsj;

        public ViewHolder(View convertView) {
            zcdh = convertView.findViewById(R.id.hyzc_zcdh);
            content = convertView.findViewById(R.id.hyzc_content);
            title = convertView.findViewById(R.id.hyzc_title);
            zcdd = convertView.findViewById(R.id.hyzc_zcdd);
            zcds = convertView.findViewById(R.id.hyzc_zcds);
            shds = convertView.findViewById(R.id.hyzc_shds);
            zjs = convertView.findViewById(R.id.hyzc_zjs);
            jzjs = convertView.findViewById(R.id.hyzc_jzjs);
            bzxx = convertView.findViewById(R.id.hyzc_bzxx);
            edit = convertView.findViewById(R.id.hyzc_list_edit);
            del = convertView.findViewById(R.id.hyzc_list_del);
            cjsj = convertView.findViewById(R.id.hyzc_list_zcsj);

        }
    }
}
