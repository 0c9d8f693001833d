/*
 * Binds TransportBean rows into hy_add_item views in one of two modes chosen by the type string.
 * getView fills a recycled row through its ViewHolder, and a tap on the row body opens
 * HyContentActivity. It also hands the row button to the caller's listener, tagging the button
 * with the row's bean so the listener knows which item was pressed. replaceAll swaps the list and
 * the mode together, then asks the attached list to redraw.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunruku.HyContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyAddAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TransportBean> data;
    /**
     * Mode read on every getView call: "0" selects the editable layout, and any other value
     * selects the loading layout. It must not be null, because equals is called on it.
     */
    private String type;
    public NoFastClickListener myclick;

    public HyAddAdapter(Context context, ArrayList<TransportBean> data, String type,NoFastClickListener listener) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.myclick = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not asked for any position.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a bean.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered, and stores the holder in the tag so that
        // later binds skip the findViewById lookups.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.hy_add_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransportBean transportBean = data.get(position);
        holder.bdhm.setContent(transportBean.bdhm);
        holder.khmc.setText(LTextUtils.getText(transportBean.khmcName));
        holder.chmc.setContent(transportBean.hwmcm);
        holder.ggxh.setContent(transportBean.ggxhm);
        holder.xcdd.setContent(transportBean.hyXcddm);
        holder.cph.setContent(transportBean.hyCph);
        holder.xcdd.setContent(transportBean.hyXcddm);
        holder.shbz.setContent(transportBean.shbz);
        // For example, type "0" shows xcdd and cph and labels the button 移除, while "1" hides both
        // and labels it 装车. Each branch sets all three properties, so a recycled row never keeps
        // the other mode's state.
        if(type.equals("0")){//可修改
            holder.xcdd.setVisibility(View.VISIBLE);
            holder.cph.setVisibility(View.VISIBLE);
            holder.button.setText("移除");
        }else{
            holder.xcdd.setVisibility(View.GONE);
            holder.cph.setVisibility(View.GONE);
            holder.button.setText("装车");
        }
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context,HyContentActivity.class);
                // The bean is looked up from the current data field at tap time. TransportBean
                // must be Serializable or Parcelable for this extra.
                intent.putExtra("bean",data.get(position));
                context.startActivity(intent);
            }
        });
        holder.button.setOnClickListener(myclick);
        // The tag is keyed by the button's own id, so the shared listener reads it with
        // getTag(R.id.hyadd_item_button). It is rewritten on each bind so a recycled button points
        // at its current bean.
        holder.button.setTag(R.id.hyadd_item_button,data.get(position));
        return view;
    }

    public void replaceAll(List<TransportBean> mList,String type) {
        // Keeps the given list itself, and the cast requires it to be an ArrayList.
        this.data = (ArrayList<TransportBean>) mList;
        this.type = type;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ItemLabel xcdd;
        private TextView button;
        private ContentItem cph;
        private ContentItem bdhm;
        private MyTextView khmc;
        private ContentItem chmc;
        private ContentItem ggxh;
        private ContentItem shbz;
        private View content;

        public ViewHolder(View view) {
            xcdd = view.findViewById(R.id.hyadd_item_xcdd);
            cph = view.findViewById(R.id.hyadd_item_cph);
            bdhm = view.findViewById(R.id.hyadd_item_bdhm);
            khmc = view.findViewById(R.id.hyadd_item_khmc);
            chmc = view.findViewById(R.id.hyadd_item_chmc);
            ggxh = view.findViewById(R.id.hyadd_item_ggxh);
            shbz = view.findViewById(R.id.hyadd_item_shbz);
            button = view.findViewById(R.id.hyadd_item_button);
            content = view.findViewById(R.id.hyadd_item_content);
        }
    }
}
