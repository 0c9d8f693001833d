/*
 * Fills the nested list inside each YfqdContentAdapter row, one yfqd_sec_item row per
 * YfqdThirdBean. Each row shows the bean's xcddm, its tonnage with a 吨 suffix, and two unit prices
 * with a 元 suffix: avgdjAgo, documented as the contract price, and avgdj, documented as the actual
 * price.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.adapter;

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

public class YfqdContentSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YfqdThirdBean> data;

    public YfqdContentSecAdapter(Context context,ArrayList<YfqdThirdBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called.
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

        ViewHolder vh;
        // Inflation and the id lookups happen only for new rows; recycled rows take their holder
        // back from the tag.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.yfqd_sec_item,parent,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        YfqdThirdBean bean = data.get(position);
        // The raw xcddm string goes in unformatted; YunFeiQingDanSecAdapter fills this same view
        // with xcddXx instead.
        vh.xxdz.setText(bean.xcddm);
        vh.zds.setText(MathUtils.getQfwNum(bean.zds)+"吨");
        vh.htdj.setText(MathUtils.getQfwNum(bean.avgdjAgo)+"元");
        vh.pjdj.setText(MathUtils.getQfwNum(bean.avgdj)+"元");

        return convertView;
    }

    class ViewHolder {
        private final TextView xxdz;
        private final TextView zds;
        private final TextView htdj;
        private final TextView pjdj;

        public ViewHolder(View view) {
            this.xxdz = view.findViewById(R.id.yfqd_sec_xxdz);
            this.zds = view.findViewById(R.id.yfqd_sec_zds);
            this.htdj = view.findViewById(R.id.yfqd_sec_htdj);
            this.pjdj = view.findViewById(R.id.yfqd_sec_pjdj);
        }
    }

    /**
     * Stores the list by reference; any List that is not an ArrayList fails the cast.
     */
    public void replaceAll(List<YfqdThirdBean> data) {
        this.data = (ArrayList<YfqdThirdBean>) data;
        notifyDataSetChanged();
    }
}
