/*
 * Binds a list of goods maps to rows of the hyjz_hw_item layout. Each row shows the supplier,
 * contract, tonnage and a total/received count. The row's status text and badge come from hwZjs
 * minus hwYsh. The whole row is clickable through the shared listener, with the row's map attached
 * as its tag.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter;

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

public class ShouHuoHwAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;

    public ShouHuoHwAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no other method is asked for data while the list is
        // unset.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyjz_hw_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map map = data.get(position);
        holder.gysm.setText(LTextUtils.getText(map.get("gysName")));
        holder.htbh.setContent(map.get("cghtbh"));
        holder.zds.setContent(map.get("hwZczs"), "吨");
        holder.num.setFont("总节数/收货数");
        // Builds text such as "10节/7节" from the raw map values. A missing key shows up as "null"
        // in the text.
        holder.num.setContent(map.get("hwZjs") + "节/" +
                map.get("hwYsh") + "节");
        holder.hwgg.setContent(map.get("ggxhm"));
        // Both values are cast straight to int, so they must arrive as Integer; a missing value or
        // another numeric type throws here. For example, hwZjs 10 and hwYsh 7 give wsh 3.
        int wsh = ((int) map.get("hwZjs")) - ((int) map.get("hwYsh"));
        // Only an exact zero counts as done. With 10 and 10 the row shows 【已完成】 and hides the
        // badge, while 10 and 7 show 【未收货】 with badge 3. Both branches set visibility because a
        // recycled row may carry the other state.
        if (wsh == 0) {
            holder.jzzt.setText("【已完成】");
            holder.wjzNum.setVisibility(View.GONE);
        } else {
            holder.jzzt.setText("【未收货】");
            holder.wjzNum.setText(String.valueOf(wsh));
            holder.wjzNum.setVisibility(View.VISIBLE);
        }

        holder.content.setOnClickListener(click);
        // The map is tagged under R.id.hyjz_content so the listener can read the tapped record
        // back from the view.
        holder.content.setTag(R.id.hyjz_content, data.get(position));

        return convertView;
    }

    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View content;
        private MyTextView gysm;
        private ContentItem htbh;
        private ContentItem zds;
        private ContentItem num;
        private ContentItem hwgg;
        private TextView jzzt;
        private TextView wjzNum;

        public ViewHolder(View convertView) {
            content = convertView.findViewById(R.id.hyjz_content);
            gysm = convertView.findViewById(R.id.hyjz_gysm);
            htbh = convertView.findViewById(R.id.hyjz_htbh);
            zds = convertView.findViewById(R.id.hyjz_zds);
            num = convertView.findViewById(R.id.hyjz_num);
            hwgg = convertView.findViewById(R.id.hyjz_hwgg);
            jzzt = convertView.findViewById(R.id.hyjz_jzzt);
            wjzNum = convertView.findViewById(R.id.hyjz_wjzNum);
        }
    }
}
