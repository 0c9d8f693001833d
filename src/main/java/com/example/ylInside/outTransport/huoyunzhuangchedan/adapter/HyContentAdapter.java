/*
 * Binds TransportBean rows into read-only hy_zcd_content_item views, where a tap on a row body
 * opens HyContentActivity for that row's bean. There is no mode and no per-row button. replaceAll
 * swaps the list and asks the attached list to redraw.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunruku.HyContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyContentAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;

    public HyContentAdapter(Context context, ArrayList<TransportBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run only once
        // per inflated row.
        if (null == view) {
            // This layout uses the hyadd_item_* ids, which is why ViewHolder looks the views up
            // under those names.
            view = LayoutInflater.from(context).inflate(R.layout.hy_zcd_content_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean transportBean = data.get(position);
        holder.bdhm.setContent(transportBean.bdhm);
        holder.khmc.setText(LTextUtils.getText(transportBean.khmcName));
        holder.chmc.setContent(transportBean.hwmcm);
        holder.ggxh.setContent(transportBean.ggxhm);
        holder.xcdd.setContent(transportBean.hyXcddm);
        // Unlike the other fields, cph is filled from two bean values through setContentCph.
        holder.cph.setContentCph(transportBean.hyCph,transportBean.hySzh);
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context,HyContentActivity.class);
                // Reads the bean from the current data field when tapped, so it follows any list
                // set by replaceAll. TransportBean must be Serializable or Parcelable for this
                // extra.
                intent.putExtra("bean",data.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }

    public void replaceAll(List<TransportBean> mList) {
        // Stores the given list itself, which must be an ArrayList for the cast to succeed.
        this.data = (ArrayList<TransportBean>) mList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ContentItem xcdd;
        private ContentItem cph;
        private ContentItem bdhm;
        private MyTextView khmc;
        private ContentItem chmc;
        private ContentItem ggxh;
        private View content;

        public ViewHolder(View view) {
            xcdd = view.findViewById(R.id.hyadd_item_xcdd);
            cph = view.findViewById(R.id.hyadd_item_cph);
            bdhm = view.findViewById(R.id.hyadd_item_bdhm);
            khmc = view.findViewById(R.id.hyadd_item_khmc);
            chmc = view.findViewById(R.id.hyadd_item_chmc);
            ggxh = view.findViewById(R.id.hyadd_item_ggxh);
            content = view.findViewById(R.id.hyadd_item_content);
        }
    }
}
