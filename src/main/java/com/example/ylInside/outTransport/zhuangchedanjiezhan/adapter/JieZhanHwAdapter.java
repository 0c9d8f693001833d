/*
 * Binds rail cargo records, each a map, to hyjz_hw_item rows. Each row shows supplier, contract
 * number, tons and wagon counts, and derives the remaining wagon count that picks the status text
 * and badge. The type given to the constructor decides whether the bottom action bar is shown. The
 * QR button opens a popup for the row's own ewmPath. The content area and the load button send
 * clicks to the shared listener, and each carries the row record as a tag keyed by its own id.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 运输板块---【内部装车--火运】
 */

public class JieZhanHwAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    private String type;

    public JieZhanHwAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return data == null ? 0 : data.size();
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
    public View getView(int i, View view, ViewGroup parent) {
        // Rows are recycled through the holder stored as the view's tag.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hyjz_hw_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> bean = data.get(i);
        holder.gysm.setText(LTextUtils.getText(bean.get("gysName")));
        holder.htbh.setContent(bean.get("cghtbh"));
        holder.zds.setContent(bean.get("hwZczs"), "吨");
        // The text shows total wagons and then received wagons, for example "10节/7节".
        holder.num.setContent(bean.get("hwZjs") + "节/" + bean.get("hwYjz") + "节");
        holder.hwgg.setContent(bean.get("ggxhm"));
        // Both counts must be Integer values for these casts. For example, 10 - 7 = 3 gives 【未接站】
        // and a badge of 3, while 10 - 10 = 0 gives 【已完成】 and hides the badge.
        int ws = (int) bean.get("hwZjs") - (int) bean.get("hwYjz");
        if (ws == 0) {
            holder.jzzt.setText("【已完成】");
            holder.wjzNum.setVisibility(View.GONE);
        } else {
            holder.jzzt.setText("【未接站】");
            holder.wjzNum.setText(String.valueOf(ws));
            holder.wjzNum.setVisibility(View.VISIBLE);
        }
        // Only the exact value "list" shows the bottom bar, so type must not be null.
        if (type.equals("list")) {
            holder.bottom.setVisibility(View.VISIBLE);
        } else {
            holder.bottom.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures this row's bean, so a recycled row
        // opens the current row's QR image.
        holder.ewm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showEwmPop(context, (String) bean.get("ewmPath"));
            }
        });

        // The tags are keyed by hyjz_content and hyjz_zc, the same ids as the views, so the shared
        // listener can read the record back by the id of the clicked view.
        holder.content.setOnClickListener(click);
        holder.content.setTag(R.id.hyjz_content, data.get(i));
        holder.zhuangche.setOnClickListener(click);
        holder.zhuangche.setTag(R.id.hyjz_zc, data.get(i));
        return view;
    }

    class ViewHolder {
        private View content;
        private MyTextView gysm;
        private ContentItem htbh;
        private ContentItem zds;
        private ContentItem num;
        private ContentItem hwgg;
        private TextView jzzt;
        private TextView wjzNum;
        private View bottom;
        private TextView zhuangche;
        private TextView ewm;//二维码

        public ViewHolder(View root) {
            content = root.findViewById(R.id.hyjz_content);
            gysm = root.findViewById(R.id.hyjz_gysm);
            htbh = root.findViewById(R.id.hyjz_htbh);
            zds = root.findViewById(R.id.hyjz_zds);
            num = root.findViewById(R.id.hyjz_num);
            hwgg = root.findViewById(R.id.hyjz_hwgg);
            jzzt = root.findViewById(R.id.hyjz_jzzt);
            wjzNum = root.findViewById(R.id.hyjz_wjzNum);
            bottom = root.findViewById(R.id.hyjz_bottom);
            zhuangche = root.findViewById(R.id.hyjz_zc);
            ewm = root.findViewById(R.id.hyjz_ewm);
        }
    }

    /**
     * Swaps in the new list reference and redraws.
     */
    public void replaceAll(ArrayList<Map<String, Object>> list) {
        this.data = list;
        notifyDataSetChanged();
    }
}
