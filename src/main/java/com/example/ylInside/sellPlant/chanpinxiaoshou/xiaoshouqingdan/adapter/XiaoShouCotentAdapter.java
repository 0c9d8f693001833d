/*
 * Lists contract rows from HeTongHwBean objects, showing the customer name, contract number, two
 * unit prices, a total, a truck count, tonnage and a roll count, with amounts formatted by
 * MathUtils.getQfwNum. Tapping a row opens XiaoShouYunShuContent and passes that row's bean
 * together with the request map given to this adapter. The detail screen reads time and hwlx from
 * that map for its own queries.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.XiaoShouYunShuContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品销售  --  合同内容adapter
 */

public class XiaoShouCotentAdapter extends BaseAdapter {
    /**
     * Handed unchanged to every row's click; replaceAll never replaces it, so it stays as given at
     * construction.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<HeTongHwBean> data;
    private Context context;

    public XiaoShouCotentAdapter(Context context, HashMap<String, Object> requestMap, ArrayList<HeTongHwBean> data) {
        this.context = context;
        this.requestMap = requestMap;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position.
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
        // Inflation and view lookup happen only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xs_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener captures this row's bean. The listener is set again on every
        // bind, so a recycled view never opens an earlier row's contract.
        final HeTongHwBean bean = data.get(position);
        holder.khmc.setText(LTextUtils.getText(bean.khmcName));
        holder.htbh.setContent(bean.xshtbh);
        // The two price rows get different colours; the total row uses the plain overload with
        // only the unit.
        holder.djje.setContent(MathUtils.getQfwNum(bean.hwdj), R.color.car_count_green, "元");
        holder.jjje.setContent(MathUtils.getQfwNum(bean.avgdj), R.color.car_count_orange, "元");
        holder.fhje.setContent(MathUtils.getQfwNum(bean.jshj), "元");

        // zcs goes through Integer.valueOf and is shown as a whole count with the unit 车. hwjsSj
        // below also goes through Integer.valueOf before formatting.
        holder.fhcs.setContent(Integer.valueOf(bean.zcs), "车");
        holder.fhds.setContent(MathUtils.getQfwNum(bean.hwjz), "吨");
        holder.fhjs.setContent(MathUtils.getQfwNum(Integer.valueOf(bean.hwjsSj)), "卷");

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, XiaoShouYunShuContent.class);
                intent.putExtra("bean", bean);
                intent.putExtra("requestMap", requestMap);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Swaps the list reference and redraws all rows; the caller's list is used as is.
     */
    public void replaceAll(ArrayList<HeTongHwBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the nine row views once per inflated row.
     */
    class ViewHolder {
        public ViewHolder(View itemView) {
            khmc = itemView.findViewById(R.id.xs_content_khmc);
            htbh = itemView.findViewById(R.id.xs_content_htbh);
            djje = itemView.findViewById(R.id.xs_content_djje);
            jjje = itemView.findViewById(R.id.xs_content_jjje);
            fhje = itemView.findViewById(R.id.xs_content_fhje);
            fhcs = itemView.findViewById(R.id.xs_content_fhcs);
            fhds = itemView.findViewById(R.id.xs_content_fhds);
            fhjs = itemView.findViewById(R.id.xs_content_fhjs);
            content = itemView.findViewById(R.id.xs_content_content);
        }

        private final MyTextView khmc;
        private final ContentItem htbh;
        private final ContentItem djje;
        private final ContentItem jjje;
        private final ContentItem fhje;
        private final ContentItem fhcs;
        private final ContentItem fhds;
        private final ContentItem fhjs;
        private final View content;
    }
}
