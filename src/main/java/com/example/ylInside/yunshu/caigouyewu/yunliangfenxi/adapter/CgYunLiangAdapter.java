/*
 * Binds each YlfxSecBean to a cg_ylfx_item row showing its shdDetail, zcs and zds, with a nested
 * list driven by CgYunLiangSecAdapter for the bean's tzds sub-items. Rows here have no click
 * action and take no time string. Rows are recycled through a ViewHolder kept in the view tag, and
 * replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运量分析的Adapter
 */
public class CgYunLiangAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxSecBean> data;

    public CgYunLiangAdapter(Context context, ArrayList<YlfxSecBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return null != data ? data.size() : 0;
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
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled; a recycled row must carry this class's
        // ViewHolder in its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cg_ylfx_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YlfxSecBean bean = data.get(position);

        viewHolder.name.setText(LTextUtils.getText(bean.shdDetail));
        viewHolder.zcs.setText(bean.zcs + "");
        viewHolder.zds.setText(MathUtils.getQfwNum(bean.zds));

        // The nested adapter is rebuilt on every bind, so a recycled row shows only the current
        // bean's tzds entries; a null tzds gives an empty nested list.
        viewHolder.list.setAdapter(new CgYunLiangSecAdapter(context, bean.tzds));
        return convertView;
    }

    class ViewHolder {
        private final MyTextView zcs;
        private final MyTextView zds;
        private final MyTextView name;
        private final MyListView list;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.ylfx_name);
            zcs = convertView.findViewById(R.id.ylfx_zcs);
            zds = convertView.findViewById(R.id.ylfx_zds);
            list = convertView.findViewById(R.id.ylfx_list);
        }
    }

    /**
     * The list must be an ArrayList, since it is cast rather than copied.
     */
    public void replaceAll(List<YlfxSecBean> data) {
        this.data = (ArrayList<YlfxSecBean>) data;
        notifyDataSetChanged();
    }
}
