/*
 * Backs a list view with TransportBean items, showing each item's zlph string in a dictionary_item
 * row whose next view is hidden. Rows are recycled through a ViewHolder kept as the view's tag,
 * and replaceAll or addAll change the list and then redraw.
 */
package com.example.ylInside.warehousing.querenzhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;

import java.util.List;

public class ZLPHAdapter extends BaseAdapter {
    private Context context;
    private List<TransportBean> data;

    public ZLPHAdapter(List<TransportBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return null != data ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and tagged only when no recycled view is passed in; otherwise the
        // holder saved in the tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dictionary_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.contentText.setText(data.get(position).zlph);
        // The trailing view is hidden on every bind because these rows only display text.
        viewHolder.next.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        private TextView contentText;
        private View next;

        public ViewHolder(View itemView) {
            contentText = itemView.findViewById(R.id.dictionary_content);
            next = itemView.findViewById(R.id.dictionary_next);
        }
    }

    /**
     * Keeps the caller's list by reference, so the caller's later edits to that list appear on the
     * next redraw.
     */
    public void replaceAll(List<TransportBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place; a null argument is ignored and causes no redraw.
     */
    public void addAll(List<TransportBean> data) {
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
}
