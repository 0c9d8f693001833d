/*
 * Renders the ranking rows of SellHuanBiPaiMing from the khpm_content_item layout, using the same
 * binding as SellPaiMingAdapter. Each row has a name and a tonnage suffixed 吨, an image for the
 * top three positions and a number from the fourth on, and a divider under every row but the last.
 * getView inflates a row only when no recycled view is given, and otherwise takes the ViewHolder
 * from its tag. The activity creates one instance and then feeds new results through replaceAll,
 * which points at the new list and redraws.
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

public class YlpmContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellHuanBiSecBean> data;

    public YlpmContentAdapter(Context context, ArrayList<SellHuanBiSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so the view can be bound before any rows exist.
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
        YlpmContentAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.khpm_content_item, parent, false);
            holder = new YlpmContentAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (YlpmContentAdapter.ViewHolder) convertView.getTag();
        }
        SellHuanBiSecBean info = data.get(position);

        holder.name.setText(LTextUtils.getText(info.ysdwName));
        holder.zds.setText(MathUtils.getQfwNum(info.zds)+"吨");
        // Because rows are recycled, every branch sets the visibility of both the image and the
        // number; setting only one would leave a stale rank marker from an earlier row.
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
            // Shows the 1-based rank, so position 9 shows "10".
            holder.khpm.setText((position+1)+"");
        }
        // With a list of 3, position 2 is last and hides the divider even though it also gets the
        // kehu_third image.
        if(position ==data.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void replaceAll(List<SellHuanBiSecBean> data) {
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
