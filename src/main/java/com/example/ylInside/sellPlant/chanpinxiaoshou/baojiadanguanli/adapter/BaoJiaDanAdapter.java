/*
 * Binds a list of SellBean quote records to baojiadan_item rows for a ListView. Each row's views
 * are cached in a ViewHolder that is stored as the row's tag. The type string chosen by the caller
 * sets the captions and the visibility of the two action buttons. Both buttons share the caller's
 * click listener and carry their row's bean as a keyed tag, so the listener can tell which record
 * was tapped. Tapping the row body opens BaoJiaDanContent for that bean. replaceAll swaps the list
 * and the type together and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli.BaoJiaDanContent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  报价单的适配器
 */

public class BaoJiaDanAdapter extends BaseAdapter {
    private ArrayList<SellBean> data;
    private Context context;
    /**
     * Sets the button mode. "0" and "1" show two captioned buttons; "2" and any other value hide
     * both.
     */
    private String type;
    /**
     * Supplied by the caller and attached to both buttons of every row; the adapter never calls it
     * itself.
     */
    private View.OnClickListener myClick;
    public BaoJiaDanAdapter(Context context,ArrayList<SellBean> data,String type,View.OnClickListener myClick){
        this.context = context;
        this.data = data;
        this.type = type;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView can be given this adapter before any
        // data arrives.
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
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. attachToRoot is false because the
        // ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.baojiadan_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SellBean bean = data.get(position);
        viewHolder.hwlx.setText(LTextUtils.getText(bean.hwlxm));
        viewHolder.hwmc.setContent(bean.hwmcm);
        viewHolder.czsm.setContent(bean.czsm);
        viewHolder.cpbj.setContent(bean.cpbj);
        viewHolder.cpms.setContent(bean.cpms);
        viewHolder.cjsj.setContent(bean.cjsj);

        // The record is stored under the button's own id. The listener must read it back with
        // v.getTag(R.id.bjd_button), or R.id.bjd_more for the other button. It is set again on
        // every bind because a recycled row may have shown a different record.
        viewHolder.button.setOnClickListener(myClick);
        viewHolder.button.setTag(R.id.bjd_button,data.get(position));
        viewHolder.more.setOnClickListener(myClick);
        viewHolder.more.setTag(R.id.bjd_more,data.get(position));

        // For example, type "1" captions the buttons 下架 and 归档. An unknown type leaves whatever
        // captions a recycled row had, but the next block hides the buttons anyway.
        if (type.equals("0")){
            viewHolder.button.setText("上架");
            viewHolder.more.setText("更多");
        } else if (type.equals("1")){
            viewHolder.button.setText("下架");
            viewHolder.more.setText("归档");
        } else if (type.equals("2")){
            viewHolder.button.setText("");
            viewHolder.more.setText("");
        }

        // Visibility is set in both branches because a recycled row keeps the state from its
        // previous bind.
        if (type.equals("0")||type.equals("1")){
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.more.setVisibility(View.VISIBLE);
        }else {
            viewHolder.button.setVisibility(View.GONE);
            viewHolder.more.setVisibility(View.GONE);
        }

        // A new listener is created on every bind and captures this position, so a recycled row
        // opens the record it now shows.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, BaoJiaDanContent.class);
                // The cast to Serializable is needed for putExtra. BaoJiaDanContent reads the bean
                // back with getSerializableExtra under the same key.
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The list is stored as passed, not copied, and type changes together with it so that every
     * row is redrawn in the new button mode.
     */
    public void replaceAll(ArrayList<SellBean> data,String type){
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Looks up a row's child views once per inflated row, so getView does not repeat findViewById
     * on recycled rows.
     */
    class ViewHolder {
        private MyTextView hwlx;
        private ContentItem hwmc,czsm,cpbj,cpms;
        private TextView button,more;
        private ItemLabel cjsj;
        private View content;
        public ViewHolder(View view){
            hwlx = view.findViewById(R.id.bjd_hwlx);
            hwmc = view.findViewById(R.id.bjd_hwmc);
            czsm = view.findViewById(R.id.bjd_czsm);
            cpbj = view.findViewById(R.id.bjd_cpbj);
            cpms = view.findViewById(R.id.bjd_cpms);
            button = view.findViewById(R.id.bjd_button);
            more = view.findViewById(R.id.bjd_more);
            cjsj = view.findViewById(R.id.bjd_cjsj);
            content = view.findViewById(R.id.bjd_content);
        }
    }
}
