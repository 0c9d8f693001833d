/*
 * Binds a ranked customer list into khpm_content_item rows for an Android ListView, reading
 * KeHuBean entries in list order. A recycled row reuses the ViewHolder stored in its tag; a new
 * row is inflated and gets one. Each row shows the customer name, the weight followed by 吨 and
 * either a medal image or a rank number taken from the position. replaceAll swaps the backing list
 * and triggers a redraw.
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

public class KhpmContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared by reference with the caller; null means no rows.
     */
    private ArrayList<KeHuBean> data;

    public KhpmContentAdapter(Context cxt, ArrayList<KeHuBean> list) {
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
        // Position doubles as the id, so ids are not stable across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        if (converView == null){
            converView = LayoutInflater.from(context).inflate(R.layout.khpm_content_item, parent, false);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            // Reusing the tag avoids repeated findViewById calls while scrolling.
            holder = (ViewHolder) converView.getTag();
        }

        KeHuBean keHuBean = data.get(position);
        holder.name.setText(LTextUtils.getText(keHuBean.khmcName));
        holder.zds.setText(MathUtils.getQfwNum(keHuBean.hwzl) + "吨");
        // Positions 0, 1 and 2 get the first, second and third medal drawables; both views are set
        // each time because a recycled row may carry the opposite state.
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
            // Shows position plus one, e.g. position 5 shows "6".
            holder.khpm.setText("" + (position + 1));
        }

        // Only the last row drops its bottom divider.
        if (position == data.size() - 1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return converView;
    }

    public void replaceAll(List<KeHuBean> newData) {
        // The argument must be an ArrayList or the cast throws; the list is not copied.
        data = (ArrayList<KeHuBean>) newData;
        notifyDataSetChanged();
    }


    /**
     * Caches one row's rank text, medal image, name, weight and divider views.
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
