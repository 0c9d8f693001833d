/*
 * Shows TransportBean records as cards with the contract number, loading order number, ship
 * number, supplier, delivery place, goods type and name, spec, weight in tons, and creation and
 * loading times. The type string given at construction is the same for all rows. Edit and delete
 * controls appear only when it equals "待审". Tapping a card body opens ShuiYunContentActivity with
 * the record, stamped with that type, as the Serializable extra "bean". Edit and delete clicks go
 * to the caller's listener, with the record attached as a keyed tag. replaceAll swaps the list and
 * redraws.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShuiYunListAdapter extends BaseAdapter {

    private ArrayList<TransportBean> data;
    /**
     * Must be non-null: getView calls equals on it, so a null type throws on the first bind.
     */
    private String type;
    private Context context;
    private View.OnClickListener click;

    public ShuiYunListAdapter(Context context, ArrayList<TransportBean> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shuiyun_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean fBean = data.get(position);
        holder.htbh.setText(LTextUtils.getText(fBean.cghtbh));
        holder.zcdh.setContent(fBean.zcdh);
        holder.ch.setContent(fBean.syCh);
        holder.gysm.setContent(fBean.gysName);
        holder.shdd.setContent(fBean.shddm);
        holder.hwmc.setContent(fBean.hwlxm + "/" + fBean.hwmcm);
        holder.hwgg.setContent(fBean.ggxhm);
        holder.hwzl.setContent(fBean.hwzl, "吨");

        holder.cjsj.setContent(fBean.cjsj);
        holder.zcsj.setContent(fBean.zcsj);

        // Both branches set visibility explicitly because row views are recycled and would
        // otherwise keep whatever state they were last given.
        if (type.equals("待审")) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.VISIBLE);

        } else {
            holder.edit.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
        }
        // The listener captures position and reads data at click time; after replaceAll it
        // therefore reads the new list at that index.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent i = new Intent(context, ShuiYunContentActivity.class);
                // The type is written onto the bean in the shared list before it is serialized, so
                // the detail screen receives it as part of the record.
                data.get(position).appType = type;
                // TransportBean must implement Serializable, or this cast throws
                // ClassCastException.
                i.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(i);
            }
        });

        holder.edit.setOnClickListener(click);
        // The tag is keyed by the control's own id; the shared listener must read it with the same
        // key to learn which record was tapped.
        holder.edit.setTag(R.id.shuiyun_edit, data.get(position));

        holder.del.setOnClickListener(click);
        // Delete uses its own id as the tag key, so one listener can tell edit and delete apart by
        // key as well as by view.
        holder.del.setTag(R.id.shuiyun_del, data.get(position));

        return convertView;
    }

    class ViewHolder {
        private MyTextView htbh;
        private ContentItem zcdh, ch, gysm, shdd, hwmc, hwgg, hwzl;
        private ItemLabel cjsj, zcsj;
        private View edit, del, content;

        public ViewHolder(View v) {
            htbh = v.findViewById(R.id.shuiyun_htbh);
            zcdh = v.findViewById(R.id.shuiyun_zcdh);
            ch = v.findViewById(R.id.shuiyun_ch);
            gysm = v.findViewById(R.id.shuiyun_gysm);
            shdd = v.findViewById(R.id.shuiyun_shdd);
            hwmc = v.findViewById(R.id.shuiyun_hwmc);
            hwgg = v.findViewById(R.id.shuiyun_hwgg);
            hwzl = v.findViewById(R.id.shuiyun_hwzl);

            cjsj = v.findViewById(R.id.shuiyun_cjsj);
            zcsj = v.findViewById(R.id.shuiyun_zcsj);

            edit = v.findViewById(R.id.shuiyun_edit);
            del = v.findViewById(R.id.shuiyun_del);

            content = v.findViewById(R.id.shuiyun_content);
        }

    }

    public void replaceAll(List<TransportBean> datas) {
        // The caller must pass an ArrayList, or the cast throws ClassCastException.
        this.data = (ArrayList<TransportBean>) datas;
        notifyDataSetChanged();
    }
}
