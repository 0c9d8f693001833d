/*
 * Lists TransportBean records awaiting confirmation, with plate, supplier, goods type, goods name,
 * spec and carrier on each row. The confirm button on every row shares one listener supplied by
 * the screen. Each button carries its row's bean as a tag, so that listener can tell which record
 * was tapped. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.warehousing.querenxieche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 *  待确认
 */
public class QrxcListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TransportBean> data;
    /**
     * A single listener shared by all rows; it tells rows apart only through the tag set in
     * getView.
     */
    private View.OnClickListener myClick;

    public QrxcListAdapter(Context context, ArrayList<TransportBean> data, View.OnClickListener myClick) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches a holder only for new rows; recycled rows reuse the tagged holder,
        // so all six fields and the tag are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qrxc_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Plate text goes through LTextUtils.getText, while the other fields are passed straight
        // to ContentItem.setContent.
        TransportBean transportBean = data.get(position);
        viewHolder.cphm.setText(LTextUtils.getText(transportBean.zcphm));
        viewHolder.khmc.setContent(transportBean.gysName);
        viewHolder.hwlx.setContent(transportBean.hwlxm);
        viewHolder.hwmc.setContent(transportBean.hwmcm);
        viewHolder.ggxh.setContent(transportBean.ggxhm);
        viewHolder.ysdw.setContent(transportBean.ysdwName);

        // The bean is stored under the key R.id.qrxc_confirm, so the listener must read it with
        // getTag using that same id. Rebinding on each call keeps a recycled button from carrying
        // an older row's bean.
        viewHolder.confirm.setOnClickListener(myClick);
        viewHolder.confirm.setTag(R.id.qrxc_confirm, data.get(position));
        return convertView;
    }

    /**
     * Keeps the caller's list by reference, then redraws.
     */
    public void replaceAll(ArrayList<TransportBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's view lookups once per inflated row.
     */
    class ViewHolder {
        private MyTextView cphm;
        private ContentItem khmc;
        private ContentItem hwlx;
        private ContentItem hwmc;
        private ContentItem ggxh;
        private ContentItem ysdw;
        private TextView confirm;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.qrxc_cphm);
            khmc = view.findViewById(R.id.qrxc_khmc);
            hwlx = view.findViewById(R.id.qrxc_hwlx);
            hwmc = view.findViewById(R.id.qrxc_hwmc);
            ggxh = view.findViewById(R.id.qrxc_ggxh);
            ysdw = view.findViewById(R.id.qrxc_ysdw);
            confirm = view.findViewById(R.id.qrxc_confirm);
        }
    }
}
