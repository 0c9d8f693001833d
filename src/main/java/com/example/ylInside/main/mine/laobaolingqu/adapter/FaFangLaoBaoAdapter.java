/*
 * Feeds a list with one row per LaoBaoBean, inflating fafanglaobao_item and filling three
 * ContentItem fields from the bean's lpName, sizeName and needNum. Rows are recycled through a
 * ViewHolder kept in each row view's tag, so the findViewById lookups run only when a row is first
 * inflated.
 */
package com.example.ylInside.main.mine.laobaolingqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;

public class FaFangLaoBaoAdapter extends BaseAdapter
{
    private Context              context;
    private ArrayList<LaoBaoBean> data;

    public FaFangLaoBaoAdapter(Context context, ArrayList<LaoBaoBean> datas) {
        this.context = context;
        this.data = datas;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list asks for no items and getItem and getView
        // never touch the null list.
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
        // The id is just the position, so an id points at whatever bean sits at that index and
        // does not follow a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // convertView is null only when no recycled row is available; then the layout is inflated
        // and a holder is attached as its tag, otherwise the holder stored here earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fafanglaobao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LaoBaoBean bean = data.get(position);
        holder.name.setContent(bean.lpName);
        holder.size.setContent(bean.sizeName);
        holder.sysl.setContent(bean.needNum);
        return convertView;
    }

    class ViewHolder
    {
        private ContentItem name, size, sysl;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.fflb_name);
            size = convertView.findViewById(R.id.fflb_size);
            sysl = convertView.findViewById(R.id.fflb_sysl);
        }
    }
}
