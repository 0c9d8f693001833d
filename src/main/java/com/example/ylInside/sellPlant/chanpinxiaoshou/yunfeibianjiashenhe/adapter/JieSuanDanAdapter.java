/*
 * Binds a list of string-keyed maps to rows inflated from jiesuandan_item, one row per map.
 * getView stores a ViewHolder as the tag of each new row, so findViewById runs only when a row is
 * first inflated. Each call then fills the twelve views from fixed map keys, some with a unit
 * string. replaceAll swaps the whole backing list and refreshes the rows.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JieSuanDanAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes made by its owner appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> data;
    private Context context;

    public JieSuanDanAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow row order and not the record after replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder, and every view is rebound below, so no old
        // values remain.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiesuandan_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        // The title goes through LTextUtils.getText on the PBh key, while the other views pass raw
        // map values to setContent.
        holder.jsdh
                .setText( LTextUtils.getText(map.get("PBh")));
        holder.bdhm.setContent(map.get("bdhm"));
        holder.ysdw.setContent(map.get("ysdwName"));
        holder.hwmc.setContent(map.get("hwmcm"));
        holder.ggxh.setContent(map.get("ggxhm"));
        // The two-argument form passes a unit with the value: 吨 for hwjz, 卷 for hwjsSj, and 元 for
        // the three price keys.
        holder.hwjz.setContent(map.get("hwjz"), "吨");
        holder.hwjs.setContent(map.get("hwjsSj"), "卷");
        holder.cphm.setContent(map.get("zcphm"));
        holder.yfdj.setContent(map.get("yfdjDp"), "元");
        holder.bqjg.setContent(map.get("priceBak"), "元");
        holder.bhjg.setContent(map.get("priceCurr"), "元");
        holder.scsj.setContent(map.get("cjsj"));


        return convertView;
    }


    public void replaceAll(List<Map<String, Object>> list) {
        // The cast requires the list to be an ArrayList, and any other List throws
        // ClassCastException.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView jsdh;             //结算单号
        private ContentItem bdhm;             //标的号码
        private ContentItem ysdw;             //运输单位
        private ContentItem hwmc;             //货物名称
        private ContentItem ggxh;             //规格型号
        private ContentItem hwjz;            //货物净重
        private ContentItem hwjs;            //货物件数
        private ContentItem cphm;            //车牌号码
        private ContentItem yfdj;            //原始运费单价
        private ContentItem bqjg;            //变前价格
        private ContentItem bhjg;            //变后价格
        private ItemLabel scsj;            //创建时间



        /**
         * These ids must exist in jiesuandan_item, because the views are looked up once here and
         * reused on every bind.
         */
        public ViewHolder(View convertView) {
            jsdh = convertView.findViewById(R.id.jsd_jsdh);
            bdhm = convertView.findViewById(R.id.jsd_bdhm);
            ysdw = convertView.findViewById(R.id.jsd_ysdw);
            hwmc = convertView.findViewById(R.id.jsd_hwmc);
            ggxh = convertView.findViewById(R.id.jsd_ggxh);
            hwjz = convertView.findViewById(R.id.jsd_hwjz);
            hwjs = convertView.findViewById(R.id.jsd_hwjs);
            cphm = convertView.findViewById(R.id.jsd_cphm);
            yfdj = convertView.findViewById(R.id.jsd_yfdj);
            bqjg = convertView.findViewById(R.id.jsd_bqjg);
            bhjg = convertView.findViewById(R.id.jsd_bhjg);
            scsj = convertView.findViewById(R.id.jsd_scsj);
        }

    }
}
