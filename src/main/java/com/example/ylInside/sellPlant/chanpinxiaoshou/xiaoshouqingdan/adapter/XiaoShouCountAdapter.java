/*
 * Lists a sales summary with one HeTongHwBean per row, showing a title, total tonnage, total
 * amount and a nested list of lines built with XiaoShouCountSecAdapter. Tapping a row opens
 * XiaoShouQingDanContent and puts a map of that row's hwlx and this adapter's time in the "bean"
 * extra. replaceAll updates the list and time together, so a row tapped after a refresh sends the
 * new time.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.XiaoShouQingDanContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品销售清单 --- 货物汇总  adapter
 */

public class XiaoShouCountAdapter extends BaseAdapter {
    private Context context;
    /**
     * The value put into each row's click map; it changes only through replaceAll.
     */
    private String time;
    private ArrayList<HeTongHwBean> data;

    public XiaoShouCountAdapter(Context context, String time, ArrayList<HeTongHwBean> data) {
        this.context = context;
        this.data = data;
        this.time = time;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xs_count_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HeTongHwBean bean = data.get(position);
        // When CyhwUtils.getCheJianName returns a non-empty name for hwlx, the title is that name
        // plus a fixed suffix. Otherwise the bean's own hwlxm text is shown.
        String cheJianName = CyhwUtils.getCheJianName(bean.hwlx);
        if (StringUtil.isNotEmpty(cheJianName)) {
            holder.title.setText(cheJianName + "产成品");
        } else {
            holder.title.setText(bean.hwlxm);
        }

        holder.xsds.setText(MathUtils.getQfwNum(bean.zds));
        holder.xsje.setText(MathUtils.getQfwNum(bean.zje));

        // A new nested adapter is built on every bind, so a recycled row always shows this bean's
        // fhds lines.
        XiaoShouCountSecAdapter secAdapter = new XiaoShouCountSecAdapter(context, bean.fhds);
        holder.secList.setAdapter(secAdapter);

        // The listener is set again per bind so the tap matches the current bean.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The map is built at tap time and reads the time field at that moment, so a
                // replaceAll after binding still changes the value sent.
                HashMap map = new HashMap();
                map.put("hwlx", bean.hwlx);
                map.put("time", time);
                Intent intent = new Intent(context, XiaoShouQingDanContent.class);
                intent.putExtra("bean", map);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Both values are replaced before the redraw, so rows and later taps agree.
     */
    public void replaceAll(ArrayList<HeTongHwBean> data, String time) {
        this.data = data;
        this.time = time;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ViewHolder(View itemView) {
            title = itemView.findViewById(R.id.xs_count_title);
            content = itemView.findViewById(R.id.xs_count_content);
            xsds = itemView.findViewById(R.id.xs_count_xsds);
            xsje = itemView.findViewById(R.id.xs_count_xsje);
            secList = itemView.findViewById(R.id.xs_count_seclist);
        }

        private final MyTextView title;
        private final View content;
        private final MyTextView xsds;
        private final MyTextView xsje;
        private final MyListView secList;
    }
}
