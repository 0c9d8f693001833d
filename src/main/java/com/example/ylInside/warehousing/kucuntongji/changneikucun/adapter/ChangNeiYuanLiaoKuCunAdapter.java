/*
 * Binds each CangKuBean to a cangku_yuanliao_item card showing the spec from ggxhm, the name from
 * hwmcm, a tons/rolls line built from fHwds and fHwjs, and a nested list of the bean's ggxhs
 * entries. A KuCunSecAdapter tagged "yuanliao" renders the nested list. Rows reuse a ViewHolder
 * kept in the view tag, and replaceAll swaps the list and redraws. The nested list stays visible
 * even when ggxhs is null or empty.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChangNeiYuanLiaoKuCunAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CangKuBean> data;

    public ChangNeiYuanLiaoKuCunAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty for the list view, but the other methods index it directly.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cangku_yuanliao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CangKuBean bean = data.get(position);

        holder.ggxh.setText(LTextUtils.getText(bean.ggxhm));
        holder.hwmc.setNoFont(bean.hwmcm);
        // Concatenation turns a null fHwds or fHwjs into the text "null". For example, 8 and 2
        // give "8吨/2卷".
        holder.dsjs.setNoFont(bean.fHwds + "吨/" + bean.fHwjs + "卷");

        // A new nested adapter on every bind keeps a recycled card from showing the ggxhs of an
        // earlier bean.
        holder.cpjyList.setAdapter(new KuCunSecAdapter(context, "yuanliao", bean.ggxhs));


        return convertView;
    }

    public void replaceAll(ArrayList<CangKuBean> list) {
        data = list;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private final MyTextView ggxh;
        private final ContentItem hwmc;
        private final ContentItem dsjs;
        private final MyListView cpjyList;

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.ck_yuanliao_ggxh);
            hwmc = view.findViewById(R.id.ck_yuanliao_hwmc);
            dsjs = view.findViewById(R.id.ck_yuanliao_dsjs);
            cpjyList = view.findViewById(R.id.ck_yuanliao_cpjy);
        }
    }

}
