/*
 * Shows PhBean records in the sell_qd_fangxiang_item layout, one row per bean, in four TextViews.
 * xcddm is shown as it is, and zcs, wccs and zcz are turned into text with String.valueOf, with no
 * unit added. Rows are recycled through a ViewHolder held in the row view's tag. replaceAll swaps
 * the whole list and asks for a redraw.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;

import java.util.ArrayList;

/**
 *
 * 运抵销售清单 -- 查询方向详情
 * */
public class SellQingDanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhBean> data;
    public SellQingDanAdapter(Context context, ArrayList<PhBean>data) {
        this.context = context;
        this.data=data;

    }
    @Override
    public int getCount() {
        // A null list gives 0 rows, so nothing is drawn until a non-null list is set.
        return data!= null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a particular bean across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellQingDanAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is given; later binds reuse the holder made
            // here.
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_qd_fangxiang_item, parent, false);
            holder = new SellQingDanAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SellQingDanAdapter.ViewHolder) convertView.getTag();
        }
        PhBean itemData=data.get(position);
       holder.  ysfx .setText(itemData.xcddm);
       // String.valueOf gives plain digits with no unit, e.g. a zcs of 12 shows "12".
       holder. zcs.setText(String.valueOf(itemData.zcs));
       holder. ywc.setText(String.valueOf(itemData.wccs));
       holder. zcz.setText(String.valueOf(itemData.zcz));
        return convertView;
    }

    class ViewHolder {
        private TextView ysfx ;
        private TextView zcs;
        private TextView ywc;
        private TextView zcz;

        public ViewHolder(View view) {
            ysfx =view.findViewById(R.id.ysfx);
            zcs =view.findViewById(R.id.zcs);
            ywc =view.findViewById(R.id.ywc);
            zcz=view.findViewById(R.id.zcz);
        }
    }
    /**
     * 更新数据
     */
    public void replaceAll(ArrayList<PhBean> data) {
        // The reference is swapped rather than copied. notifyDataSetChanged makes the list call
        // getCount and getView again for the new data.
        this.data=data;
        notifyDataSetChanged();
    }
}
