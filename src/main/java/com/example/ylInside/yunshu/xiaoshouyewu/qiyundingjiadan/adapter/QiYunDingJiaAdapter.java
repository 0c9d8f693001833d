/*
 * Binds the outer list of goods-type groups. Each row shows the group's hwlxm text and an embedded
 * list of the group's dingJiaBeans entries. The embedded list gets a fresh QiYunDingJiaSecAdapter
 * every time the row is bound, so recycled rows always show the current group's entries.
 * replaceAll keeps the list it is given rather than a copy and redraws.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class QiYunDingJiaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QiYunDingJiaDanBean> data;

    public QiYunDingJiaAdapter(Context context, ArrayList<QiYunDingJiaDanBean> data) {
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
        if (view == null) {
            // New rows are inflated only when there is no recycled view. The holder is stored in
            // the tag so recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.qiyundingjia_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QiYunDingJiaDanBean bean = data.get(i);
        holder.hwlx.setText(LTextUtils.getText(bean.hwlxm));
        holder.listView.setAdapter(new QiYunDingJiaSecAdapter(context, bean.dingJiaBeans));
        return view;
    }

    public void replaceAll(List<QiYunDingJiaDanBean> list) {
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        data = (ArrayList<QiYunDingJiaDanBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView hwlx;
        private final MyListView listView;

        public ViewHolder(View view) {
            hwlx = view.findViewById(R.id.qydj_hwlx);
            listView = view.findViewById(R.id.qydj_list);
        }


    }
}
