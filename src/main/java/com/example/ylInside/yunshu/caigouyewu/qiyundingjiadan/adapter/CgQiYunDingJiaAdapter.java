/*
 * Outer list adapter with one row per location group built by CaiGouQiYunDingJiaActivity. Each row
 * shows the province, city and county names and an embedded list of that group's pricing entries.
 * getView reuses row views through ViewHolder tags. On every bind it attaches a new
 * CgQiYunDingJiaSecAdapter over the group's dingJiaBeans.
 */
package com.example.ylInside.yunshu.caigouyewu.qiyundingjiadan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CgQiYunDingJiaAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<QiYunDingJiaDanBean> data;

    public CgQiYunDingJiaAdapter(Context context, ArrayList<QiYunDingJiaDanBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data yields zero rows rather than an exception.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.cg_qiyundingjia_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        QiYunDingJiaDanBean info = data.get(i);
        // Joins three names with slashes, for example "A", "B" and "C" give "A/B/C". A missing
        // name appears as "null".
        holder.zcdd.setText(info.fhdProvinceName+"/"+info.fhdCityName+"/"+info.fhdCountyName);

        // A new child adapter is built on each bind because a recycled row may previously have
        // shown another group.
        CgQiYunDingJiaSecAdapter adapter=new CgQiYunDingJiaSecAdapter(context,info.dingJiaBeans);
        holder.listView.setAdapter(adapter);

        return view;
    }

    public void replaceAll(List<QiYunDingJiaDanBean> datas){
        // The cast needs an ArrayList at runtime. The activity passes one built from its grouping
        // map.
        this.data = (ArrayList<QiYunDingJiaDanBean>) datas;
        notifyDataSetChanged();
    }

    /**
     * Caches the two child views on the row through setTag, so findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder{
        private final MyTextView zcdd;
        private final MyListView listView;

        public ViewHolder(View view) {
            zcdd = view.findViewById(R.id.qydj_zcdd);
            listView = view.findViewById(R.id.qydj_list);

        }
    }
}
