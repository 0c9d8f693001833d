/*
 * Turns a list of inbound or outbound record maps into rows of labelled ContentItem fields,
 * reusing row views through a ViewHolder stored as the view tag. The type string chooses the
 * labels and which time key is shown, and replaceAll swaps both list and type before redrawing.
 */
package com.example.ylInside.warehousing.liangangcangku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.Map;

public class ChuRuKuContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Compared against "ruku" and "chuku" in getView to pick labels and the time field.
     */
    private String type;

    public ChuRuKuContentAdapter(Context context, ArrayList<Map<String, Object>> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.churuku_content_item, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Weight and count come from hwds and hwjs joined as tons/rolls; a missing key prints as
        // the text null through string concatenation.
        Map<String, Object> bean = data.get(position);
        h.rkds.setContent(bean.get("hwds") + "吨/" + bean.get("hwjs") + "卷");
        h.ggxh.setContent(bean.get("ggxhm"));
        // The person field is hidden on every row.
        h.rkry.setVisibility(View.GONE);
        // Inbound rows show scQrsj and outbound rows show scCksj, each under its matching labels.
        if (type.equals("ruku")) {
            h.rkds.setFont("入库数量");
            h.rksj.setFont("入库时间");
            h.rksj.setContent(bean.get("scQrsj"));
        } else if (type.equals("chuku")) {
            h.rkds.setFont("出库数量");
            h.rksj.setFont("出库时间");
            h.rksj.setContent(bean.get("scCksj"));
        }
        // StringUtil counts the text "null" of a missing value as empty, so a row without thtzdh
        // hides this field.
        if (StringUtil.isNotEmpty(String.valueOf(bean.get("thtzdh")))) {
            h.thdh.setVisibility(View.VISIBLE);
            h.thdh.setContent(bean.get("thtzdh"));
        } else {
            // Text is cleared as well, since a recycled view would otherwise still hold the
            // previous row's value.
            h.thdh.setVisibility(View.GONE);
            h.thdh.setContent("");
        }
        // The plate number zcphm follows the same show-or-hide rule.
        if (StringUtil.isNotEmpty(String.valueOf(bean.get("zcphm")))) {
            h.cphm.setVisibility(View.VISIBLE);
            h.cphm.setContent(bean.get("zcphm"));
        } else {
            h.cphm.setVisibility(View.GONE);
            h.cphm.setContent("");
        }
        return convertView;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next redraw.
     */
    public void replaceAll(ArrayList<Map<String, Object>> elem, String type) {
        this.data = elem;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Caches the six field views, looked up once per inflated row.
     */
    class ViewHolder {
        private ContentItem ggxh, rkds, thdh, cphm, rkry, rksj;

        public ViewHolder(View v) {
            ggxh = v.findViewById(R.id.crk_content_ggxh);
            rkds = v.findViewById(R.id.crk_content_rksl);
            thdh = v.findViewById(R.id.crk_content_thdh);
            cphm = v.findViewById(R.id.crk_content_cphm);
            rkry = v.findViewById(R.id.crk_content_rkry);
            rksj = v.findViewById(R.id.crk_content_rksj);
        }
    }

}
