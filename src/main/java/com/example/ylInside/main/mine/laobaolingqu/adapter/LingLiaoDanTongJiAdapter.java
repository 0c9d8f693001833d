/*
 * Shows a summary row per LaoBaoBean with its lpType and totalCnt, plus two clickable areas,
 * noGive and content. Both areas carry the row's bean as a tag under their own view id and share
 * the single listener from the constructor. The listener tells them apart by the clicked view and
 * reads the bean with the matching key. replaceAll swaps the data and redraws.
 */
package com.example.ylInside.main.mine.laobaolingqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class LingLiaoDanTongJiAdapter extends BaseAdapter
{
    private Context                           context;
    private ArrayList<LaoBaoBean>             data;
    private NoFastClickListener clickListener;


    public LingLiaoDanTongJiAdapter(Context context, ArrayList<LaoBaoBean> datas, NoFastClickListener clickListener) {
        this.context = context;
        this.data = datas;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount()
    {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lingliaodan_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LaoBaoBean bean = data.get(position);
        // The label comes from lpType, not lpName as in the other adapters.
        holder.lbmc.setText(LTextUtils.getText(bean.lpType));
        holder.num.setText(LTextUtils.getText(bean.totalCnt));
        // Each view uses a different tag key (lld_item_noGive or lld_item_content), so the
        // listener must read the tag with the key that matches the clicked view. Both are set
        // again on every bind because row views are recycled.
        holder.noGive.setTag(R.id.lld_item_noGive,data.get(position));
        holder.noGive.setOnClickListener(clickListener);
        holder.content.setTag(R.id.lld_item_content,data.get(position));
        holder.content.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder
    {
        private final TextView lbmc,num;
        private final View noGive,content;

        public ViewHolder(View convertView) {
            lbmc = convertView.findViewById(R.id.lld_item_lbmc);
            num = convertView.findViewById(R.id.lld_item_num);
            noGive = convertView.findViewById(R.id.lld_item_noGive);
            content = convertView.findViewById(R.id.lld_item_content);
        }
    }

    /**
     * This keeps the given list by reference, and the raw cast throws a ClassCastException if the
     * argument is not an ArrayList.
     */
    public void replaceAll(List<LaoBaoBean> list) {
        data =(ArrayList) list;
        notifyDataSetChanged();
    }
}
