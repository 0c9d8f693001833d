/*
 * Adapter for one bean's contract entries, each given as a map of field names to values. Each
 * entry shows a title made of contract number and type, name, weight in tons, unit price in yuan
 * and a yes/no flag taken from isPrice. The divider line is hidden under the last entry. Tapping
 * an entry opens ShenHeHeTongContent with the whole map as the "bean" extra.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongContent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ChengPinHeTongDaySecAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public ChengPinHeTongDaySecAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cpht_day_sec_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // String concatenation turns a missing key into the text "null"; for example, a missing
        // xslxm gives "X【null】".
        vh.title.setText(bean.get("xshtbh") + "【" + bean.get("xslxm") + "】");
        vh.hwmc.setContent(bean.get("hwmcm"));
        vh.hwzl.setContent(MathUtils.getQfwNum(bean.get("hwzl")), "吨");
        vh.hwdj.setContent(MathUtils.getQfwNum(bean.get("hwdj")), "元");
        // A missing key becomes the string "null", which is not "1", so it shows "否". Only the
        // exact value "1" shows "是".
        String price = String.valueOf(bean.get("isPrice"));
        vh.sfjj.setContent(StringUtil.isNotEmpty(price) && price.equals("1") ? "是" : "否");
        // With three entries, only position 2 hides its divider. The else branch has to make the
        // line visible again because a recycled view may have been the last row before.
        if (position == data.size() - 1) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each bind so that it uses this row's position, not the
        // position of a recycled view.
        vh.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent content = new Intent(context, ShenHeHeTongContent.class);
                // The full row map is passed as a Serializable extra, so the detail screen
                // receives every field, including ones this row does not show.
                content.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(content);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private final MyTextView title;
        private final ContentItem hwmc;
        private final ContentItem hwzl;
        private final ContentItem hwdj;
        private final ContentItem sfjj;
        private final View line;
        private final View content;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.ht_day_sec_title);
            hwmc = view.findViewById(R.id.ht_day_sec_hwmc);
            hwzl = view.findViewById(R.id.ht_day_sec_hwzl);
            hwdj = view.findViewById(R.id.ht_day_sec_hwdj);
            sfjj = view.findViewById(R.id.ht_day_sec_sfjj);
            line = view.findViewById(R.id.ht_day_sec_line);
            content = view.findViewById(R.id.ht_day_sec_content);
        }
    }
}
