/*
 * Shows notices in the defective-goods loading screen: spec, roll count and tonnage, and
 * inspection info, plus one action button per row. The cz value sets whether that button reads
 * cancel or load, and where the row's margins go. Each button carries its own bean under
 * R.id.smzc_item_button, so the shared listener gets the notice itself rather than a position.
 */
package com.example.ylInside.warehousing.querenzhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FzpAddAdapter 非正品装车添加的Adapter
 */
public class FzpAddAdapter extends BaseAdapter {

    private ArrayList<TransportBean> data;
    private Context context;
    private View.OnClickListener myClick;
    /**
     * 1 selects the cancel label with a top margin; any other value selects the load label with a
     * bottom margin.
     */
    private int type = 0;

    public FzpAddAdapter(Context context, ArrayList<TransportBean> data, View.OnClickListener myClick, int cz) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        type = cz;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fzpzc_add_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        holder.ggxh.setContentCiPin(bean.ggxhm, bean.isok);
        // Example: hwjs 3 and hwds 1.5 give "3卷/1.5吨"; a null field is printed as "null".
        holder.rkjs.setContent(bean.hwjs + "卷/" + bean.hwds + "吨");
        holder.jyxx.setContent(bean.cpjym);
        // New params are set on every bind because recycled rows may have been laid out for the
        // other mode.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 14dp converted to pixels for this screen's density, used for the side margins and for
        // either the top or the bottom margin.
        int m = StringUtil.dp2px(context, 14);
        if (type == 1) {
            holder.button.setText("取消");
            // In cancel mode the row has margins on the left, top and right; in load mode on the
            // left, right and bottom.
            params.setMargins(m, m, m, 0);
        } else {
            holder.button.setText("装车");
            params.setMargins(m, 0, m, m);
        }
        holder.layout.setLayoutParams(params);
        // The bean itself is tagged, so a tap still finds the right notice after the list changes.
        holder.button.setTag(R.id.smzc_item_button, data.get(position));
        holder.button.setOnClickListener(myClick);
        return convertView;
    }

    public void replaceAll(List<TransportBean> list) {
        // The list has to be an ArrayList, because it is cast to one.
        this.data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View layout;
        private ContentItem ggxh;
        private ContentItem rkjs;
        private ContentItem jyxx;
        private TextView button;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.smzc_item_layout);
            ggxh = view.findViewById(R.id.smzc_item_ggxh);
            rkjs = view.findViewById(R.id.smzc_item_rkjs);
            jyxx = view.findViewById(R.id.smzc_item_jyxx);
            button = view.findViewById(R.id.smzc_item_button);
        }
    }
}
