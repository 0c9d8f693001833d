/*
 * Binds vehicle records, each a map, to hyzc_cp_item rows for a ListView. Each row shows the
 * plate, destination, wagon number, loaded tons and notes. The labels on the two action buttons
 * are chosen from three inputs: the record's isJz value, its signJl value, and whether menuBean
 * grants the JieZhan action. All three buttons send clicks to the one listener passed in. Each
 * button also carries the row's record as a tag, keyed by that button's own id, so the listener
 * can tell which button was clicked and for which row.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportMenuBean;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 运输板块----【内部装车】
 */

public class JieZhanChePiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    private SunMenuBean menuBean;

    public JieZhanChePiAdapter(Context context, ArrayList<Map<String, Object>> data, SunMenuBean menuBean, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.menuBean = menuBean;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and given a holder only when none is passed
        // in; otherwise the cached holder is reused.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hyzc_cp_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = data.get(i);
        holder.cph.setText(LTextUtils.getText(map.get("cph")));
        holder.dzdd.setContent(map.get("dzddm"));
        holder.cm.setContent(map.get("ch"));
        holder.zcds.setContent(map.get("zcds"), "吨");
        holder.bzxx.setContent(map.get("bzxx"));
        // String.valueOf turns a missing value into the text "null" rather than null, so the
        // checks below compare strings only.
        String isJz = String.valueOf(map.get("isJz"));
        String sign = String.valueOf(map.get("signJl"));
        // Whether the menu allows the JieZhan action. It decides whether del is clickable and
        // which labels both buttons get.
        boolean jz = ButtonUtil.showButton(menuBean, OutTransportMenuBean.JieZhan);
        // A signJl of "1" puts an icon right of the plate. Otherwise the icon and padding are
        // cleared, because a recycled row may still carry them.
        if (StringUtil.isNotEmpty(sign) && sign.equals("1")) {
            holder.cph.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(context, R.drawable.yijian), null);
            holder.cph.setCompoundDrawablePadding(8);
        } else {
            holder.cph.setCompoundDrawables(null, null, null, null);
            holder.cph.setCompoundDrawablePadding(0);
        }
        holder.status.setText(OutTransportUtils.getStatus(map));
        // An isJz of "0" hides cyd; any other value shows it again on a recycled row.
        if (StringUtil.isNotEmpty(isJz) && isJz.equals("0")) {
            holder.cyd.setVisibility(View.GONE);
        } else {
            holder.cyd.setVisibility(View.VISIBLE);
        }
        ButtonUtil.setCanClick(context, holder.del, jz);
        // With permission and a non-empty isJz other than "0", del reads "撤销接站". Without
        // permission, or when isJz is "0", it reads "接站".
        if (!jz || StringUtil.isEmpty(isJz) || isJz.equals("0")) {
            holder.del.setText("接站");
        } else {
            holder.del.setText("撤销接站");
        }
        // The edit label follows the same split. It reads "编辑" without permission or when isJz is
        // "0"; otherwise signJl "1" gives "取消标记" and any other value gives "标记计量".
        if (!jz || (StringUtil.isNotEmpty(isJz) && isJz.equals("0"))) {
            holder.edit.setText("编辑");
        } else {
            if (StringUtil.isNotEmpty(sign) && sign.equals("1")){
                holder.edit.setText("取消标记");
            } else {
                holder.edit.setText("标记计量");
            }
        }

        // One listener serves all three buttons. Each tag is set under the same id as its button
        // (hycp_del, hycp_edit, hycp_cyd) so the listener can read the row record back.
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.hycp_del, data.get(i));
        holder.edit.setOnClickListener(click);
        holder.edit.setTag(R.id.hycp_edit, data.get(i));
        holder.cyd.setOnClickListener(click);
        holder.cyd.setTag(R.id.hycp_cyd, data.get(i));
        return view;
    }

    /**
     * Caches the row's child views so getView does not search the layout again for recycled rows.
     */
    class ViewHolder {
        private MyTextView cph;
        private View cyd;
        private ContentItem dzdd;
        private ContentItem cm;
        private ContentItem zcds;
        private ContentItem bzxx;
        private TextView status;
        private TextView del;
        private TextView edit;

        public ViewHolder(View root) {
            cph = root.findViewById(R.id.hycp_cph);
            cyd = root.findViewById(R.id.hycp_cyd);
            dzdd = root.findViewById(R.id.hycp_dzdd);
            cm = root.findViewById(R.id.hycp_cm);
            zcds = root.findViewById(R.id.hycp_zcds);
            bzxx = root.findViewById(R.id.hycp_bzxx);
            status = root.findViewById(R.id.hycp_status);
            del = root.findViewById(R.id.hycp_del);
            edit = root.findViewById(R.id.hycp_edit);
        }
    }

    /**
     * Replaces the list reference and redraws, so a null list shows zero rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> list) {
        this.data = list;
        notifyDataSetChanged();
    }
}
