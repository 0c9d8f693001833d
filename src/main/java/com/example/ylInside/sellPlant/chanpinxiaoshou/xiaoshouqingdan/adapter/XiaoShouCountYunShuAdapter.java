/*
 * Lists shipment records for XiaoShouYunShuContent with one PhBean per row, showing the number
 * header, goods, specification, carrier, plate, freight price, net weight, roll count, entry and
 * exit times, the weight note and a weighbridge-ticket view. The screen holds the same list
 * instance as data. For later pages it appends to that list and calls notifyDataSetChanged, and
 * for a fresh first page it calls replaceAll.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class XiaoShouCountYunShuAdapter extends BaseAdapter {

    /**
     * Shared with XiaoShouYunShuContent, which appends later pages to this list directly.
     */
    private ArrayList<PhBean> data;
    private Context context;

    public XiaoShouCountYunShuAdapter(Context context, ArrayList<PhBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xs_count_yunshu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhBean bean = data.get(position);
        // Only the header text goes through LTextUtils.getText; the other fields are passed
        // straight to ContentItem.setContent.
        holder.htbh.setText(LTextUtils.getText(bean.PBh));
        holder.hwmc.setContent(bean.hwmcm);
        holder.ggxh.setContent(bean.ggxhm);
        holder.ysdw.setContent(bean.ysdwName);
        holder.cphm.setContent(bean.zcphm);
        // Units are appended to the price and weight. hwjsSj goes through Integer.valueOf before
        // it is shown with the unit 卷.
        holder.yfdj.setContent(bean.yfdj, "元");
        holder.hwjz.setContent(bean.hwjz, "吨");
        holder.zcjs.setContent(Integer.valueOf(bean.hwjsSj), "卷");

        holder.jcsj.setContent(bean.jcsj);
        holder.ccsj.setContent(bean.ccsj);
        holder.shbz.setContent(bean.shbz);
        // The ticket view is filled by BangDanUtils.setOneBd from bean.dzbd, using the adapter's
        // context.
        BangDanUtils.setOneBd(context, holder.dzbd, bean.dzbd);

        return convertView;
    }

    /**
     * Called by the screen when page 1 is reloaded; it swaps the list reference and redraws.
     */
    public void replaceAll(ArrayList<PhBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the twelve row views once per inflated row.
     */
    class ViewHolder {
        public ViewHolder(View itemView) {
            htbh = itemView.findViewById(R.id.xs_ysxq_bh);
            hwmc = itemView.findViewById(R.id.xs_ysxq_hwmc);
            ggxh = itemView.findViewById(R.id.xs_ysxq_ggxh);
            ysdw = itemView.findViewById(R.id.xs_ysxq_ysdw);
            cphm = itemView.findViewById(R.id.xs_ysxq_cphm);
            yfdj = itemView.findViewById(R.id.xs_ysxq_yfdj);
            zcjs = itemView.findViewById(R.id.xs_ysxq_sjjs);
            hwjz = itemView.findViewById(R.id.xs_ysxq_hwjz);
            shbz = itemView.findViewById(R.id.xs_ysxq_shbz);
            jcsj = itemView.findViewById(R.id.xs_ysxq_jcsj);
            ccsj = itemView.findViewById(R.id.xs_ysxq_ccsj);
            dzbd = itemView.findViewById(R.id.xs_ysxq_dzbd);
        }

        private MyTextView htbh;//合同编号
        private ContentItem hwmc;//货物名称
        private ContentItem ggxh;//规格型号
        private ContentItem ysdw;//运输单位
        private ContentItem cphm;//车牌号码
        private ContentItem yfdj;//运费单价
        private ContentItem zcjs;//件数/捆数/卷数
        private ContentItem hwjz;//货物净重
        private ContentItem shbz;//毛重：*公斤；皮重：*公斤；净重：*公斤；
        private ContentItem jcsj;//进厂时间
        private ContentItem ccsj;//出厂时间
        private View dzbd;//电子磅单
    }
}
