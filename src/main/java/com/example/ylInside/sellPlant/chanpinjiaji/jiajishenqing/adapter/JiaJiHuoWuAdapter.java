/*
 * Lists goods rows from SellBean objects, one inflated item per bean, with a ViewHolder kept in
 * each row's tag so recycled rows skip the view lookups. Each bind fills the name, spec, total and
 * completed weight, and packing fields. Weights get "吨" as a separate unit argument. replaceAll
 * swaps the backing list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物adapter
 *
 */
public class JiaJiHuoWuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellBean> data;

    public JiaJiHuoWuAdapter(Context context, ArrayList<SellBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called until data is set.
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
        ViewHolder holder;
        // Inflate and attach a holder only when there is no recycled row to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaji_huowu_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SellBean bean = data.get(i);
        holder.hwmc.setText(LTextUtils.getText(bean.hwmcm));
        holder.ggxh.setContent(bean.ggxhm);
        // The amount and its unit go in as separate arguments rather than one joined string.
        holder.hwzl.setContent(bean.hwzl, "吨");
        holder.wczl.setContent(bean.hwzlWc, "吨");
        holder.bzxx.setContent(bean.bzxx);
        return view;
    }


    public void replaceAll(List<SellBean> list) {
        // Raw cast: the list must be an ArrayList or null, or this throws a ClassCastException.
        data = (ArrayList) list;
        this.notifyDataSetChanged();
    }

    class ViewHolder {

        private MyTextView hwmc;
        private ContentItem ggxh;
        private ContentItem hwzl;
        private ContentItem wczl;
        private ContentItem bzxx;

        public ViewHolder(View view) {
            this.hwmc = view.findViewById(R.id.jiaji_hwmc);
            this.ggxh = view.findViewById(R.id.jiaji_ggxh);
            this.hwzl = view.findViewById(R.id.jiaji_hwzl);
            this.wczl = view.findViewById(R.id.jiaji_wczl);
            this.bzxx = view.findViewById(R.id.jiaji_bzxx);
        }
    }

}
