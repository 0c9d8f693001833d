/*
 * Binds each TransportBean to a recycled row showing its fields and a checkbox, and opens
 * HuoYunShouHuoContent with the bean when the row body is tapped. The adapter never toggles
 * selection itself: it gives each checkbox the fragment's touch listener and tags it with its row
 * position, and that listener flips isChoose and calls replaceAll to redraw.
 */
package com.example.ylInside.outTransport.huoyunshouhuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunshouhuo.HuoYunShouHuoContent;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HYShouHuoAdapter extends BaseAdapter {


    private Context context;
    private View.OnTouchListener myClick;
    private ArrayList<TransportBean> data;

    /**
     * Keeps the caller's list reference, not a copy, so the caller's later edits show after
     * notifyDataSetChanged.
     */
    public HYShouHuoAdapter(Activity context, ArrayList<TransportBean> data, View.OnTouchListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates a row only when none is recycled; a reused row keeps its holder in the view
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qy_shouhuo_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        vh.cphm.setText(LTextUtils.getText(bean.zcphm));
        vh.chmc.setContent(bean.hwmcm);
        vh.bdhm.setContent(bean.bdhm);
        vh.khmc.setContent(bean.khmcName);
        vh.ggxh.setContent(bean.ggxhm);
        // Checked state, listener and position tag are set on every bind because a recycled row
        // still carries those of its previous position.
        vh.checkBox.setChecked(bean.isChoose);
        vh.checkBox.setOnTouchListener(myClick);
        // The tag key is the one the fragment's listener reads to find the row in its own list.
        vh.checkBox.setTag(R.id.qy_item_choose, position);
        vh.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent info = new Intent(context, HuoYunShouHuoContent.class);
                // Reads the bean from the current list when tapped, not the one captured at bind
                // time.
                info.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(info);
            }
        });
        return convertView;
    }

    /**
     * 替换数组数据
     */
    public void replaceAll(List<TransportBean> data) {
        // Swaps the reference rather than copying, so the adapter keeps sharing the fragment's
        // list.
        this.data = (ArrayList<TransportBean>) data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so each bind skips repeated findViewById lookups.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private MyTextView cphm;
        private ContentItem bdhm;
        private ContentItem khmc;
        private ContentItem chmc;
        private ContentItem ggxh;
        private View content;

        public ViewHolder(View convertView) {
            checkBox = convertView.findViewById(R.id.qy_item_choose);
            bdhm = convertView.findViewById(R.id.qy_item_bdhm);
            khmc = convertView.findViewById(R.id.qy_item_khmc);
            chmc = convertView.findViewById(R.id.qy_item_chmc);
            cphm = convertView.findViewById(R.id.qy_item_cphm);
            ggxh = convertView.findViewById(R.id.qy_item_ggxh);
            content = convertView.findViewById(R.id.qy_item_content);
        }
    }
}
