/*
 * Binds the nested rows inside one goods-type group. Each row shows one freight price entry's
 * xcddm, xcddXx and its yfdjDp unit price, formatted by MathUtils.getQfwNum with the 元 suffix
 * appended. It holds the group's dingJiaBeans list as given, with no copy. It follows the same
 * recycled-view holder pattern as the outer adapter.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

public class QiYunDingJiaSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QiYunDingJiaDanBean> data;

    public QiYunDingJiaSecAdapter(Context context, ArrayList<QiYunDingJiaDanBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index data directly.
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
        ViewHolder holder = null;
        // Inflates the item layout only when no recycled view is passed in, and caches the three
        // TextViews in the holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qiyundingjia_sec_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QiYunDingJiaDanBean bean = data.get(i);
        holder.xcdd.setText(LTextUtils.getText(bean.xcddm));
        holder.xxdz.setText(LTextUtils.getText(bean.xcddXx));
        // The suffix is always appended to whatever getQfwNum returns for yfdjDp.
        holder.yfdj.setText(MathUtils.getQfwNum(bean.yfdjDp) + "元");
        return view;
    }

    public void replaceAll(List<QiYunDingJiaDanBean> list) {
        // Stores the given list itself, not a copy. The cast requires an ArrayList; any other List
        // type throws ClassCastException.
        data = (ArrayList<QiYunDingJiaDanBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final TextView xcdd;
        private final TextView xxdz;
        private final TextView yfdj;

        public ViewHolder(View view) {
            xcdd = view.findViewById(R.id.qydj_sec_xcdd);
            xxdz = view.findViewById(R.id.qydj_sec_xxdz);
            yfdj = view.findViewById(R.id.qydj_sec_yfdj);
        }


    }
}
