/*
 * Fills the nested list inside each YlfxContentAdapter row with YlfxThirdBean entries. Each line
 * shows xcddm, zcs with the suffix "车", and zds formatted by MathUtils.getQfwNum with the suffix
 * "吨".
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxThirdBean;

import java.util.ArrayList;
import java.util.List;

public class YlfxContentSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxThirdBean> data;
    public YlfxContentSecAdapter(Context context,ArrayList<YlfxThirdBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
        // A view is inflated only when the list offers none to reuse; the ViewHolder stored in the
        // tag keeps the three TextViews for later binds.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ylfx_sec_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YlfxThirdBean bean = data.get(i);
        holder.xxdz.setText(bean.xcddm);
        // Units are added here, so zcs 12 shows as "12车" and the tonnage text ends in "吨".
        holder.zcs.setText(bean.zcs+"车");
        holder.zds.setText(MathUtils.getQfwNum(bean.zds)+"吨");
        return view;
    }

    /**
     * The list is cast to ArrayList, so callers must pass one; notifyDataSetChanged then rebinds
     * the visible rows.
     */
    public void replaceAll(List<YlfxThirdBean> data) {
        this.data = (ArrayList<YlfxThirdBean>) data;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private final TextView xxdz;
        private final TextView zcs;
        private final TextView zds;

        public ViewHolder(View view) {
            xxdz = view.findViewById(R.id.ylfx_sec_xxdz);
            zds = view.findViewById(R.id.ylfx_sec_zds);
            zcs = view.findViewById(R.id.ylfx_sec_zcs);
        }
    }
}
