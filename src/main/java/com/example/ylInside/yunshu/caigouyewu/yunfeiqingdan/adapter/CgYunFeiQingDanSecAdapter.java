/*
 * Feeds a list view with YfqdThirdBean rows. Each bean gets one inflated cg_yfqd_sec_item row
 * showing shdDetail, zds with a 吨 suffix and avgdj with a 元 suffix, both passed through
 * MathUtils.getQfwNum. Rows are reused through a ViewHolder kept in each view's tag, and
 * replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdThirdBean;

import java.util.ArrayList;
import java.util.List;

public class CgYunFeiQingDanSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YfqdThirdBean> data;

    public CgYunFeiQingDanSecAdapter(Context context, ArrayList<YfqdThirdBean> data)
    {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so no row is requested before data is set.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so they do not follow a bean when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // Only a new row pays for inflation and the three findViewById lookups; a recycled row
        // gets its holder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.cg_yfqd_sec_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        YfqdThirdBean bean=data.get(position);

        viewHolder.xxdz.setText(bean.shdDetail);
        viewHolder.zds.setText(MathUtils.getQfwNum(bean.zds)+"吨");
        viewHolder.yfdj.setText(MathUtils.getQfwNum(bean.avgdj)+"元");

        return convertView;
    }


    public void replaceAll(List<YfqdThirdBean> list){
        // The list is kept by reference after a cast to ArrayList. notifyDataSetChanged makes the
        // list view query getCount and getView again.
        this.data = (ArrayList<YfqdThirdBean>) list;
        notifyDataSetChanged();
    }


    class ViewHolder{
        private final TextView xxdz;
        private final TextView  zds;
        private final TextView  yfdj;

        public ViewHolder(View view) {
            xxdz = view.findViewById(R.id.yfqd_sec_xxdz);
            zds = view.findViewById(R.id.yfqd_sec_zds);
            yfdj= view.findViewById(R.id.yfqd_sec_yfdj);
        }
    }
}
