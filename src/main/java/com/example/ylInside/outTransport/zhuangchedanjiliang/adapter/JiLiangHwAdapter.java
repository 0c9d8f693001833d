/*
 * Lists goods lines with supplier, contract number, tonnage, specification, and total versus
 * weighed wagon sections. For each line it shows a status of done or not yet weighed, plus a count
 * of sections still to weigh. The whole row is clickable through the caller's listener, which
 * receives the row map via the row's tag.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class JiLiangHwAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;

    public JiLiangHwAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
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
        ViewHolder viewHolder;
        // Inflates a row only when none is recycled, caching its ViewHolder in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyjz_hw_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        Map map = data.get(position);
        viewHolder.gysm.setText(LTextUtils.getText(map.get("gysName")));
        viewHolder.htbh.setContent(map.get("cghtbh"));
        viewHolder.zds.setContent(map.get("hwZczs"),"吨");
        viewHolder.num.setFont("总节数/计量数");
        // Builds text such as "10节/7节" for 10 total sections with 7 already weighed.
        viewHolder.num.setContent(map.get("hwZjs")+"节/"+map.get("hwYjl")+"节");
        viewHolder.hwgg.setContent(map.get("ggxhm"));

        // Remaining sections are the total minus the weighed count. Both values must be Integer
        // objects; a null or non-Integer value makes the cast throw.
        int jZzt = (int) map.get("hwZjs") -  (int) map.get("hwYjl");
        // For example, 10 total and 7 weighed gives 3: the label reads 【未计量】 and 3 is shown. With
        // 10 and 10 the label reads 【已完成】 and the count is hidden.
        if (jZzt ==0){
            viewHolder.jzzt.setText("【已完成】");
            viewHolder.wjzNum.setVisibility(View.GONE);
        }else {
            viewHolder.jzzt.setText("【未计量】");
            viewHolder.wjzNum.setText(String.valueOf(jZzt));
            // The count view is explicitly made visible again because a recycled row may have
            // hidden it.
            viewHolder.wjzNum.setVisibility(View.VISIBLE);
        }
        viewHolder.content.setOnClickListener(click);
        // The row map is stored under the content view's id so the listener can retrieve it.
        viewHolder.content.setTag(R.id.hyjz_content,data.get(position));
        return convertView;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void replaceAll(ArrayList<Map<String, Object>> maps) {
        this.data = maps;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View content;
        private MyTextView gysm;//供应商名称
        private ContentItem htbh;//合同编号
        private ContentItem zds;//吨数
        private ContentItem num;//车皮数量
        private ContentItem hwgg;//货物规格
        private TextView jzzt;//计重状态
        private TextView wjzNum;//未计重数量

        public ViewHolder(View view) {
            content =  view.findViewById(R.id.hyjz_content);
            gysm = view.findViewById(R.id.hyjz_gysm);
            htbh = view.findViewById(R.id.hyjz_htbh);
            zds = view.findViewById(R.id.hyjz_zds);
            num = view.findViewById(R.id.hyjz_num);
            hwgg = view.findViewById(R.id.hyjz_hwgg);
            jzzt = view.findViewById(R.id.hyjz_jzzt);
            wjzNum = view.findViewById(R.id.hyjz_wjzNum);
        }
    }
}
