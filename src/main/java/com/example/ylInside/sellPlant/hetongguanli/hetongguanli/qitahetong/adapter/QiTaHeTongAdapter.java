/*
 * Binds one card per goods-type group (HeTongHwBean) from the activity's reply. Each card shows
 * the group name, the total and a formatted average price, and nests a QiTaHeTongSecAdapter over
 * that group's hws items. The type string is the activity's tab flag; it decides whether a card
 * click passes a type extra to ChengPinHeTongContent. replaceAll lets the activity swap both the
 * list and the flag on later replies without building a new adapter.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.qitahetong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.ChengPinHeTongContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class QiTaHeTongAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HeTongHwBean> data;
    /**
     * Tab flag from the activity, compared with "1" at click time. The activity builds it with
     * String.valueOf, so a missing flag arrives as the text "null", not as null.
     */
    private String type;

    public QiTaHeTongAdapter(Context context, String type, ArrayList<HeTongHwBean> data) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem has no such check, so it relies on callers staying
        // below getCount().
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
        // Inflates only when no recycled row is supplied. Recycled rows reuse the ViewHolder
        // stored in their tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HeTongHwBean bean = data.get(position);
        holder.title.setText(bean.hwlxm);
        holder.zds.setText(MathUtils.getQfwNum(bean.zds));
        holder.pjdj.setText(MathUtils.getQfwNum(bean.avgdj, MathUtils.PRICE_TYPE));
        holder.third.setText("平均单价");

        // A fresh inner adapter is set on every bind, so a recycled row never shows the previous
        // group's items.
        holder.secList.setAdapter(new QiTaHeTongSecAdapter(context, bean.hws));
        // The listener is replaced on each bind. The captured bean makes the click open this row's
        // own hwlx, even after the row view is recycled.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChengPinHeTongContent.class);
                intent.putExtra("hwlx", bean.hwlx);
                // Only flag "1" forwards type, matching the activity's tiles.
                if (type.equals("1")) {
                    intent.putExtra("type", type);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private final MyTextView title;
        private final View content;
        private final MyTextView zds;

        private final MyTextView pjdj;
        private final TextView third;
        private final MyListView secList;

        public ViewHolder(View rootView) {
            this.title = rootView.findViewById(R.id.ht_card_title);
            this.content = rootView.findViewById(R.id.ht_card_content);
            this.zds = rootView.findViewById(R.id.ht_card_zds);
            this.pjdj = rootView.findViewById(R.id.ht_card_pjdj);
            this.third = rootView.findViewById(R.id.ht_card_third);
            this.secList = rootView.findViewById(R.id.ht_card_seclist);
        }
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws. type is read when a card
     * is clicked, so existing listeners pick up the new flag as well.
     */
    public void replaceAll(ArrayList<HeTongHwBean> data, String type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }
}
