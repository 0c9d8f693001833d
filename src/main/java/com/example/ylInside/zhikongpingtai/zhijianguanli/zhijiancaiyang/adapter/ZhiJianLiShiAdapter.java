/*
 * Binds sampling records to rows of the zhijian_lishi_item layout, recycling rows through a
 * ViewHolder kept in each row's tag. On each bind it derives a status label from isqy and iscy,
 * uses type to choose which timestamp to show, and uses type and zjglZjdId to decide whether the
 * row's button appears. The button carries its row's bean under the button id as tag key, for the
 * NoFastClickListener passed in.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ZhiJianLiShiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ZhiKongBean> data;
    private String type;
    private NoFastClickListener click;

    public ZhiJianLiShiAdapter(Context context, ArrayList<ZhiKongBean> data, String type, NoFastClickListener click) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zhijian_lishi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhiKongBean rBean = data.get(position);
        holder.cybh.setText(LTextUtils.getText(rBean.cybh));
        holder.hwmc.setContent(rBean.ggxhm);
        holder.cphm.setContent(rBean.zcphm);
        holder.cfdd.setContent(rBean.xcddm);
        // isqy "1" takes precedence over iscy: a record with isqy "1" and iscy "2" shows 【已取样】.
        // Only otherwise is iscy checked, and an empty iscy or any value other than "1" or "2"
        // clears the label. Clearing it also wipes text left over from a recycled row.
        if (StringUtil.isNotEmpty(rBean.isqy) && rBean.isqy.equals("1")) {
            holder.status.setText("【已取样】");
        } else if (StringUtil.isEmpty(rBean.iscy)) {
            holder.status.setText("");
        } else if (rBean.iscy.equals("1")) {
            holder.status.setText("【已采样】");
        } else if (rBean.iscy.equals("2")) {
            holder.status.setText("【不采样】");
        } else {
            holder.status.setText("");
        }
        // Type "0" labels the row with "采" and the cysj time; any other type uses "取" and qysj.
        if (type.equals("0")) {
            holder.cjsj.setContent("采", rBean.cysj);
        } else {
            holder.cjsj.setContent("取", rBean.qysj);
        }
        // Type "1" always shows the button; otherwise it shows only when zjglZjdId is empty or
        // "0". For example, type "0" with zjglZjdId "15" hides it.
        if (type.equals("1") || StringUtil.isEmpty(rBean.zjglZjdId) || rBean.zjglZjdId.equals("0")) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);
        }
        holder.button.setOnClickListener(click);
        // Keyed by the button id, matching the key the click listener reads to find the row's
        // bean.
        holder.button.setTag(R.id.caiyang_item_button, data.get(position));

        return convertView;
    }

    public void replaceAll(List<ZhiKongBean> li) {
        // Takes the given list itself as backing data; it must be an ArrayList for the cast to
        // hold.
        data = (ArrayList<ZhiKongBean>) li;
        notifyDataSetChanged();
    }

    class ViewHolder {

        private MyTextView cybh;
        private TextView status;
        private ContentItem hwmc;
        private ContentItem cphm;
        private ContentItem cfdd;
        private ItemLabel cjsj;
        private TextView button;

        public ViewHolder(View view) {
            cybh = view.findViewById(R.id.caiyang_item_cybh);
            status = view.findViewById(R.id.caiyang_item_status);
            hwmc = view.findViewById(R.id.caiyang_item_hwmc);
            cphm = view.findViewById(R.id.caiyang_item_cphm);
            cfdd = view.findViewById(R.id.caiyang_item_cfdd);
            cjsj = view.findViewById(R.id.caiyang_item_cjsj);
            button = view.findViewById(R.id.caiyang_item_button);
        }

    }
}
