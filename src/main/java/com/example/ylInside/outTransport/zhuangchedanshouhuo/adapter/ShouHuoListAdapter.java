/*
 * Binds a list of maps to rows of the hyjl_list_item layout. Each row has two click targets, the
 * whole row and a chuli button, and both report to the same listener. Each target is tagged with
 * the row's map under its own id key. The type string fixed at construction decides whether the
 * chuli button is shown at all. Its clickability depends on whether every counted unit has been
 * received.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter;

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

public class ShouHuoListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * This value is compared with "待审" on every bind, so it must be non-null. It applies the same
     * way to every row.
     */
    private String type;
    private View.OnClickListener click;

    public ShouHuoListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not reached until a list is
        // supplied.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.hyjl_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        holder.zcdh.setText(LTextUtils.getText(map.get("zcdh")));
        holder.zcdd.setContent(map.get("zcddm"));
        holder.title.setContent(map.get("title"));
        holder.zcds.setContent(map.get("zcdZczs"), "吨");
        holder.shds.setContent(map.get("zcdShzs"), "吨");
        holder.zjs.setContent(map.get("zcdZjs"), "节");
        // The label is set on every bind, replacing whatever label the layout defines for this
        // item.
        holder.jljs.setFont("收货节数");
        holder.jljs.setContent(map.get("zcdYsh"), "节");
        holder.bzxx.setContent(map.get("bzxx"));
        holder.cjsj.setContent(map.get("cjsj"));

        holder.chuli.setOnClickListener(click);
        // The row map is tagged under the button's own id, separately from the row tag below. This
        // lets the listener get the record whichever of the two views was tapped.
        holder.chuli.setTag(R.id.hyjl_list_chuli, data.get(position));
        // Both counts are compared as text, so zcdZjs 12 and zcdYsh 12 enable the button while 12
        // and 11 disable it. A type mismatch such as 12 against "12.0" also disables it, because
        // the strings differ.
        ButtonUtil.setCanClick(context, holder.chuli, String.valueOf(map.get("zcdZjs")).equals(String.valueOf(map.get("zcdYsh"))));
        holder.content.setOnClickListener(click);
        holder.content.setTag(R.id.hyjl_content, data.get(position));
        // Visibility is set in both branches because a recycled row keeps whatever state it had
        // before.
        if (type.equals("待审"))
            holder.chuli.setVisibility(View.VISIBLE);
        else
            holder.chuli.setVisibility(View.GONE);
        return convertView;
    }

    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView zcdh;
        private View content;
        private ContentItem title;
        private ContentItem zcdd;
        private ContentItem zcds;
        private ContentItem shds;
        private ContentItem zjs;
        private ContentItem jljs;
        private ContentItem bzxx;
        private TextView chuli;
        private ItemLabel cjsj;

        public ViewHolder(View convertView) {
            zcdh = convertView.findViewById(R.id.hyjl_zcdh);
            content = convertView.findViewById(R.id.hyjl_content);
            title = convertView.findViewById(R.id.hyjl_title);
            zcdd = convertView.findViewById(R.id.hyjl_zcdd);
            zcds = convertView.findViewById(R.id.hyjl_zcds);
            shds = convertView.findViewById(R.id.hyjl_shds);
            zjs = convertView.findViewById(R.id.hyjl_zjs);
            jljs = convertView.findViewById(R.id.hyjl_jljs);
            bzxx = convertView.findViewById(R.id.hyjl_bzxx);
            chuli = convertView.findViewById(R.id.hyjl_list_chuli);
            cjsj = convertView.findViewById(R.id.hyjl_list_cjsj);
        }
    }
}
