/*
 * Binds a list of record maps to rows of the fangke_item layout, one map per row, read by string
 * keys such as "name", "lxdh", "qnl", "rcsy", "jdr", "stime" and "etime". Each row can dial its
 * phone number, open FangKeContent with the row map, and, when type is "审核", show a button that
 * calls the listener passed in by the owner. replaceAll swaps in a whole new list and refreshes
 * the view.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe.FangKeContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FangKeAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount treats a null list as empty, but getItem and getView index it directly.
     */
    private ArrayList<Map<String,Object>> data;
    /**
     * One listener is shared by every row's shenhe button, so the owner finds the row through the
     * tag set in getView.
     */
    private View.OnClickListener click;
    private String type;

    public FangKeAdapter(Context context, ArrayList<Map<String,Object>> data,String type,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type=type;
        this.click=click;
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its ViewHolder stored as the tag only once,
        // and later binds reuse the cached children.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fangke_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Captured as final so each click listener below acts on this row's map. The listeners are
        // set again on every bind because a recycled view may now show a different row.
        final Map<String,Object> bean = data.get(i);
        holder.name.setText(LTextUtils.getText(bean.get("name")));
        holder.phone.setContent(String.valueOf(bean.get("lxdh")), context.getResources().getColor(R.color.blue_color));
        holder.phone.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                StringUtil.call(context,String.valueOf(bean.get("lxdh")));
            }
        });
        holder.quxiang.setContent(bean.get("qnl"));
        holder.shiyou.setContent(bean.get("rcsy"));
        holder.jdr.setContent(bean.get("jdr"));
        holder.fwsj.setContent(bean.get("stime"));
        holder.lksj.setContent(bean.get("etime"));
        // A null or empty type hides the button, and only the exact text "审核" shows it.
        if(StringUtil.isNotEmpty(type)&&type.equals("审核")){
            holder.shenhe.setVisibility(View.VISIBLE);
        }else{
            holder.shenhe.setVisibility(View.GONE);
        }

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent=new Intent(context, FangKeContent.class);
                // The row map must be Serializable to go into the intent, or this cast throws.
                intent.putExtra("bean", (Serializable) bean);
                intent.putExtra("needBut",false);
                context.startActivity(intent);
            }
        });
        holder.shenhe.setOnClickListener(click);
        // The row map is stored on the button under the fangke_shenhe key so the shared listener
        // can tell which row was pressed.
        holder.shenhe.setTag(R.id.fangke_shenhe,data.get(i));

        return view;
    }

    public void replaceAll(List<Map<String,Object>> list){
        // The list must be an ArrayList because it is cast and then kept.
        this.data= (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView name;
        private ContentItem phone;
        private ContentItem quxiang;
        private ContentItem shiyou;
        private ContentItem jdr;
        private ItemLabel fwsj;
        private ItemLabel lksj;
        private View shenhe;
        private View content;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.fangke_name);
            phone = view.findViewById(R.id.fangke_phone);
            quxiang = view.findViewById(R.id.fangke_quxiang);
            shiyou = view.findViewById(R.id.fangke_shiyou);
            jdr = view.findViewById(R.id.fangke_jdr);
            fwsj = view.findViewById(R.id.fangke_fwsj);
            lksj = view.findViewById(R.id.fangke_lksj);
            shenhe = view.findViewById(R.id.fangke_shenhe);
            content = view.findViewById(R.id.fangke_content);
        }
    }
}
