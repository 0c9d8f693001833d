/*
 * Binds ZhiKongBean records to jiaojie_shenhe_item rows, each with an action button, in one of two
 * modes chosen by type. With type "0" the audit time is hidden and the button reads 审核; with any
 * other value the audit time shows and the button reads 下班. All buttons share the
 * NoFastClickListener passed in, and each carries its row's bean as a tag so the listener can tell
 * which record was tapped. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.adapter;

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
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接班管理
 */
public class JiaoJieShenHeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ZhiKongBean> data;
    /**
     * "0" selects audit mode and any other string selects on-shift mode; it must not be null,
     * because getView calls equals on it.
     */
    private String type;
    /**
     * One listener for every row's button; the row is identified by the button's tag.
     */
    private NoFastClickListener click;

    public JiaoJieShenHeAdapter(Context context, ArrayList<ZhiKongBean> data, String type, NoFastClickListener click) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaojie_shenhe_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhiKongBean bean = data.get(position);
        holder.name.setText(LTextUtils.getText(bean.userName));
        holder.phone.setContent(bean.phone);
        holder.ip.setContent(bean.ip);
        holder.sbsj.setContent(bean.cjsj);
        holder.shsj.setContent(bean.shsj);
        // Both branches set visibility and text explicitly, so a recycled row never keeps an
        // earlier bind's state.
        if (type.equals("0")) {
            holder.shsj.setVisibility(View.GONE);
            holder.button.setText("审核");
        } else {
            holder.shsj.setVisibility(View.VISIBLE);
            holder.button.setText("下班");
        }
        holder.button.setOnClickListener(click);
        // The bean is reset on every bind so a recycled button points at its current record; the
        // listener must read it with the key R.id.jiaojie_button.
        holder.button.setTag(R.id.jiaojie_button, data.get(position));
        return convertView;
    }

    // 布局文件对应的ViewHolder类
    class ViewHolder {
        private MyTextView name;
        private ContentItem phone;
        private ContentItem ip;
        private ContentItem shsj;
        private ItemLabel sbsj;
        private TextView button;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.jiaojie_name);
            phone = convertView.findViewById(R.id.jiaojie_phone);
            ip = convertView.findViewById(R.id.jiaojie_ip);
            shsj = convertView.findViewById(R.id.jiaojie_shsj);
            sbsj = convertView.findViewById(R.id.jiaojie_sbsj);
            button = convertView.findViewById(R.id.jiaojie_button);
        }
    }

    public void replaceAll(List<ZhiKongBean> list) {
        // The list is kept by reference and cast to ArrayList, so callers must pass an ArrayList
        // or the cast throws ClassCastException.
        data = (ArrayList<ZhiKongBean>) list;
        notifyDataSetChanged();
    }
}
