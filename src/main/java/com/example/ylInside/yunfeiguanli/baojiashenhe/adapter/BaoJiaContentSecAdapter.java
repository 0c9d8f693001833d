/*
 * Fills the nested list inside a content row, one row per FreightBean. Each row shows yfdjDp and
 * yfdjVip with a yuan unit, and two places: one joined from the fhd province, city and county
 * names, one from the shd ones. The divider under a row is hidden on the last row only. Rows reuse
 * a ViewHolder stored in the view tag, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class BaoJiaContentSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FreightBean> data;

    public BaoJiaContentSecAdapter(Context context, ArrayList<FreightBean> data) {
        this.context = context;
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.baojia_sec_content_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        FreightBean bean=data.get(position);

        // With three rows, positions 0 and 1 show the divider and position 2 hides it. The VISIBLE
        // branch is needed because a recycled view that was last may still be GONE.
        if(position==(data.size()-1)){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.yfdj.setContent(bean.yfdjDp,"元");
        holder.vipdj.setContent(bean.yfdjVip,"元");

        // The names are joined in province, city, county order with no separator between them.
        holder.zcdd.setContent(bean.fhdProvinceName+bean.fhdCityName+bean.fhdCountyName);
        holder.xcdd.setContent(bean.shdProvinceName+bean.shdCityName+bean.shdCountyName);
        return convertView;
    }

    public void replaceAll(List<FreightBean> list){
        // Stores the given list reference, and the cast throws unless it is an ArrayList.
        data= (ArrayList<FreightBean>) list;
        notifyDataSetChanged();
    }
    class ViewHolder{

        private ContentItem yfdj;
        private ContentItem vipdj;
        private ItemLabel zcdd;
        private ItemLabel xcdd;
        private View line;

        public ViewHolder(View view) {
            yfdj= view.findViewById(R.id.bj_content_sec_yfdj);
            vipdj= view.findViewById(R.id.bj_content_sec_vipdj);
            zcdd= view.findViewById(R.id.bj_content_sec_zcdd);
            xcdd= view.findViewById(R.id.bj_content_sec_xcdd);
            line=view.findViewById(R.id.bj_content_sec_line);
        }
    }
}
