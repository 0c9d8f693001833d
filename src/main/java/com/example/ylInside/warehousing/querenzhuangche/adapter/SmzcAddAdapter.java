/*
 * Shows notices in the scan-loading screen: spec, roll count, sequence, tonnage and remarks, plus
 * one action button per row. The cz value passed in chooses between a cancel label and a load
 * label. Each button carries its own bean under R.id.smzc_item_button, so the caller's shared
 * listener acts on the notice directly.
 */
package com.example.ylInside.warehousing.querenzhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: SmzcAddAdapter
 */
public class SmzcAddAdapter extends BaseAdapter {

    private ArrayList<TransportBean> data;
    private Context context;
    private View.OnClickListener myClick;
    /**
     * 1 labels the button as cancel; any other value labels it as load.
     */
    private int type = 0;

    public SmzcAddAdapter(Context context, ArrayList<TransportBean> data, View.OnClickListener myClick, int cz) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        type = cz;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smzc_add_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        holder.ggxh.setContentCiPin(bean.ggxhm, bean.isok);
        // The count and the weight are shown through ContentItem's value-plus-unit form, with 卷
        // and 吨 as the units.
        holder.rkjs.setContent(Integer.valueOf(bean.hwjs), "卷");
        holder.xh.setContent(bean.qrxh);
        holder.rkds.setContent(bean.hwds, "吨");
        holder.bz.setContent(bean.bzxx);
        if (type == 1) {
            holder.button.setText("取消");
        } else {
            holder.button.setText("装车");
        }
        // The bean itself is tagged, so the listener does not depend on row positions.
        holder.button.setTag(R.id.smzc_item_button, data.get(position));
        holder.button.setOnClickListener(myClick);
        return convertView;
    }

    public void replaceAll(List<TransportBean> list) {
        // The list has to be an ArrayList, because it is cast to one.
        this.data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ContentItem ggxh;
        private ContentItem rkjs;
        private ContentItem xh;
        private ContentItem rkds;
        private ContentItem bz;
        private TextView button;

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.smzc_item_ggxh);
            rkjs = view.findViewById(R.id.smzc_item_rkjs);
            xh = view.findViewById(R.id.smzc_item_xh);
            rkds = view.findViewById(R.id.smzc_item_rkds);
            bz = view.findViewById(R.id.smzc_item_bz);
            button = view.findViewById(R.id.smzc_item_button);
        }
    }
}
