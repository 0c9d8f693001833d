/*
 * Renders per-company transport totals from QiYeCountBean items as cards. Each card shows the
 * company name, a heading built from the current month label, and car-count and tonnage pairs for
 * all, purchase and sales business. Rows are recycled through a ViewHolder kept on the view tag.
 * replaceAll swaps both the list and the month label in one step, so the heading always matches
 * the data being shown.
 */
package com.example.ylInside.yunshu.waiyuncheliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.waiyuncheliang.bean.QiYeCountBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class WaiYunQiYeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QiYeCountBean> data;
    /**
     * Shared by every row as the prefix of "运输信息" in each card heading, so changing it relabels
     * all rows at once.
     */
    private String currentMonth;

    public WaiYunQiYeAdapter(Context context, String currentMonth, ArrayList<QiYeCountBean> data) {
        this.context = context;
        this.currentMonth = currentMonth;
        this.data = data;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.outside_qiyecount_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QiYeCountBean bean = data.get(position);

        holder.qyName.setText(LTextUtils.getText(bean.ysdwName));
        holder.conutName.setText(currentMonth+"运输信息");
        // Each count line reads "<cars>车/<tons>吨". The car counts are ints printed as they are,
        // while the tonnage strings are first formatted by MathUtils.getHwds.
        holder.count.setText(bean.zcs+"车/"+ MathUtils.getHwds(bean.zds)+"吨");
        holder.caigou.setText(bean.cgzcs+"车/"+ MathUtils.getHwds(bean.cghwjz)+"吨");
        holder.xiaoshou.setText(bean.xszcs+"车/"+ MathUtils.getHwds(bean.xshwjz)+"吨");

        return convertView;
    }

    /**
     * The list must be an ArrayList because of the cast. The month should describe the new list,
     * since it replaces the heading on every row.
     */
    public void replaceAll(List<QiYeCountBean> list,String month) {
        this.data = (ArrayList<QiYeCountBean>) list;
        this.currentMonth = month;
        notifyDataSetChanged();
    }

    class ViewHolder{
        private final MyTextView qyName;
        private final TextView conutName;
        private final MyTextView count;
        private final MyTextView caigou;
        private final MyTextView xiaoshou;

        public ViewHolder(View rowView){
            qyName = rowView.findViewById(R.id.outcar_card_title);
            conutName = rowView.findViewById(R.id.outcar_card_name);
            count = rowView.findViewById(R.id.outcar_card_count);
            caigou = rowView.findViewById(R.id.outcar_card_caigouyewu);
            xiaoshou = rowView.findViewById(R.id.outcar_card_xiaoshouyewu);
        }

    }
}
