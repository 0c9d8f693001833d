/*
 * Binds a list of ZhiKongBean records to rows of the jiaojie_guidang_item layout. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, then writes the user name, phone, IP
 * and three time fields into the row. replaceAll swaps the backing list and redraws; a null list
 * shows no rows.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接班管理
 */
public class JiaoJieGuiDangAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ZhiKongBean> data;

    public JiaoJieGuiDangAdapter(Context context, ArrayList<ZhiKongBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and gets a holder tag; a reused row takes its holder from the
        // tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaojie_guidang_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZhiKongBean bean = data.get(position);
        // Every field is rewritten on each bind, so a recycled row shows no stale values; only the
        // name goes through LTextUtils.getText.
        holder.name.setText(LTextUtils.getText(bean.userName));
        holder.phone.setContent(bean.phone);
        holder.ip.setContent(bean.ip);
        // The sbsj label shows the bean's cjsj field.
        holder.sbsj.setContent(bean.cjsj);
        holder.shsj.setContent(bean.shsj);
        holder.xbsj.setContent(bean.xbsj);
        return convertView;
    }

    // 布局文件对应的ViewHolder类
    class ViewHolder {
        private MyTextView name;
        private ContentItem phone;
        private ContentItem ip;
        private ContentItem shsj;
        private ItemLabel sbsj;
        private ItemLabel xbsj;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.jiaojie_name);
            phone = convertView.findViewById(R.id.jiaojie_phone);
            ip = convertView.findViewById(R.id.jiaojie_ip);
            shsj = convertView.findViewById(R.id.jiaojie_shsj);
            sbsj = convertView.findViewById(R.id.jiaojie_sbsj);
            xbsj = convertView.findViewById(R.id.jiaojie_xbsj);
        }
    }

    public void replaceAll(List<ZhiKongBean> list) {
        // The list is kept by reference and cast to ArrayList, so callers must pass an ArrayList
        // or the cast throws ClassCastException.
        data = (ArrayList<ZhiKongBean>) list;
        notifyDataSetChanged();
    }
}
