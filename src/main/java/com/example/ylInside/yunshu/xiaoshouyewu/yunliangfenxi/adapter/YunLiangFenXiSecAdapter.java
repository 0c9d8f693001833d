/*
 * Binds YlfxThirdBean rows into ylfx_sec_item views, the inner level that YunLiangFenXiAdapter
 * nests under each YlfxSecBean's fhds. Each row shows xcddXx, zcs with a 车 suffix, and zds passed
 * through MathUtils.getQfwNum with a 吨 suffix. Rows reuse their views through a ViewHolder kept in
 * the view tag.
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
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxThirdBean;

import java.util.ArrayList;
import java.util.List;

public class YunLiangFenXiSecAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<YlfxThirdBean> data;

    public YunLiangFenXiSecAdapter(Context context, ArrayList<YlfxThirdBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also covers a null fhds handed in by the outer
        // adapter.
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
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ylfx_sec_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        YlfxThirdBean ylfxSecBean = data.get(position);

        holder.xxdz.setText(ylfxSecBean.xcddXx);
        // zcs is an int, so an unset count shows as 0车 rather than a blank; zds is a String and is
        // formatted before its suffix is added.
        holder.zcs.setText(ylfxSecBean.zcs+"车");
        holder.zds.setText(MathUtils.getQfwNum(ylfxSecBean.zds)+"吨");


        return convertView;
    }

    class ViewHolder{
        private final TextView xxdz;
        private final TextView zcs;
        private final TextView zds;

        public ViewHolder(View view) {
            xxdz = view.findViewById(R.id.ylfx_sec_xxdz);
            zcs = view.findViewById(R.id.ylfx_sec_zcs);
            zds = view.findViewById(R.id.ylfx_sec_zds);
        }
    }

    public void replaceAll(List<YlfxThirdBean> list){
        // Stores the given list by reference; a non-ArrayList argument makes the cast throw
        // ClassCastException.
        this.data = (ArrayList<YlfxThirdBean>) list;
        notifyDataSetChanged();
    }
}
