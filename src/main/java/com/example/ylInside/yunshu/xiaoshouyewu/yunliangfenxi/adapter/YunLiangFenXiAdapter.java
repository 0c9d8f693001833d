/*
 * Binds a list of YlfxSecBean rows into ylfx_ysxq_item views. Each row shows xcddm, then a summary
 * line built from zds (passed through MathUtils.getQfwNum) and zcs, then a nested MyListView
 * driven by a YunLiangFenXiSecAdapter over that row's fhds. Rows reuse their views through a
 * ViewHolder kept in the view tag, and replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class YunLiangFenXiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<YlfxSecBean> data;

    public YunLiangFenXiAdapter(Context context, ArrayList<YlfxSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the framework never calls getItem or getView against
        // it.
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
        // A row is inflated only when no recycled view is offered; storing the holder in the tag
        // lets recycled rows skip the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ylfx_ysxq_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        YlfxSecBean ylfxSecBean = data.get(position);

        holder.xcdd.setText(ylfxSecBean.xcddm);
        String countShow = "总吨数"+ MathUtils.getQfwNum(ylfxSecBean.zds)+"吨，总车数"+ylfxSecBean.zcs+"车";
        holder.count.setText(countShow);

        // A fresh child adapter is set on every bind, recycled rows included, so the nested list
        // never keeps a previous row's fhds.
        holder.list.setAdapter(new YunLiangFenXiSecAdapter(context,ylfxSecBean.fhds));

        return convertView;
    }

    class ViewHolder{
        private final MyTextView xcdd;
        private final TextView count;
        private final MyListView list;

        public ViewHolder(View view) {
            xcdd = view.findViewById(R.id.ylfxz_ysxq_xcdd);
            count = view.findViewById(R.id.ylfxz_ysxq_count);
            list = view.findViewById(R.id.ylfxz_ysxq_list);
        }
    }

    public void replaceAll(List<YlfxSecBean> list){
        // Keeps the passed list itself rather than a copy; it must be an ArrayList or the cast
        // throws ClassCastException, and null gives an empty list.
        this.data = (ArrayList<YlfxSecBean>) list;
        notifyDataSetChanged();
    }
}
