/*
 * Binds TransportBean rows into hy_zcd_item views, each showing zcdh, zcckm, a combined totals
 * line, zcsj and bzxx. Edit and delete controls appear only for rows whose flag is "0". Both
 * controls report to the single listener supplied by the caller, which reads the row's bean from
 * the view's tag. A tap on the row body opens HyZcdContentActivity with that bean, and replaceAll
 * swaps the list and redraws.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HyZcdContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyZcdListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;
    /**
     * A single listener serves both the edit and delete views of every row. It can tell them apart
     * by view id and find the bean under the matching tag key.
     */
    public NoFastClickListener myclick;

    public HyZcdListAdapter(Context context, ArrayList<TransportBean> data,NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.hy_zcd_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean transportBean = data.get(position);
        holder.zcdh.setText(LTextUtils.getText(transportBean.zcdh));
        holder.zcck.setContent(transportBean.zcckm);
        // Concatenates the three totals. For example, zcs 2, zds 30 and zjs 8 give "2车/30吨/8卷".
        holder.count.setContent(transportBean.zcs+"车/"+transportBean.zds+"吨/"+transportBean.zjs+"卷");
        holder.zcsj.setContent(transportBean.zcsj);
        holder.bzxx.setContent(transportBean.bzxx);
        // The emptiness check runs first, so a null flag falls to the else branch rather than
        // calling equals on null. Both branches set visibility, so a recycled row never keeps an
        // earlier row's state.
        if(StringUtil.isNotEmpty(transportBean.flag)&&transportBean.flag.equals("0")){//可修改
            holder.edit.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.VISIBLE);
        }else{
            holder.edit.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
        }
        // Listeners and tags are set even when the views are hidden. Each tag is keyed by its own
        // view's id and rewritten on every bind, so a recycled row points at its current bean.
        holder.edit.setOnClickListener(myclick);
        holder.edit.setTag(R.id.hyzcd_item_edit,data.get(position));

        holder.del.setOnClickListener(myclick);
        holder.del.setTag(R.id.hyzcd_item_del,data.get(position));

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context,HyZcdContentActivity.class);
                // Looks the bean up in the current data field at tap time. TransportBean must be
                // Serializable or Parcelable for this extra.
                intent.putExtra("bean",data.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }

    public void replaceAll(List<TransportBean> mList) {
        // Keeps the given list itself, and the cast requires an ArrayList.
        this.data = (ArrayList<TransportBean>) mList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView zcdh;
        private ContentItem zcck;
        private ContentItem count;
        private ItemLabel zcsj;
        private ContentItem bzxx;
        private View content;
        private View del;
        private View edit;

        public ViewHolder(View view) {
            zcdh = view.findViewById(R.id.hyzcd_item_zcdh);
            zcck = view.findViewById(R.id.hyzcd_item_zcck);
            count = view.findViewById(R.id.hyzcd_item_count);
            zcsj = view.findViewById(R.id.hyzcd_item_zcsj);
            bzxx = view.findViewById(R.id.hyzcd_item_bzxx);
            content = view.findViewById(R.id.hyzcd_item_content);
            del = view.findViewById(R.id.hyzcd_item_del);
            edit = view.findViewById(R.id.hyzcd_item_edit);
        }
    }
}
