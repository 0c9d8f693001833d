/*
 * Inner list adapter for one location group. Each row shows an entry's detailed shipping address
 * and its freight unit price. CgQiYunDingJiaAdapter creates it with a group's dingJiaBeans, and it
 * binds rows with the same ViewHolder reuse through view tags.
 */
package com.example.ylInside.yunshu.caigouyewu.qiyundingjiadan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CgQiYunDingJiaSecAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<QiYunDingJiaDanBean> data;

    public CgQiYunDingJiaSecAdapter(Context context, ArrayList<QiYunDingJiaDanBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // The row is inflated only when no recycled view is supplied. Otherwise the holder
            // stored in the view's tag is reused.
            view = LayoutInflater.from(context).inflate(R.layout.cg_qiyundingjia_sec_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        QiYunDingJiaDanBean info = data.get(i);
        // An empty or absent fhdDetail is shown as "无".
        holder.xxdz.setText(StringUtil.isNotEmpty(info.fhdDetail)?info.fhdDetail:"无");
        // yfdjDp is formatted by MathUtils.getQfwNum and then followed by the unit "元".
        holder.yfdj.setText(MathUtils.getQfwNum(info.yfdjDp)+"元");

        return view;
    }

    public void replaceAll(List<QiYunDingJiaDanBean> datas){
        // The cast requires the argument to be an ArrayList at runtime.
        this.data = (ArrayList<QiYunDingJiaDanBean>) datas;
        notifyDataSetChanged();
    }

    /**
     * Holds the address and price views found once per inflated row.
     */
    class ViewHolder{
        private final TextView xxdz;
        private final TextView yfdj;

        public ViewHolder(View view) {
            xxdz = view.findViewById(R.id.qydj_sec_xxdz);
            yfdj = view.findViewById(R.id.qydj_sec_yfdj);
        }
    }
}
