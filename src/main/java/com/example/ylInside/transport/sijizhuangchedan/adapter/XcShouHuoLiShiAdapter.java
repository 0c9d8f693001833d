/*
 * Binds TransportBean objects into xinchang_lishi_item rows. For each row, getView fills in the
 * texts and puts the two first-stage times in order. It shows or hides the slip view through
 * BangDanUtils. Tapping the row opens ZcdContentActivity with the bean at that position, and
 * replaceAll swaps the list and triggers a redraw.
 */
package com.example.ylInside.transport.sijizhuangchedan.adapter;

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
import com.example.ylInside.utils.BangDanUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class XcShouHuoLiShiAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;

    public XcShouHuoLiShiAdapter(Context context, ArrayList<TransportBean> data) {
        this.context = context;
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled row brings its ViewHolder in its tag, so every
        // field below is rebound each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinchang_lishi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        holder.cphm.setText(bean.zcphm);
        holder.status.setText("【" + bean.statusName + "】");
        holder.chmc.setContent(bean.ggxhm);
        holder.hwjz.setContent(bean.hwjz, "吨");
        // 两个时间都有时，较早的显示在前
        if (!StringUtil.isEmpty(bean.ycfjSj) && !StringUtil.isEmpty(bean.ycjlSj)) {
            if (bean.ycjlSj.compareTo(bean.ycfjSj) > 0) {
                holder.yjsj.setContent(bean.ycfjSj);
                holder.fjsj.setContent(bean.ycjlSj);
            } else {
                holder.yjsj.setContent(bean.ycjlSj);
                holder.fjsj.setContent(bean.ycfjSj);
            }
        } else {
            // With either time empty there is nothing to order, so each time goes to its own item
            // unchanged.
            holder.yjsj.setContent(bean.ycjlSj);
            holder.fjsj.setContent(bean.ycfjSj);
        }
        holder.ejsj.setContent(bean.ecjlSj);
        // Hides the slip view when dzbd is empty, otherwise makes it open that path on tap.
        BangDanUtils.setOneBd(context, holder.dzbd, bean.dzbd);
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ZcdContentActivity.class);
                // The bean is read at click time rather than bind time, so after replaceAll the
                // position indexes the new list; putExtra needs TransportBean to be Serializable
                // or Parcelable.
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void replaceAll(List<TransportBean> list) {
        // The given list becomes the backing list itself, so later changes to it show after the
        // next notify.
        this.data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View dzbd;
        private MyTextView cphm;
        private TextView status;
        private ContentItem chmc;
        private ContentItem hwjz;
        private ContentItem yjsj;
        private ContentItem fjsj;

        private ContentItem ejsj;
        private View content;

        public ViewHolder(View view) {
            dzbd = view.findViewById(R.id.xinchang_ls_dzbd);
            cphm = view.findViewById(R.id.xinchang_ls_cphm);
            status = view.findViewById(R.id.xinchang_ls_zt);
            chmc = view.findViewById(R.id.xinchang_ls_chmc);
            hwjz = view.findViewById(R.id.xinchang_ls_hwjz);
            yjsj = view.findViewById(R.id.xinchang_ls_yjsj);
            fjsj = view.findViewById(R.id.xinchang_ls_fjsj);
            ejsj = view.findViewById(R.id.xinchang_ls_ejsj);
            content = view.findViewById(R.id.xinchang_ls_content);
        }
    }
}
