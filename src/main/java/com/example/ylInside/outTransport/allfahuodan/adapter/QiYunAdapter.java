/*
 * Binds a list of TransportBean records into rows of the qiyun_fhd_item layout, one row per bean;
 * replaceAll swaps the list and redraws. Each row shows a status label that OutTransportUtils
 * works out from the whole bean, followed by the bean's own fields.
 */
package com.example.ylInside.outTransport.allfahuodan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部发货单列表
 */
public class QiYunAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TransportBean> data;

    public QiYunAdapter(Context context, ArrayList<TransportBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only new rows inflate the layout and build a ViewHolder; recycled rows reuse the holder
        // saved in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qiyun_fhd_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean bean = data.get(i);
        // The status text is wrapped in 【】 brackets; getStatus receives the whole bean, so any
        // field it reads affects the label.
        holder.fhdzt.setText("【" + OutTransportUtils.getStatus(bean).text + "】");
        holder.cphm.setText(LTextUtils.getText(bean.zcphm));
        // hwjz is shown with the 吨 unit; the other ContentItem fields get no unit.
        holder.hwjz.setContent(bean.hwjz, "吨");
        holder.bdhm.setContent(bean.bdhm);
        holder.khmc.setContent(bean.khmcName);
        holder.chmc.setContent(bean.hwmcm);
        holder.ggxh.setContent(bean.ggxhm);
        holder.cjsj.setText(LTextUtils.getText(bean.cjsj));
        return view;
    }

    public void replaceAll(List<TransportBean> beans) {
        // The argument must be an ArrayList because of this cast, and it is kept by reference.
        this.data = (ArrayList<TransportBean>) beans;
        notifyDataSetChanged();
    }

    class ViewHolder {
        /**
         * cjsj is a plain TextView set through LTextUtils.getText, unlike the ContentItem fields
         * set with setContent.
         */
        private TextView fhdzt, cjsj;
        private MyTextView cphm;
        private ContentItem hwjz, bdhm, khmc, chmc, ggxh;

        public ViewHolder(View itemV) {
            fhdzt = itemV.findViewById(R.id.qyfhd_item_fhdzt);
            cphm = itemV.findViewById(R.id.qyfhd_item_cphm);
            hwjz = itemV.findViewById(R.id.qyfhd_item_hwjz);
            bdhm = itemV.findViewById(R.id.qyfhd_item_bdhm);
            khmc = itemV.findViewById(R.id.qyfhd_item_khmc);
            chmc = itemV.findViewById(R.id.qyfhd_item_chmc);
            ggxh = itemV.findViewById(R.id.qyfhd_item_ggxh);
            cjsj = itemV.findViewById(R.id.qyfhd_item_cjsj);
        }
    }
}
