/*
 * Lists application rows built from SellBean objects, reusing recycled rows through a ViewHolder
 * in each row's tag. The type string chooses where the date shows: a bottom block for "1" or "3",
 * the top label otherwise. It is also passed on to the content screen. Tapping the goods name
 * opens the goods-info activity, and tapping the row body opens the content activity; both get the
 * row's bean as the "bean" extra. The action button uses the optional caller listener and carries
 * the bean in its tag under R.id.jiaji_button.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.JiaJiContentActivity;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.JiaJiHuoWuXinXiActivity;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表adapter
 */
public class JiaJiShenQingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellBean> data;
    /**
     * Compared against "1" and "3" in getView; null or any other value picks the top-date layout.
     */
    private String type;
    /**
     * Stays null when the three-argument constructor is used, so the button is then bound with no
     * handler.
     */
    private View.OnClickListener click;

    public JiaJiShenQingAdapter(Context context, ArrayList<SellBean> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }


    public JiaJiShenQingAdapter(Context context, ArrayList<SellBean> data, String type, View.OnClickListener click) {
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
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * i is final because the anonymous click listeners below capture it.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaji_shenqing_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SellBean bean = data.get(i);
        holder.khmc.setText(LTextUtils.getText(bean.khmcName));
        holder.htbh.setContent(bean.xshtbh);
        holder.jjyy.setContent(bean.jjyy);
        // The date is written to both labels; the type check below decides which one is visible.
        holder.ddsj.setContent(bean.ddrq);
        holder.bottomDdsj.setContent(bean.ddrq);
        // The goods name is drawn in blue and gets its own click handler, separate from the row
        // body.
        holder.hwmc.setContent(bean.hwmcm, context.getResources().getColor(R.color.blue_color));
        // A new listener is set on every bind, replacing the one from the row's earlier position.
        // Because data.get(i) runs at click time, a list swapped by replaceAll before the click is
        // read at the same position.
        holder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, JiaJiHuoWuXinXiActivity.class);
                // The cast needs SellBean to be Serializable; if it is not, the failure comes at
                // click time, not at bind.
                intent.putExtra("bean", (Serializable) data.get(i));
                context.startActivity(intent);
            }
        });

        holder.cotent.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, JiaJiContentActivity.class);
                intent.putExtra("bean", (Serializable) data.get(i));
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

        // isNotEmpty guards against a null type before equals. Example: type "3" shows the bottom
        // block and hides the top date, while "2" or null does the reverse; both views are set
        // every time so recycled rows are correct.
        if (StringUtil.isNotEmpty(type) && (type.equals("1") || type.equals("3"))) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.ddsj.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.ddsj.setVisibility(View.VISIBLE);
        }

        // Re-tagged on each bind so the shared listener receives the bean of the row now shown.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.jiaji_button, data.get(i));
        return view;
    }

    public void replaceAll(List<SellBean> list) {
        // Raw cast: the list must be an ArrayList or null, or a ClassCastException is thrown.
        data = (ArrayList) list;
        this.notifyDataSetChanged();
    }

    class ViewHolder {

        private MyTextView khmc;
        private ContentItem hwmc;
        private ContentItem htbh;
        private ContentItem jjyy;
        private ItemLabel ddsj;
        private View bottomLayout;
        private ItemLabel bottomDdsj;
        private TextView button;
        /**
         * The row body area whose click opens the content activity.
         */
        private View cotent;

        public ViewHolder(View view) {
            this.khmc = view.findViewById(R.id.jiaji_khmc);
            this.hwmc = view.findViewById(R.id.jiaji_hwmc);
            this.htbh = view.findViewById(R.id.jiaji_htbh);
            this.jjyy = view.findViewById(R.id.jiaji_jjyy);
            this.ddsj = view.findViewById(R.id.jiaji_ddsj);
            this.bottomLayout = view.findViewById(R.id.jiaji_bottom_layout);
            this.bottomDdsj = view.findViewById(R.id.jiaji_bottom_ddsj);
            this.button = view.findViewById(R.id.jiaji_button);
            this.cotent = view.findViewById(R.id.jiaji_content);
        }
    }
}
