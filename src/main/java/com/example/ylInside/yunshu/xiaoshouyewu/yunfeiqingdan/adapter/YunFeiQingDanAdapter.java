/*
 * Binds YfqdSecBean rows into yfqd_item rows, each labelled by xcddm with its zje and zds totals
 * formatted through MathUtils.getQfwNum. Each row holds a nested MyListView fed by a new
 * YunFeiQingDanSecAdapter over that bean's fhds list. Unlike YfqdContentAdapter, rows are labelled
 * by xcddm rather than ysdwName and get no click handler. getView reads whichever list came last,
 * through the constructor or replaceAll.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class YunFeiQingDanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YfqdSecBean> data;

    public YunFeiQingDanAdapter(Context context,ArrayList<YfqdSecBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
        // Only new rows are inflated and get a holder; recycled rows reuse the tagged holder and
        // must have every view rebound below.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.yfqd_item,parent,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        YfqdSecBean bean = data.get(position);
        vh.name.setText(LTextUtils.getText(bean.xcddm));
        vh.zje.setText(MathUtils.getQfwNum(bean.zje));
        vh.zds.setText(MathUtils.getQfwNum(bean.zds));
        // Rebuilt on every bind so a recycled row's nested list shows the current bean's fhds, not
        // the rows it showed before.
        YunFeiQingDanSecAdapter adapter = new YunFeiQingDanSecAdapter(context,bean.fhds);
        vh.list.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        private final MyTextView name;
        private final MyTextView zje;
        private final MyTextView zds;
        private final MyListView list;

        public ViewHolder(View view) {
            this.name = view.findViewById(R.id.yfqd_name);
            this.zje = view.findViewById(R.id.yfqd_zje);
            this.zds = view.findViewById(R.id.yfqd_zds);
            this.list = view.findViewById(R.id.yfqd_list);
        }
    }

    /**
     * No copy is made; the caller's list becomes the backing data, and a non-ArrayList List throws
     * ClassCastException on the cast.
     */
    public void replaceAll(List<YfqdSecBean> data) {
        this.data = (ArrayList<YfqdSecBean>) data;
        notifyDataSetChanged();
    }
}
