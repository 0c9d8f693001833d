/*
 * Binds the ranking rows shown by YunLiangPaiMingContent in the order of the ysdws list it is
 * given; position decides the rank mark, and nothing is sorted. The binding matches
 * YlfxPaiMingAdapter, except that rows inflate khpm_content_item. Each row shows ysdwName, zds
 * formatted by MathUtils.getQfwNum and zcs, then a badge or a number and a divider.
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

public class YlpmContentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxSecBean> data;
    public YlpmContentAdapter(Context context,ArrayList<YlfxSecBean> data) {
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
        // A view is inflated only when no recycled view is offered; the ViewHolder kept in the tag
        // holds the five child views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.khpm_content_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YlfxSecBean bean = data.get(i);
        holder.name.setText(LTextUtils.getText(bean.ysdwName));
        // With zcs 12 the text ends in "吨/12车".
        holder.zds.setText(MathUtils.getQfwNum(bean.zds) + "吨/" + bean.zcs + "车");

        // The top three positions show a drawable and hide the number; the rest hide the drawable
        // and show i + 1, so position 4 reads "5". Both views are set in every branch because a
        // recycled row may have shown the other kind.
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
            holder.khpm.setText((i + 1)+"");
        }
        // Only the last row hides its divider, so a one-row list shows no divider at all.
        if (i == data.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The given list must be an ArrayList because of the cast. notifyDataSetChanged then rebinds,
     * and the rank marks follow the new positions.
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
