/*
 * Feeds a ListView with one row per KeHuBean, each row showing a receipt record's number,
 * customer, settlement method, amount, account, note, receipt date and creation date. getView
 * inflates wlz_dianhui_item only when no recycled row is offered. It stores a ViewHolder in the
 * row's tag so later binds skip the findViewById lookups. replaceAll swaps the backing list and
 * asks the list to redraw, and a null list counts as empty.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class SkwlzDianHuiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference rather than copied, so the caller's later edits show after
     * notifyDataSetChanged; may be null.
     */
    private ArrayList<KeHuBean> data;

    public SkwlzDianHuiAdapter(Context context, ArrayList<KeHuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getItem or getView on it.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as id, so ids are not stable across replaceAll.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so it skips inflation and lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wlz_dianhui_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeHuBean bean = data.get(position);
        holder.skdh.setText(LTextUtils.getText(bean.sktzdh));
        holder.khmc.setContent(bean.khmcName);
        holder.jsfs.setContent(bean.jsfsm);
        // Appends the unit 元 after the amount.
        holder.skje.setContent(bean.skje, "元");
        holder.skzh.setContent(bean.skzh);
        holder.sksm.setContent(bean.sksm);
        // The receipt date label shows skrq; the creation date below shows cjsj.
        holder.sksj.setContent(bean.skrq);
        holder.cjsj.setContent(bean.cjsj);

        return convertView;
    }

    /**
     * Replaces the reference; passing null empties the list through getCount.
     */
    public void replaceAll(ArrayList<KeHuBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Each id must exist in wlz_dianhui_item, or findViewById yields null and binding throws.
     */
    class ViewHolder {
        private final MyTextView skdh;
        private final ContentItem khmc;
        private final ContentItem jsfs;
        private final ContentItem skje;
        private final ContentItem skzh;
        private final ItemLabel sksj;
        private final ItemLabel cjsj;
        private final ContentItem sksm;

        public ViewHolder(View view) {
            skdh = view.findViewById(R.id.wlz_dianhui_skdh);
            khmc = view.findViewById(R.id.wlz_dianhui_khmc);
            skje = view.findViewById(R.id.wlz_dianhui_skje);
            jsfs = view.findViewById(R.id.wlz_dianhui_jsfs);
            skzh = view.findViewById(R.id.wlz_dianhui_skzh);
            sksm = view.findViewById(R.id.wlz_dianhui_sksm);
            sksj = view.findViewById(R.id.wlz_dianhui_sksj);
            cjsj = view.findViewById(R.id.wlz_dianhui_cjsj);
        }
    }
}
