/*
 * Fills one ylfx_sec_item row per YlfxThirdBean with its shdDetail text, its zcs followed by 车 and
 * its zds, passed through MathUtils.getQfwNum, followed by 吨. CgYlfxContentAdapter creates one
 * instance per parent row from that bean's tzds list, and rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter;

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

/**
 * 运量分析的内容的第二个界面Adapter
 */
public class CgYlfxContentSecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxThirdBean> data;

    public CgYlfxContentSecAdapter(Context context, ArrayList<YlfxThirdBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null tzds list yields no rows, so a parent bean without sub-items shows an empty
        // nested list.
        return null != data ? data.size() : 0;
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
        ViewHolder viewHolder;
        // Inflates only when no recycled view is given; otherwise it relies on the tag holding
        // this class's ViewHolder, set right after inflation.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ylfx_sec_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YlfxThirdBean bean = data.get(position);
        viewHolder.xxdz.setText(bean.shdDetail);
        // The count gets the 车 suffix, so a zcs of 3 reads 3车.
        viewHolder.zcs.setText(bean.zcs + "车");
        viewHolder.zds.setText(MathUtils.getQfwNum(bean.zds) + "吨");
        return convertView;
    }

    class ViewHolder {
        private final TextView xxdz;
        private final TextView zds;
        private final TextView zcs;

        public ViewHolder(View convertView) {
            xxdz = convertView.findViewById(R.id.ylfx_sec_xxdz);
            zds = convertView.findViewById(R.id.ylfx_sec_zds);
            zcs = convertView.findViewById(R.id.ylfx_sec_zcs);
        }
    }

    /**
     * The list must be an ArrayList because it is cast, not copied; a caller that still holds it
     * shares it with the adapter.
     */
    public void replaceAll(List<YlfxThirdBean> data) {
        this.data = (ArrayList<YlfxThirdBean>) data;
        notifyDataSetChanged();
    }
}
