/*
 * Binds a list of SellBean rows to a list view, inflating one item layout per row and reusing
 * recycled rows through a ViewHolder kept in the view's tag. getView copies the bean's text into
 * the cached child views. It then picks a background by position so the rows read as one card: the
 * top drawable on the first row, the bottom drawable on the last, the full card for a single row,
 * and plain white in between. replaceAll swaps the backing list and asks the list to redraw.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 内容-货物adapter
 *
 */
public class JiaJiContentHwAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellBean> data;

    public JiaJiContentHwAdapter(Context context, ArrayList<SellBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView index data
        // directly and are only reached while the count is above zero.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a bean across replaceAll.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a fresh one is inflated and its
        // holder attached; otherwise the holder saved on that row is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaji_hw_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SellBean bean = data.get(i);
        holder.ggxh.setText(LTextUtils.getText(bean.ggxhm));
        // Shows the two weights joined in one line, e.g. values 30 and 12 render as "30吨/12吨".
        holder.hwds.setContent(bean.hwzl + "吨/" + bean.hwzlWc + "吨");
        holder.khyt.setContent(bean.khyt);
        holder.jtyq.setContent(bean.jtyq);
        holder.bzxx.setContent(bean.bzxx);
        holder.cjsj.setContent(bean.cjsj);
        holder.jiajia.setText(LTextUtils.getText(bean.hwjj));
        // The single-row test must come first, because a one-row list also matches i == 0 and
        // would otherwise get only the top drawable. With three rows: row 0 gets top, row 1 white,
        // row 2 bottom.
        if (data.size() == 1) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_bg));
        } else if (i == 0) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_top));
        } else if (i == data.size() - 1) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_bottom));
        } else {
            holder.layout.setBackground(context.getResources().getDrawable(R.color.white));
        }

        // The divider is hidden only under the last row, and is set on every bind because a
        // recycled row keeps whatever visibility it had before.
        if (i == data.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void replaceAll(ArrayList<SellBean> list) {
        // Keeps the caller's list itself rather than a copy, then triggers a redraw.
        data = list;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the child views once per inflated row so rebinding skips repeated findViewById
     * lookups.
     */
    class ViewHolder {

        private View layout;
        private MyTextView ggxh;
        private MyTextView jiajia;
        private ContentItem hwds;
        private ContentItem khyt;
        private ContentItem jtyq;
        private ContentItem bzxx;
        private ItemLabel cjsj;
        private View line;

        public ViewHolder(View view) {
            this.layout = view.findViewById(R.id.jiaji_hw_layout);
            this.ggxh = view.findViewById(R.id.jiaji_hw_ggxh);
            this.jiajia = view.findViewById(R.id.jiaji_hw_jiajia);
            this.hwds = view.findViewById(R.id.jiaji_hw_zl);
            this.khyt = view.findViewById(R.id.jiaji_hw_khyt);
            this.jtyq = view.findViewById(R.id.jiaji_hw_jtyq);
            this.bzxx = view.findViewById(R.id.jiaji_hw_bzxx);
            this.cjsj = view.findViewById(R.id.jiaji_hw_cjsj);
            this.line = view.findViewById(R.id.jiaji_hw_line);
        }
    }
}
