/*
 * Adapter for income detail rows held as maps keyed by field name. Each rishouru_item shows the
 * unit, plate, goods, net weight and two prices. It also computes a bid income at bind time by
 * multiplying yfdjBz by hwjz. Views are recycled, and a ViewHolder kept in each view's tag holds
 * the child widgets.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.view.ContentItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RiShouRuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public RiShouRuAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rishouru_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        holder.ysdw.setContent(bean.get("ysdwName"));
        holder.cphm.setContent(bean.get("zcphm"));
        holder.hwmc.setContent(bean.get("hwlxm"));
        holder.hwjz.setContent(bean.get("hwjz"), "吨");
        holder.yfdj.setContent(bean.get("yfdj"), "元");
        holder.yfjj.setContent(bean.get("yfdjBz"), "元");
        // Both values pass through String.valueOf, so a missing key becomes the text "null" before
        // MathUtils.getHwds parses it. The product uses BigDecimal, avoiding binary floating-point
        // rounding. For example, a bid price of 12.5 and a net weight of 30.2 multiply to 377.5
        // before limtNum formats the result.
        BigDecimal jjsr = MathUtils.getHwds(String.valueOf(bean.get("yfdjBz"))).multiply(MathUtils.getHwds(String.valueOf(bean.get("hwjz"))));
        // The result is recomputed on each bind and never stored back into the row map.
        holder.jjsr.setContent(WangLaiZhangUtils.limtNum(String.valueOf(jjsr)), "元");
        holder.jcsj.setContent(bean.get("jcsj"));
        holder.ccsj.setContent(bean.get("ccsj"));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> moneylist) {
        // The cast requires an ArrayList; any other List type throws ClassCastException. The list
        // is kept by reference.
        data = (ArrayList<Map<String, Object>>) moneylist;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private ContentItem cphm;//车牌号码
        private ContentItem ysdw;//运送单位
        private ContentItem hwmc;//货物名称
        private ContentItem hwjz;//货物净重
        private ContentItem yfdj;//运费单价
        private ContentItem yfjj;//运费竞价
        private ContentItem jjsr;//竞价收入
        private ContentItem jcsj;//进厂时间
        private ContentItem ccsj;//出厂时间

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.rsr_cphm);
            ysdw = view.findViewById(R.id.rsr_ysdw);
            hwmc = view.findViewById(R.id.rsr_hwmc);
            hwjz = view.findViewById(R.id.rsr_hwjz);
            yfdj = view.findViewById(R.id.rsr_yfdj);
            yfjj = view.findViewById(R.id.rsr_jfjj);
            jjsr = view.findViewById(R.id.rsr_jjsr);
            jcsj = view.findViewById(R.id.rsr_jcsj);
            ccsj = view.findViewById(R.id.rsr_ccsj);
        }

    }
}
