/*
 * Fills a ranked customer list for an Android ListView from a list of KeHuBean, one row per
 * customer in list order. getView inflates kehu_paiming_item only when no row is recycled, keeps
 * the row's child views in a ViewHolder stored as its tag, then binds name, weight in tons and a
 * rank badge. The rank comes only from the row position, so the list must already be in display
 * order.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuBean;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

public class KeHuPaiMingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and may be null, which getCount treats as an empty list.
     */
    private ArrayList<KeHuBean> data;

    public KeHuPaiMingAdapter(Context cxt, ArrayList<KeHuBean> list) {
        context = cxt;
        data = list;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        if (converView == null){
            converView = LayoutInflater.from(context).inflate(R.layout.kehu_paiming_item, parent, false);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder as tag, so the child views are not
            // looked up again.
            holder = (ViewHolder) converView.getTag();
        }

        KeHuBean keHuBean = data.get(position);
        holder.name.setText(LTextUtils.getText(keHuBean.khmcName));
        holder.zds.setText(MathUtils.getQfwNum(keHuBean.hwzl) + "吨");
        // The first three rows show a medal image instead of a number; every branch sets both
        // views' visibility because a recycled row may have shown the other kind.
        if (position == 0){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_first));
        } else if (position == 1) {
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_second));
        } else if (position == 2) {
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_third));
        } else {
            holder.khpm.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // Ranks are 1-based: position 3 shows "4".
            holder.khpm.setText("" + (position + 1));
        }

        // The divider is hidden only under the last row.
        if (position == data.size() - 1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return converView;
    }

    public void replaceAll(List<KeHuBean> newData) {
        // newData must be an ArrayList, since it is cast; it is kept by reference.
        data = (ArrayList<KeHuBean>) newData;
        notifyDataSetChanged();
    }

    /**
     * Holds the five child views of one row so getView can bind them directly.
     */
    class ViewHolder {
        private TextView khpm;
        private ImageView image;
        private TextView name;
        private TextView zds;
        private View line;

        public ViewHolder(View itemView) {
            image = itemView.findViewById(R.id.khpm_imag);
            khpm = itemView.findViewById(R.id.khpm_text);
            name = itemView.findViewById(R.id.khpm_name);
            zds = itemView.findViewById(R.id.khpm_zds);
            line = itemView.findViewById(R.id.khpm_line);
        }
    }
}
