/*
 * Shows one row per customer in the hetong_content_item layout, with the customer name and the app
 * completed and total car counts. Each row embeds a MyListView that lists the customer's contracts
 * through a ThqdSecContentAdapter built from bean.hetong. The rows form a two-level list: customer
 * rows on the outside and contract rows nested inside each one.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TiHuoQingDanContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QingDanGuanLiBean> data;

    public TiHuoQingDanContentAdapter(Context context, ArrayList<QingDanGuanLiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero customer rows.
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
        // Only new rows are inflated; recycled rows get their holder from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hetong_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QingDanGuanLiBean bean = data.get(position);

        holder.name.setText(LTextUtils.getText(bean.khmcName));

        // These use the appWcs and appZcs counts, not the wcs and zcs fields the other adapters
        // show.
        holder.wcs.setContent(bean.appWcs, R.color.car_count_green, "车");
        holder.zcs.setContent(bean.appZcs, R.color.car_count_orange, "车");

        // A new inner adapter is made on every bind, even for recycled rows, so the nested list
        // always matches this bean's hetong. A null hetong gives an empty inner list, because the
        // inner getCount returns zero.
        ThqdSecContentAdapter adapter = new ThqdSecContentAdapter(context, bean.hetong);
        holder.listView.setAdapter(adapter);
        return convertView;
    }

    /**
     * This swaps in the caller's list by reference, and the list must be an ArrayList at runtime.
     * Rebinding then builds new inner adapters for the rows that are shown.
     */
    public void replaceAll(List<QingDanGuanLiBean> list) {
        data = (ArrayList<QingDanGuanLiBean>)list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView name;
        private ContentItem wcs;
        private ContentItem zcs;
        private MyListView listView;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.ht_content_name);
            wcs = view.findViewById(R.id.ht_content_wcs);
            zcs = view.findViewById(R.id.ht_content_zcs);
            listView = view.findViewById(R.id.ht_content_list);
        }
    }
}
