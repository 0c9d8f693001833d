/*
 * Binds a list of ZhiKongBean records to rows of the zhijian_caiyang_item layout for a ListView,
 * recycling rows through a ViewHolder kept as each row's tag. Each row shows ggxhm, zcphm and
 * xcddm, and type decides whether the bottom block with the button is shown. The button carries
 * its row's bean as a keyed tag, so one shared click listener can tell rows apart. replaceAll
 * swaps the backing list and redraws.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ZhiJianCaiYangAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ZhiKongBean> data;
    /**
     * Defaults to "0", so an adapter built with the two-argument constructor hides each row's
     * bottom block and has a null click listener.
     */
    private String type = "0";
    private NoFastClickListener click;

    public ZhiJianCaiYangAdapter(Context context, ArrayList<ZhiKongBean> data) {
        this.context = context;
        this.data = data;
    }

    public ZhiJianCaiYangAdapter(Context context, ArrayList<ZhiKongBean> data, String type, NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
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
        ViewHolder holder;
        // Rows are inflated once and then reused; a recycled row keeps its holder in its tag, so
        // findViewById runs only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zhijian_caiyang_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhiKongBean rBean = data.get(position);
        holder.hwmc.setText(LTextUtils.getText(rBean.ggxhm));
        holder.cphm.setContent(rBean.zcphm);
        holder.cfdd.setContent(rBean.xcddm);
        // Any type other than "0" shows the bottom block; both branches run on every bind because
        // a reused row may carry the other state.
        if (type.equals("0")) {
            holder.bottom.setVisibility(View.GONE);
        } else {
            holder.bottom.setVisibility(View.VISIBLE);
        }
        holder.button.setOnClickListener(click);
        // Stored under the button's own id as key, which is the key the listener reads back. It is
        // reset on each bind so a recycled row never points at its earlier bean.
        holder.button.setTag(R.id.caiyang_item_button, data.get(position));

        return convertView;
    }

    public void replaceAll(List<ZhiKongBean> li) {
        // Keeps the caller's list itself rather than a copy, so li must be an ArrayList for the
        // cast to hold.
        data = (ArrayList<ZhiKongBean>) li;
        notifyDataSetChanged();
    }

    class ViewHolder {

        private MyTextView hwmc;
        private ContentItem cphm;
        private ContentItem cfdd;
        private TextView button;
        private View bottom;

        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.caiyang_item_hwmc);
            cphm = view.findViewById(R.id.caiyang_item_cphm);
            cfdd = view.findViewById(R.id.caiyang_item_cfdd);
            button = view.findViewById(R.id.caiyang_item_button);
            bottom = view.findViewById(R.id.caiyang_item_bottom);
        }

    }
}
