/*
 * Shows dictionary entries in a list, one text row each, with the text taken from a chosen field
 * by reflection and a next-level arrow shown or hidden for the whole list at once. The list is
 * swapped whole through replaceAll rather than edited in place.
 */
package com.dorverix.lyklibrary.util.dics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;

/**
 * 字典列表：showFont为显示的字段名，"def"显示text；hasNext为true时显示下一级箭头
 */
public class DictionaryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DictionaryBean> data;
    private String showFont;
    /**
     * Applies to every row alike and changes only through replaceAll.
     */
    private boolean hasNext = false;

    public DictionaryAdapter(Context context, ArrayList<DictionaryBean> data, String showFont) {
        this.context = context;
        this.data = data;
        this.showFont = showFont;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        // Rows are reused without a holder, so both views are looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dictionary_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.dictionary_content)).setText(getShowText(data.get(position)));
        // Visibility is set on every bind, because a reused row may carry the other state.
        convertView.findViewById(R.id.dictionary_next).setVisibility(hasNext ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 显示的文字
     */
    public String getShowText(DictionaryBean bean) {
        if (showFont == null || "def".equals(showFont)) {
            return LTextUtils.getText(bean.text);
        }
        try {
            // getField finds only public fields, so showFont must name one of DictionaryBean's,
            // such as "name" or "deptName"; an unknown name falls back to text, and an int field
            // shows as its number.
            return LTextUtils.getText(DictionaryBean.class.getField(showFont).get(bean));
        } catch (Exception e) {
            return LTextUtils.getText(bean.text);
        }
    }

    public void replaceAll(ArrayList<DictionaryBean> data, boolean hasNext) {
        // The list is held, not copied; DictionaryActivity keeps a reference to the same list it
        // passes.
        this.data = data;
        this.hasNext = hasNext;
        notifyDataSetChanged();
    }
}
