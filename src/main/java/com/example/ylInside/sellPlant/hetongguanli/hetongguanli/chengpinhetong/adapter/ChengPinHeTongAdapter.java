/*
 * Adapter for the fragment's top-level list, with one card per HeTongHwBean. Each card shows a
 * title built by CyhwUtils.getCheJianName from hwlx, formatted zds and avgdj values, and a nested
 * list driven by ChengPinHeTongSecAdapter over the bean's hws. Tapping a card opens
 * ChengPinHeTongContent for that hwlx. replaceAll swaps the list and the type together so both
 * stay in step.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.ChengPinHeTongContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChengPinHeTongAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HeTongHwBean> data;
    /**
     * Flag string from the fragment. Only the value "1" adds a "type" extra when a card is opened.
     */
    private String type;

    public ChengPinHeTongAdapter(Context context, String type, ArrayList<HeTongHwBean> data) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a reply without data simply shows an empty list.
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
        ViewHolder vh = null;
        // Rows are inflated only when no recycled view is passed in. Otherwise the holder stored
        // in the tag is reused, which saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_card_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final HeTongHwBean bean = data.get(position);
        vh.title.setText(CyhwUtils.getCheJianName(bean.hwlx) + "产成品");
        vh.zds.setText(MathUtils.getQfwNum(bean.zds));
        vh.pjdj.setText(MathUtils.getQfwNum(bean.avgdj, MathUtils.PRICE_TYPE));
        // A fresh inner adapter is set on every bind because a recycled row may have last shown a
        // different bean.
        vh.secList.setAdapter(new ChengPinHeTongSecAdapter(context, bean.hws));
        // The listener is set again on every bind so that it captures this row's bean. A recycled
        // row's old listener would otherwise open the wrong group.
        vh.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent content = new Intent(context, ChengPinHeTongContent.class);
                content.putExtra("hwlx", bean.hwlx);
                if (type.equals("1")) {
                    content.putExtra("type", type);
                }
                context.startActivity(content);
            }
        });
        return convertView;
    }

    /**
     * Call with the new list and the current flag. notifyDataSetChanged makes visible rows rebind
     * and pick up both values.
     */
    public void replaceAll(ArrayList<HeTongHwBean> cpht, String type) {
        this.data = cpht;
        this.type = type;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView title;
        private final View content;
        private final MyTextView zds;
        private final MyTextView pjdj;
        private final MyListView secList;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.ht_card_title);
            content = view.findViewById(R.id.ht_card_content);
            zds = view.findViewById(R.id.ht_card_zds);
            pjdj = view.findViewById(R.id.ht_card_pjdj);
            secList = view.findViewById(R.id.ht_card_seclist);
        }
    }
}
