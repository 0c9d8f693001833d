/*
 * Backs the grid of checkboxes in the sales statistics filter, one box per SellTjHwBean labelled
 * with its hwName. Each box's checked state mirrors the bean's isChoose. All boxes share the touch
 * listener given by the caller. Each bean is stored on its box under the R.id.pop_checkbox key, so
 * code holding the box, such as that listener, can fetch it with getTag(R.id.pop_checkbox).
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTjHwBean;

import java.util.ArrayList;

/**
 * 销售统计下筛选列表
 */
public class SellTongJiPopAdapter extends BaseAdapter {
    private ArrayList<SellTjHwBean> data;
    private Context context;
    private View.OnTouchListener touchListener;

    public SellTongJiPopAdapter(Context context, ArrayList<SellTjHwBean> data, View.OnTouchListener touchListener) {
        this.context = context;
        this.data = data;
        this.touchListener = touchListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no boxes.
        return data!=null?data.size():0;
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
        // Boxes are recycled: inflate only when no view is given, otherwise reuse the cached
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sell_tongji_pop_griditem, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SellTjHwBean bean = data.get(i);
        holder.name.setText(bean.hwName);
        // The checked state is reset from the bean on every bind, so a recycled box does not keep
        // another item's tick.
        holder.name.setChecked(bean.isChoose);
        holder.name.setOnTouchListener(touchListener);
        // The tag is replaced on every bind so it always points at the bean now shown in this box.
        holder.name.setTag(R.id.pop_checkbox,bean);
        return view;
    }
    /**
     * Replaces the list reference and redraws the grid.
     */
    public void replaceAll(ArrayList<SellTjHwBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final CheckBox name;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.pop_checkbox);
        }
    }
}
