/*
 * Binds searched transport records to reusable retrieval_item rows, showing status, plate, cargo
 * weight and count with the units 吨 and 卷, number fields and creation time. Each row's submit
 * button carries its record as a tag under R.id.jsrk_item_submit and calls the shared listener
 * given by the caller, which reads that tag to start stocking. replaceAll swaps the whole list and
 * redraws.
 */
package com.example.ylInside.outTransport.huoyunruku.adapter;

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
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * * Description：检索入库列表
 */

public class RetrievalAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;
    public NoFastClickListener myclick;

    public RetrievalAdapter(Context context, ArrayList<TransportBean> data, NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so getView is never asked for a position.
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
        // A new row is inflated only when no recycled view is offered; otherwise the ViewHolder
        // stored as its tag is reused and every field is rebound.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.retrieval_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean bean = data.get(i);
        holder.fhdzt.setText("【" + OutTransportUtils.getStatus(bean).text + "】");
        holder.cphm.setText(LTextUtils.getText(bean.zcphm));
        // Weight and count go to ContentItem together with their unit suffixes.
        holder.hwjz.setContent(bean.hwjz, "吨");
        holder.zcjs.setContent(bean.hwjsSj, "卷");
        holder.bdhm.setContent(bean.bdhm);
        holder.khmc.setContent(bean.khmcName);
        holder.chmc.setContent(bean.hwmcm);
        holder.ggxh.setContent(bean.ggxhm);
        holder.shbz.setContent(bean.shbz);
        holder.scsj.setText(LTextUtils.getText(bean.cjsj));
        // 状态码 0 表示未入库，此时显示入库按钮
        if (OutTransportUtils.getStatus(bean).code.equals("0")) holder.submit.setVisibility(View.VISIBLE);
        else holder.submit.setVisibility(View.GONE);
        // The listener is attached even when the button is GONE; a hidden button cannot be tapped,
        // so only status-0 rows reach it.
        holder.submit.setOnClickListener(myclick);
        // Tagging under the button's own id lets the caller's shared listener find the tapped
        // row's record; without the tag it would read null.
        holder.submit.setTag(R.id.jsrk_item_submit, data.get(i));
        return view;
    }

    /**
     * Holds the given list itself, which must be an ArrayList; JianSuoRuKuFragment passes its own
     * data list, so its later clear shows here after notifyDataSetChanged.
     */
    public void replaceAll(List<TransportBean> beans) {
        this.data = (ArrayList<TransportBean>) beans;
        notifyDataSetChanged();
    }

    /**
     * Looks up a row's views once when it is inflated, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {

        private TextView fhdzt;
        private MyTextView cphm;
        private ContentItem hwjz, zcjs, bdhm, khmc, chmc, ggxh, shbz;
        private TextView scsj;
        private TextView submit;

        public ViewHolder(View itemV) {
            fhdzt = itemV.findViewById(R.id.jsrk_item_fhdzt);
            cphm = itemV.findViewById(R.id.jsrk_item_cphm);
            hwjz = itemV.findViewById(R.id.jsrk_item_hwjz);
            zcjs = itemV.findViewById(R.id.jsrk_item_zcjs);
            bdhm = itemV.findViewById(R.id.jsrk_item_bdhm);
            khmc = itemV.findViewById(R.id.jsrk_item_khmc);
            chmc = itemV.findViewById(R.id.jsrk_item_chmc);
            ggxh = itemV.findViewById(R.id.jsrk_item_ggxh);
            shbz = itemV.findViewById(R.id.jsrk_item_shbz);
            scsj = itemV.findViewById(R.id.jsrk_item_scsj);
            submit = itemV.findViewById(R.id.jsrk_item_submit);
        }
    }
}
