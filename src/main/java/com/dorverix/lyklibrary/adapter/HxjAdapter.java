/*
 * Backs a list or grid with one cell per DictionaryBean, filling a recycled hxj_item layout with
 * the entry's text and num through a ViewHolder kept in the view's tag. The list passed in is
 * held, not copied, so later changes to it appear after notifyDataSetChanged.
 */
package com.dorverix.lyklibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.List;

/**
 * 化学检验数据的格子：每个检验项一格，上面是检验项名称(text)，下面是结果(num)。
 */
public class HxjAdapter extends BaseAdapter {
    private Context context;
    private List<DictionaryBean> data;

    public HxjAdapter(Context context, List<DictionaryBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView never check for null, because the
        // framework asks only for positions below this count.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only
        // once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hxj_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictionaryBean bean = data.get(position);
        // LTextUtils.getText turns a null field into "", so a recycled cell never keeps the
        // previous row's text.
        holder.name.setText(LTextUtils.getText(bean.text));
        holder.num.setText(LTextUtils.getText(bean.num));
        return convertView;
    }

    class ViewHolder {
        private final TextView name, num;

        ViewHolder(View convertView) {
            this.name = convertView.findViewById(R.id.hxj_item_name);
            this.num = convertView.findViewById(R.id.hxj_item_num);
        }
    }
}
