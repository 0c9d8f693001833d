/*
 * Shows each TransportBean as one row of the dictionary_item layout that holds only its zcphm
 * text, with the row's arrow image hidden. The text view of every row sends clicks to the caller's
 * listener and carries the whole bean under the R.id.dictionary_content tag key. That lets the
 * listener read the chosen record straight from the clicked view. replaceAll swaps the backing
 * list and redraws.
 */
package com.example.ylInside.transport.sellTransport.fabu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;

import java.util.ArrayList;
import java.util.List;

public class JZJSearchCPAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<TransportBean> data;
    public View.OnClickListener myclick;

    public JZJSearchCPAdapter(Context context, ArrayList<TransportBean> data,View.OnClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick  = myclick;
    }

    @Override
    public int getCount() {
        // Before any list is set, the view shows no rows.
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
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dictionary_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.dictionaryContent.setText(data.get(position).zcphm);
        // The listener and tag are set on each bind, since a recycled row would otherwise keep the
        // bean of its earlier position.
        holder.dictionaryContent.setOnClickListener(myclick);
        holder.dictionaryContent.setTag(R.id.dictionary_content,data.get(position));
        // The arrow is hidden on every bind, not only at inflation, so it never shows in this
        // list.
        holder.dictionaryNext.setVisibility(View.GONE);
        return view;
    }

    public void replaceAll(List<TransportBean> elem) {
        // Only an ArrayList works here; any other List type fails the cast.
        this.data = (ArrayList<TransportBean>) elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView dictionaryContent;
        private ImageView dictionaryNext;

        public ViewHolder(View view) {
            dictionaryContent = view.findViewById(R.id.dictionary_content);
            dictionaryNext = view.findViewById(R.id.dictionary_next);
        }
    }
}
