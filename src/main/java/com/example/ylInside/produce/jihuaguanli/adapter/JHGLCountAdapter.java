/*
 * Lists the child beans of one summary card, each row showing a label, the planned total jhzl and
 * the remainder jhzl minus wcsl. The label depends on the tag that JHGLAdapter copies onto each
 * child before building this adapter: tag 3 shows a spec and any other tag shows the customer
 * name.
 */
package com.example.ylInside.produce.jihuaguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.bean.DbjhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class JHGLCountAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DbjhBean> data;

    public JHGLCountAdapter(Context context, ArrayList<DbjhBean> data) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jhgl_count_sec_item, parent, false);
            holder = new ViewHolder(convertView);
            // There is one holder type per view, so the untagged setTag is enough here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With tag 3 the spec comes from the first goods slot whose hwlx code is non-empty,
        // checking One, then Two, else Three.
        if (data.get(position).tag == 3) {
            if (StringUtil.isNotEmpty(data.get(position).hwlxOne)) {
                ggxh(data.get(position).ggxhmOne, holder.ggxh);
            } else if (StringUtil.isNotEmpty(data.get(position).hwlxTwo)) {
               ggxh(data.get(position).ggxhmTwo, holder.ggxh);
            } else {
                ggxh(data.get(position).ggxhmThree, holder.ggxh);
            }
        } else {
           holder.ggxh.setText(LTextUtils.getText(data.get(position).khmcName));
        }
        holder.htzs.setText(LTextUtils.getText(data.get(position).jhzl));
        // The remainder is computed as an int before display. For example, jhzl 10 and wcsl 4 show
        // 6, and it goes negative if wcsl exceeds jhzl.
        holder.syzs.setText(LTextUtils.getText(data.get(position).jhzl - data.get(position).wcsl));
        return convertView;
    }
/**
 * Shows the text before the first space, so "A B" gives "A" and text without a space is shown
 * whole; JHGLAdapter's ggxh keeps the second part instead.
 */
private void ggxh(String ggxh,TextView textView){
    String[] split = ggxh.split(" ");
    textView.setText(split[0]);
}
    class ViewHolder {
        private TextView ggxh;
        private TextView htzs;
        private TextView syzs;

        public ViewHolder(View convertView) {
            ggxh = convertView.findViewById(R.id.ggxh);
            htzs = convertView.findViewById(R.id.htzs);
            syzs = convertView.findViewById(R.id.syzs);
        }
    }
}
