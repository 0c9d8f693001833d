/*
 * Binds transport records to reusable hy_yiruku_item rows, showing status, plate, number fields
 * and the stocking time. Tapping a row's content opens HyContentActivity with that record under
 * the extra "bean". When type is "0" each row also shows a cancel button wired to the caller's
 * shared listener, with the record stored as the button's tag. replaceAll swaps the whole list and
 * redraws.
 */
package com.example.ylInside.outTransport.huoyunruku.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.outTransport.huoyunruku.HyContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * * Description：货运已入库列表
 */

public class HyYiRuKuAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;
    public NoFastClickListener myclick;
    /**
     * Controls cancel-button visibility: only "0" shows it, and getView calls equals on it, so it
     * must not be null.
     */
    public String type;

    public HyYiRuKuAdapter(Context context, ArrayList<TransportBean> data, final String type, NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.myclick = myclick;

    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView asks getView for no position.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; a recycled view carries its
        // ViewHolder as tag, so every field is reset below for the new position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hy_yiruku_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TransportBean bean = data.get(position);
        holder.fhdzt.setText("【" + OutTransportUtils.getStatus(bean).text + "】");
        holder.cphm.setText(LTextUtils.getText(bean.zcphm));
        holder.bdhm.setContent(bean.bdhm);
        holder.khmc.setContent(bean.khmcName);
        holder.chmc.setContent(bean.hwmcm);
        holder.ggxh.setContent(bean.ggxhm);
        holder.shbz.setContent(bean.shbz);
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (type.equals("0")) {
            holder.cancel.setVisibility(View.VISIBLE);
        } else {
            holder.cancel.setVisibility(View.GONE);
        }

        // The listener reads data at click time, so after replaceAll it opens whatever record now
        // sits at this position.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HyContentActivity.class);
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });

        holder.rksj.setText(LTextUtils.getText(bean.hyRksj));
        holder.cancel.setOnClickListener(myclick);
        // The record is stored under the cancel button's own id so the shared listener can tell
        // which row was tapped.
        holder.cancel.setTag(R.id.hyyrk_item_cancle, data.get(position));
        return view;
    }

    /**
     * The argument must be an ArrayList or the cast throws ClassCastException; the list is held as
     * given, not copied.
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
        private ContentItem bdhm, khmc, chmc, ggxh, shbz;
        private TextView cancel;
        private TextView rksj;
        private View content;

        public ViewHolder(View itemV) {
            fhdzt = itemV.findViewById(R.id.hyyrk_item_fhdzt);
            cphm = itemV.findViewById(R.id.hyyrk_item_cphm);
            bdhm = itemV.findViewById(R.id.hyyrk_item_bdhm);
            khmc = itemV.findViewById(R.id.hyyrk_item_khmc);
            chmc = itemV.findViewById(R.id.hyyrk_item_chmc);
            ggxh = itemV.findViewById(R.id.hyyrk_item_ggxh);
            shbz = itemV.findViewById(R.id.hyyrk_item_shbz);
            cancel = itemV.findViewById(R.id.hyyrk_item_cancle);
            rksj = itemV.findViewById(R.id.hyyrk_item_rksj);
            content = itemV.findViewById(R.id.hyyrk_item_content);
        }
    }
}
