/*
 * Shows PhBean records in the rqd_ysqy_item layout, one row per bean. ysdwName goes through
 * LTextUtils.getText into a TextView, and yfdjDp, yfjsm, wczl and isqym go to ContentItem views,
 * with 元 passed for yfdjDp and 吨 for wczl. Rows are recycled through a ViewHolder stored as the
 * row view's tag. The list is set by the constructor and can be replaced as a whole by replaceAll,
 * which asks the list to redraw.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;

public class RqdMingXiYsqyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhBean> data;
    public RqdMingXiYsqyAdapter(Context context, ArrayList<PhBean>data) {
        this.context = context;
        this.data=data;

    }
    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list stays empty until replaceAll passes a non-null
        // list.
        return data!= null ? data.size() : 0;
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
        RqdMingXiYsqyAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the ViewHolder made here is reused
            // on later binds.
            convertView = LayoutInflater.from(context).inflate(R.layout.rqd_ysqy_item, parent, false);
            holder = new RqdMingXiYsqyAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RqdMingXiYsqyAdapter.ViewHolder) convertView.getTag();
        }
        // Every view is set on every bind, so values from the bean this row showed before are
        // overwritten.
        PhBean itemData=data.get(position);
        holder. ysdw .setText(LTextUtils.getText(itemData.ysdwName));
        holder. yfdj    .setContent(itemData.yfdjDp,"元");
        holder. yfjs   .setContent(itemData.yfjsm);
        holder. wczl  .setContent(itemData.wczl,"吨");
        holder. sfqy.setContent(itemData.isqym);

        return convertView;
    }

    class ViewHolder {
        private TextView ysdw ;
        private final ContentItem yfdj;
        private final ContentItem yfjs;
        private final ContentItem wczl;
        private final ContentItem sfqy;

        public ViewHolder(View view) {
            ysdw =view.findViewById(R.id.rqd_ysqy_ysdw);
            yfdj  =view.findViewById(R.id.rqd_ysqy_ysdj);
            yfjs =view.findViewById(R.id.rqd_ysqy_yfjs);
            wczl =view.findViewById(R.id.rqd_ysqy_wczl);
            sfqy=view.findViewById(R.id.rqd_ysqy_sfqy);
        }
    }
    /**
     * 更新数据
     */
    public void replaceAll(ArrayList<PhBean> data) {
        // The reference is swapped, not copied into the old list. notifyDataSetChanged makes the
        // list call getCount and getView again; without it the old row count and rows would stay
        // on screen.
        this.data=data;
        notifyDataSetChanged();
    }
}
