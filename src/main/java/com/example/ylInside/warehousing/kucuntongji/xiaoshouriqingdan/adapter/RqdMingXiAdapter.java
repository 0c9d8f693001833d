/*
 * Adapter for contract detail rows of PhBean. Each rqd_mingxi_item shows customer, contract
 * number, sale type, goods and two vehicle counts. It also nests a RqdMingXiSecAdapter over the
 * bean's xsqdhws list. One caller-supplied NoFastClickListener serves both the nested rows and
 * each row's ysqy button. The ysqy button carries its own PhBean under the R.id.rqd_mingxi_ysqy
 * tag key, so the listener can tell which contract was tapped.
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
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.ArrayList;

public class RqdMingXiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhBean> data;
    private NoFastClickListener myClick;

    public RqdMingXiAdapter(Context context, ArrayList<PhBean> data,NoFastClickListener myClick) {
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
            view = LayoutInflater.from(context).inflate(R.layout.rqd_mingxi_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PhBean bean = data.get(position);

        holder.khmc.setText(LTextUtils.getText(bean.khmcName));
        holder.htbh.setContent(bean.xshtbh);

        holder.ysfs.setContent(bean.xslxm);
        holder.hwmc.setContent(bean.hwlxm);
        // Shows the app-side counts appZcs and appWcs with the unit 辆.
        holder.zcs.setContent(bean.appZcs,"辆");
        holder.wcs.setContent(bean.appWcs,"辆");

        // A new nested adapter is built on every bind, including recycled views, so the inner list
        // always matches the current bean. The same listener is handed down to it.
        holder.list.setAdapter(new RqdMingXiSecAdapter(context,bean.xsqdhws,myClick));

        // Tags the bean itself rather than its position, so the listener receives that row's
        // object directly, even if the list is later replaced.
        holder.ysqy.setTag(R.id.rqd_mingxi_ysqy,data.get(position));
        holder.ysqy.setOnClickListener(myClick);
        return view;
    }

    public void replaceAll(ArrayList<PhBean> moneylist) {
        // Keeps the caller's list by reference and redraws all rows, rebuilding each nested
        // adapter.
        this.data = moneylist;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private TextView khmc;
        private final ContentItem htbh;

        private final ContentItem ysfs;
        private final ContentItem hwmc;
        private final ContentItem zcs;
        private final ContentItem wcs;
        private final MyListView list;
        private final TextView ysqy;

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.rqd_mingxi_khmc);
            htbh = view.findViewById(R.id.rqd_mingxi_htbh);
            ysfs = view.findViewById(R.id.rqd_mingxi_ysfs);
            hwmc = view.findViewById(R.id.rqd_mingxi_hwmc);
            zcs = view.findViewById(R.id.rqd_mingxi_zcs);
            wcs = view.findViewById(R.id.rqd_mingxi_wcs);
            list = view.findViewById(R.id.rqd_mingxi_list);
            ysqy = view.findViewById(R.id.rqd_mingxi_ysqy);
        }

    }
}
