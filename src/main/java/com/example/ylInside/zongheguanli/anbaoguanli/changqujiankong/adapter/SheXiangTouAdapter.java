/*
 * Backs a list of one-text rows, each showing the "name" value from one map of the server reply.
 * Each row's text view carries its whole map as a tag under the dictionary_content id. All rows
 * share one click listener, which ChangQuJianKongActivity uses to tell which entry was tapped.
 * replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.Map;

public class SheXiangTouAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String,Object>> data;
    private NoFastClickListener clickListener;

    public SheXiangTouAdapter(Context context,ArrayList<Map<String,Object>> data,NoFastClickListener clickListener){
        this.context=context;
        this.data=data;
        this.clickListener=clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can exist before any data arrives.
        return data!=null?data.size():0;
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
        // Rows are recycled through the holder stored on convertView. Text, tag and listener are
        // set again on every bind, so a reused row never keeps an old entry.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dictionary_item, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map=data.get(position);
        holder.name.setText(LTextUtils.getText(map.get("name")));
        holder.name.setTag(R.id.dictionary_content,map);
        holder.name.setOnClickListener(clickListener);
        return convertView;
    }

    public void replaceAll(ArrayList<Map<String,Object>> list){
        // Keeps the caller's list object itself, not a copy, so later changes to that list appear
        // on the next redraw.
        data=list;
        notifyDataSetChanged();
    }

    class ViewHolder {

        private final TextView name;

        public ViewHolder(View itemView) {
            name=itemView.findViewById(R.id.dictionary_content);
        }
    }
}
