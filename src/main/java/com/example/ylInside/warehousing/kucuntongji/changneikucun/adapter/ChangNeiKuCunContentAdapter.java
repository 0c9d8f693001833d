/*
 * Binds each CangKuBean to a cangku_content_item card. The card shows the spec text from ggxhm,
 * the name from hwmcm, a tons/rolls line built from fHwds and fHwjs, and two nested lists of the
 * bean's hege and buhege entries. Each nested list gets a new KuCunSecAdapter tagged "hege" or
 * "buhege" on every bind. A section holding a nested list is hidden when its entries are null or
 * empty, and the divider line follows the buhege section.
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

public class ChangNeiKuCunContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CangKuBean> data;

    public ChangNeiKuCunContentAdapter(Context context, ArrayList<CangKuBean> data) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cangku_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CangKuBean bean = data.get(position);

        holder.ggxh.setText(LTextUtils.getText(bean.ggxhm));
        holder.hwmc.setNoFont(bean.hwmcm);
        // String concatenation writes a null fHwds or fHwjs as the text "null". For example, 12.5
        // and 3 give "12.5吨/3卷".
        holder.dsjs.setNoFont(bean.fHwds + "吨/" + bean.fHwjs + "卷");

        // Creating new adapters on each bind means a recycled row never shows the entries of an
        // earlier bean.
        holder.hege.setAdapter(new KuCunSecAdapter(context, "hege", bean.hege));
        holder.buhege.setAdapter(new KuCunSecAdapter(context, "buhege", bean.buhege));


        // Both branches set visibility because a recycled row keeps whatever state the last bean
        // left it in.
        if (bean.hege == null || bean.hege.size() == 0) {
            holder.hegeLayout.setVisibility(View.GONE);
        } else {
            holder.hegeLayout.setVisibility(View.VISIBLE);
        }

        if (bean.buhege == null || bean.buhege.size() == 0) {
            holder.buhegeLayout.setVisibility(View.GONE);
            // The divider line is hidden together with the buhege section, so an item with only
            // hege entries shows no trailing line.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.buhegeLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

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
        private final MyListView hege;
        private final MyListView buhege;
        private final View buhegeLayout;
        private final View line;
        private final View hegeLayout;

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.ck_content_ggxh);
            hwmc = view.findViewById(R.id.ck_content_hwmc);
            dsjs = view.findViewById(R.id.ck_content_dsjs);

            hege = view.findViewById(R.id.ck_content_hege);
            buhege = view.findViewById(R.id.ck_content_buhege);
            buhegeLayout = view.findViewById(R.id.ck_buhege_layout);
            line = view.findViewById(R.id.ck_content_line);
            hegeLayout = view.findViewById(R.id.ck_hege_layout);
        }
    }

}
