/*
 * Binds CangKuBean rows into a two-column list: a name chosen by the adapter's type and a combined
 * quantity text.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;

/**
 * Nested stock rows of one spec: "hege" rows are merged by special requirement (tsyqm), the
 * others ("buhege", "yuanliao") by check result (cpjym); each shows "tons吨/rolls卷".
 */
public class KuCunSecAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction; only the exact string "hege" picks tsyqm, so any other value, null
     * included, shows cpjym.
     */
    private String type;
    private ArrayList<CangKuBean> data;

    public KuCunSecAdapter(Context context, String type, ArrayList<CangKuBean> data) {
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // Only new rows inflate and build a holder; recycled rows reuse the one in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kucun_sec_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CangKuBean bean = data.get(position);
        holder.name.setText(LTextUtils.getText("hege".equals(type) ? bean.tsyqm : bean.cpjym));
        // Both values go into the text by string concatenation, without LTextUtils, e.g. 12.5 and
        // 3 give "12.5吨/3卷".
        holder.num.setText(bean.fHwds + "吨/" + bean.fHwjs + "卷");
        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView num;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.kucun_sec_name);
            num = view.findViewById(R.id.kucun_sec_num);
        }
    }
}
