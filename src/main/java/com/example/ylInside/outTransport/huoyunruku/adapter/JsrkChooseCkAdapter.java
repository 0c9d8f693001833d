/*
 * Shows a fixed list of DictionaryBean entries as one-line rows of their ckmcm text; the list is
 * set once in the constructor, and getItem returns the bean at a position.
 */
package com.example.ylInside.outTransport.huoyunruku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;

/**
 * 检索入库：选择仓库
 */
public class JsrkChooseCkAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DictionaryBean> data;

    public JsrkChooseCkAdapter(Context context, ArrayList<DictionaryBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows skip inflation but still look up the text view each time, since no holder
        // is kept.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jsrk_ck_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.jsrk_ck_name)).setText(LTextUtils.getText(data.get(i).ckmcm));
        return view;
    }
}
