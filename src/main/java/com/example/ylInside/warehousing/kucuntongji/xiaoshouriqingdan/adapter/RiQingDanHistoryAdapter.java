/*
 * Adapter for history rows of PhBean. Each rqd_history_item shows the list number, the start and
 * end times, and a bracketed status label derived from flag. Every row's enter view shares one
 * click listener passed in by the caller. Each enter view carries its row position under the
 * R.id.rqd_lishi_enter tag key, so that shared listener can tell which row was tapped.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class RiQingDanHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhBean> data;
    private View.OnClickListener myClick;

    public RiQingDanHistoryAdapter(Context context, ArrayList<PhBean> data,View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rqd_history_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PhBean bean = data.get(position);
        holder.qdbh.setText(LTextUtils.getText(bean.qdbh));
        holder.sTime.setContent(bean.stime);
        holder.eTime.setContent(bean.etime);
        // 状态 0 终止 1 发布中 2 已归档
        if (StringUtil.isEmpty(bean.flag)){
            holder.status.setText("");
        }else if (bean.flag.equals("0")){
            holder.status.setText("【已终止】");
        }else if (bean.flag.equals("1")){
            holder.status.setText("【发布中】");
        }else if (bean.flag.equals("2")){
            holder.status.setText("【已归档】");
        }else {
            holder.status.setText("");
        }
        // The listener is reattached on every bind, which is harmless because it is the same
        // shared instance.
        holder.enterXq.setOnClickListener(myClick);
        // Stores the position, not the bean, so the listener must look the row up in the adapter's
        // current list; after replaceAll, an old position indexes the new list.
        holder.enterXq.setTag(R.id.rqd_lishi_enter,position);
        return view;
    }

    public void replaceAll(ArrayList<PhBean> moneylist) {
        // Keeps the caller's list by reference; later changes to it show up on the next redraw.
        this.data = moneylist;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View enterXq;
        private MyTextView qdbh;
        private ContentItem sTime;
        private ContentItem eTime;
        private TextView status;

        public ViewHolder(View view) {
            qdbh = view.findViewById(R.id.rqd_lishi_bh);
            sTime = view.findViewById(R.id.rqd_lishi_start);
            eTime = view.findViewById(R.id.rqd_lishi_end);
            status = view.findViewById(R.id.rqd_lishi_status);

            enterXq = view.findViewById(R.id.rqd_lishi_enter);
        }
    }
}
