/*
 * Binds TransportBean rows into recycled item views, showing each sheet's number, place, counts,
 * time and note. The approve button is visible only for rows whose flag is "0", and its clicks go
 * to the listener supplied by the owning screen, with the row bean stored as the button's tag.
 * Tapping a row's content area opens HyZcdContentActivity with that row's bean. The data list is
 * shared with the caller, and replaceAll swaps in a new list reference instead of copying.
 */
package com.example.ylInside.outTransport.zhuangchedanshenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HyZcdContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyShenHeAdapter extends BaseAdapter {

    public ArrayList<TransportBean> data;
    public Context context;

    public HyShenHeAdapter(Context context, ArrayList<TransportBean> data, NoFastClickListener myclick) {
        super();
        this.context = context;
        this.data = data;
        this.myclick = myclick;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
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

    public void replaceAll(List<TransportBean> list) {
        // The list is kept by reference and must be an ArrayList, or the cast throws
        // ClassCastException.
        this.data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hy_zcd_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransportBean bean = data.get(position);
        holder.zcdh.setText(LTextUtils.getText(bean.zcdh));
        holder.zcck.setContent(bean.zcckm);
        // Example: zcs=2, zds=60, zjs=5 gives "2车/60吨/5卷"; a null field prints as "null" through
        // string concatenation.
        holder.count.setContent(bean.zcs + "车/" + bean.zds + "吨/" + bean.zjs + "卷");
        holder.zcsj.setContent(bean.zcsj);
        holder.bzxx.setContent(bean.bzxx);
        // Both branches set visibility, so a recycled view never keeps the button state of an
        // earlier row.
        if (StringUtil.isNotEmpty(bean.flag)&&bean.flag.equals("0")) {
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }
        // The edit control is hidden on every row of this list.
        holder.edit.setVisibility(View.GONE);
        holder.del.setText("审核");
        holder.del.setOnClickListener(myclick);
        // The tag key matches the one the screen's click listener reads back.
        holder.del.setTag(R.id.hyzcd_item_del, data.get(position));
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HyZcdContentActivity.class);
                // The row is looked up by position at tap time, so it comes from whatever list
                // data holds then.
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Click listener for the approve button, shared by every row.
     */
    public NoFastClickListener myclick;

    /**
     * Caches the item's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        public ViewHolder(View convertView) {
            zcdh = convertView.findViewById(R.id.hyzcd_item_zcdh);
            zcck = convertView.findViewById(R.id.hyzcd_item_zcck);
            count = convertView.findViewById(R.id.hyzcd_item_count);
            zcsj = convertView.findViewById(R.id.hyzcd_item_zcsj);
            bzxx = convertView.findViewById(R.id.hyzcd_item_bzxx);
            content = convertView.findViewById(R.id.hyzcd_item_content);
            del = convertView.findViewById(R.id.hyzcd_item_del);
            edit = convertView.findViewById(R.id.hyzcd_item_edit);
        }

        private MyTextView zcdh;
        private ContentItem zcck;
        private ContentItem count;
        private ItemLabel zcsj;
        private ContentItem bzxx;
        private View content;
        private TextView del;
        private View edit;
    }
}
