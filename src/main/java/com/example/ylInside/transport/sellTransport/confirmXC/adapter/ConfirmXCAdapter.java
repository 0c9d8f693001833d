/*
 * Shows a list of TransportBean rows in confirm_item layouts, reusing each row's views through a
 * ViewHolder kept in the row's tag. Each bind fills the texts from the bean at that position,
 * showing a placeholder when zcckm is empty. It also wires two click targets: the qrxc button
 * carries the row's bean under the tag key R.id.qrxc_qrxc and hands the click to the listener
 * given to the constructor, while the content area opens ZcdContentActivity with the bean as the
 * "bean" extra. replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.transport.sellTransport.confirmXC.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.wodezcd.ZcdContentActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 装车单列表Adapter
 */
public class ConfirmXCAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<TransportBean> data;
    /**
     * One listener is shared by every row, so it can tell rows apart only by reading the bean from
     * the clicked view's R.id.qrxc_qrxc tag.
     */
    public View.OnClickListener myclick;

    public ConfirmXCAdapter(Context context, ArrayList<TransportBean> data, View.OnClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data has
        // arrived.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a bean after replaceAll reorders the
        // list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has no recycled view to offer; otherwise the
        // cached holder is reused and no views are looked up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.confirm_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean bean = data.get(position);
        holder.cphm.setText(bean.zcphm);
        // The status is wrapped in brackets, e.g. statusName "X" is shown as "【X】".
        holder.status.setText("【" + bean.statusName + "】");
        holder.chmc.setContent(bean.hwmcm);
        holder.ggxh.setContentCiPin(bean.ggxhm, bean.isok);
        if (StringUtil.isEmpty(bean.zcckm)) {
            holder.zcxx.setText("暂无装车信息");
        } else {
            // Location and time are joined by two spaces, e.g. zcckm "A" and zcsj "B" give "A  B".
            holder.zcxx.setText(bean.zcckm + "  " + bean.zcsj);
        }
        // The tag is reset on every bind because a recycled row may have shown another position's
        // bean before.
        holder.qrxc.setTag(R.id.qrxc_qrxc, data.get(position));
        holder.qrxc.setOnClickListener(myclick);
        // A fresh listener is made on each bind so that it captures this bind's position; a
        // recycled row therefore opens the bean it shows now.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, ZcdContentActivity.class);
                // The bean is read from data when the click happens, so after replaceAll it comes
                // from the new list.
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }

    public void replaceAll(List<TransportBean> list) {
        // The list is cast and kept as given, not copied, so the caller must pass an ArrayList and
        // later edits to it show up in the adapter.
        data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView cphm;
        private TextView status;
        private ContentItem chmc;
        private ContentItem ggxh;
        private TextView zcxx;
        private View content;
        private TextView qrxc;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.qrxc_cphm);
            status = view.findViewById(R.id.qrxc_zt);
            chmc = view.findViewById(R.id.qrxc_chmc);
            ggxh = view.findViewById(R.id.qrxc_ggxh);
            zcxx = view.findViewById(R.id.qrxc_zcxx);
            content = view.findViewById(R.id.qrxc_content);
            qrxc = view.findViewById(R.id.qrxc_qrxc);
        }
    }
}
