/*
 * Turns a list of freight price row maps into list rows showing the shipping place, the address,
 * the prices before and after the change, the adjustment amount and the creation time. getView
 * inflates a row once, caches its ContentItem fields in a ViewHolder tag and rebinds them when the
 * row is reused. replaceAll swaps the whole list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:运费调价内部页面的Adapter
 */
public class YunFeiTiaoJiaContentAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public YunFeiTiaoJiaContentAdapter(Context context, ArrayList<Map<String, Object>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested from getView.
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
        // Only a fresh view is inflated and given a holder; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.yunfeitiaojia_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // Joins province, city and county with slashes, for example A/B/C; a missing key is
        // rendered as the text null by string concatenation.
        holder.fhdd.setContent(bean.get("fhdProvinceName") + "/" + bean.get("fhdCityName") + "/" + bean.get("fhdCountyName"));
        holder.xxdz.setContent(bean.get("fhdDetail"));
        // Each price is passed with 元 as the second argument.
        holder.tqjg.setContent(bean.get("priceBak"), "元");
        holder.thjg.setContent(bean.get("priceCurr"), "元");
        holder.tjje.setContent(bean.get("price"), "元");
        holder.cjsj.setContent(bean.get("cjsj"));

        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> info){
        // Keeps the caller's list object itself, which must be an ArrayList at runtime for this
        // cast to succeed.
        data = (ArrayList<Map<String, Object>>) info;
        notifyDataSetChanged();
    }

    class ViewHolder{
        //发货地点
        private ContentItem fhdd;
        //详细地址
        private ContentItem xxdz;
        //调前价格
        private ContentItem tqjg;
        //调后价格
        private ContentItem thjg;
        //调价金额
        private ContentItem tjje;
        //创建时间
        private ContentItem cjsj;

        public ViewHolder(View v){
            fhdd = v.findViewById(R.id.cg_yftj_fhdd);
            xxdz = v.findViewById(R.id.cg_yftj_xxdz);
            tqjg = v.findViewById(R.id.cg_yftj_tqjg);
            thjg = v.findViewById(R.id.cg_yftj_thje);
            tjje = v.findViewById(R.id.cg_yftj_tjje);
            cjsj = v.findViewById(R.id.cg_yftj_cjsj);
        }
    }
}
