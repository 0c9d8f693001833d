/*
 * Binds YlfxSecBean rows into a ranking list, ranked in the order of the given list; the adapter
 * does not sort. Each row shows ysdwName, the formatted zds and zcs, a rank mark and a divider.
 * The first three positions get picture badges and the rest get a number. replaceAll swaps the
 * list and redraws.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输单位排行的适配器
 */
public class YlfxPaiMingAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxSecBean> data;
    public YlfxPaiMingAdapter(Context context,ArrayList<YlfxSecBean> data) {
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kehu_paiming_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YlfxSecBean bean = data.get(i);
        holder.name.setText(LTextUtils.getText(bean.ysdwName));
        // Tonnage and count share one TextView; zcs 7 gives text ending in "吨/7车".
        holder.zds.setText(MathUtils.getQfwNum(bean.zds) + "吨/" + bean.zcs + "车");

        // Every branch sets the visibility of both the number and the image, because a recycled
        // view may come from a row of the other kind. Positions 0, 1 and 2 use kehu_first,
        // kehu_second and kehu_third.
        if (i == 0){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_first));
        }else if (i == 1){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_second));
        }else if (i == 2){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_third));
        }else {
            holder.khpm.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // Ranks are one-based: position 3 shows "4".
            holder.khpm.setText((i + 1)+"");
        }
        // Only the last row hides its divider. Setting it back to VISIBLE in the else keeps
        // recycled views right when the list grows.
        if (i == data.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Callers must pass an ArrayList, since the list is cast to one.
     */
    public void replaceAll(List<YlfxSecBean> data) {
        this.data = (ArrayList<YlfxSecBean>) data;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private View line;
        private ImageView image;
        private TextView khpm;
        private TextView name;
        private TextView zds;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.khpm_imag);
            khpm = view.findViewById(R.id.khpm_text);
            name = view.findViewById(R.id.khpm_name);
            zds = view.findViewById(R.id.khpm_zds);
            line = view.findViewById(R.id.khpm_line);
        }
    }
}
