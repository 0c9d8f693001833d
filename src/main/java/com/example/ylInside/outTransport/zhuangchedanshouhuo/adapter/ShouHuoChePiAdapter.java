/*
 * Binds a list of maps to rows of the hyzc_cp_item layout for the receiving screen. Each row shows
 * the record's fields and a status text from OutTransportUtils.getStatus. It also shows one action
 * button whose label, clickability and tag all come from the row's map. The caller supplies the
 * list and a single click listener, and calls replaceAll to swap in a new list.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class ShouHuoChePiAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;

    public ShouHuoChePiAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView or getItem while no
        // data is set.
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
        // Standard view recycling: only a new row inflates the layout and looks up its views, and
        // a recycled row reuses the ViewHolder stored in its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyzc_cp_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);


        holder.cph.setText(LTextUtils.getText(map.get("cph")));
        holder.dzdd.setContent(map.get("dzddm"));
        holder.cm.setContent(map.get("ch"));
        holder.zcds.setContent(map.get("zcds"), "吨");
        holder.bzxx.setContent(map.get("bzxx"));

        // String.valueOf turns a missing key into the text "null", so the equals checks below
        // still run without a NullPointerException.
        String isJl = String.valueOf(map.get("isJl"));
        String isSh = String.valueOf(map.get("isSh"));

        holder.status.setText(OutTransportUtils.getStatus(map));
        // The button is clickable only when isJl is exactly "1". A value of 1 or "1" passes, but a
        // missing key or 0 leaves it disabled.
        ButtonUtil.setCanClick(context, holder.del, StringUtil.isNotEmpty(isJl) && isJl.equals("1"));
        // The edit view is hidden on every row, so the layout's edit control is never used by this
        // adapter.
        holder.edit.setVisibility(View.GONE);

        // If isSh is empty or "0", the button reads 收货. Any other value, including the "null" text
        // from a missing key, makes it read 撤回.
        if (StringUtil.isEmpty(isSh) || isSh.equals("0"))
            holder.del.setText("收货");
        else
            holder.del.setText("撤回");
        holder.del.setOnClickListener(click);
        // The row's map is stored under the R.id.hycp_del key, so the one shared listener can tell
        // which record's button was pressed.
        holder.del.setTag(R.id.hycp_del, data.get(position));
        return convertView;
    }

    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView cph;
        private ContentItem dzdd;
        private ContentItem cm;
        private ContentItem zcds;
        private ContentItem bzxx;
        private TextView status;
        private TextView del;
        private View edit;

        public ViewHolder(View convertView) {
            cph = convertView.findViewById(R.id.hycp_cph);
            dzdd = convertView.findViewById(R.id.hycp_dzdd);
            cm = convertView.findViewById(R.id.hycp_cm);
            zcds = convertView.findViewById(R.id.hycp_zcds);
            bzxx = convertView.findViewById(R.id.hycp_bzxx);
            status = convertView.findViewById(R.id.hycp_status);
            del = convertView.findViewById(R.id.hycp_del);
            edit = convertView.findViewById(R.id.hycp_edit);
        }
    }
}
