/*
 * Binds ranked rows to the kehu_paiming_item layout, each with a unit name, a tonnage suffixed 吨,
 * a rank marker and a divider. Positions 0 to 2 get the kehu_first, kehu_second and kehu_third
 * drawables, and later positions get a number text. Row views are reused through a ViewHolder kept
 * in the tag, and replaceAll swaps the list and redraws. The rank comes from the position alone,
 * so the list must already be in ranking order.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

//运量排名的适配器
public class SellPaiMingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellHuanBiSecBean> data;

    public SellPaiMingAdapter(Context context, ArrayList<SellHuanBiSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kehu_paiming_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SellHuanBiSecBean info = data.get(position);

        holder.name.setText(LTextUtils.getText(info.ysdwName));
        holder.zds.setText(MathUtils.getQfwNum(info.zds)+"吨");
        // Each branch sets the visibility of both the image and the number, because a recycled row
        // may still carry the other state from the row it showed before.
        if(position==0){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_first));
        }else if(position==1){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_second));
        }else if(position==2){
            holder.khpm.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kehu_third));
        }else{
            holder.khpm.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // Ranks count from 1: position 3 shows "4", the first number after the three images.
            holder.khpm.setText((position+1)+"");
        }
        // Only the last row hides its divider; with 5 rows, position 4 hides it and positions 0 to
        // 3 show it.
        if(position ==data.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void replaceAll(List<SellHuanBiSecBean> data) {
        // Swaps the list reference and redraws; the rank images and the divider are worked out
        // again from the new positions.
        this.data = (ArrayList<SellHuanBiSecBean>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView image;
        private TextView khpm;
        private TextView name;
        private TextView zds;
        private View line;

        public ViewHolder(View convertView) {
            image = convertView.findViewById(R.id.khpm_imag);
            khpm = convertView.findViewById(R.id.khpm_text);
            name = convertView.findViewById(R.id.khpm_name);
            zds = convertView.findViewById(R.id.khpm_zds);
            line = convertView.findViewById(R.id.khpm_line);
        }
    }
}
