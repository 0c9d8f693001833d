/*
 * Shows the item entries of one warehouse as cangku_yuanliao_item cards. Each card carries a spec
 * line, a goods name, a combined weight-and-count line and a nested list of spec entries. The
 * nested MyListView gets a fresh KuCunSecAdapter in "hege" mode over the bean's ggxhs each time a
 * row is bound. Rows have no click handling, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.warehousing.changwaicangku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.KuCunSecAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChangWaiSecContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null is allowed and counts as an empty list.
     */
    private ArrayList<CangKuBean>data;

    public ChangWaiSecContentAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data!=null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            // The holder is attached only here, so the tag cast below is valid for every recycled
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.cangku_yuanliao_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CangKuBean bean = data.get(i);
        viewHolder.ggxh.setText(LTextUtils.getText(bean.ggxhm));
        viewHolder.hwmc.setNoFont(bean.hwmcm);
        // The section title is fixed text and does not depend on the bean.
        viewHolder.title.setText("特殊要求");
        // Joins weight and count into one label; for example, fHwds 12.5 and fHwjs 3 give
        // "12.5吨/3卷".
        viewHolder.dsjs.setNoFont(bean.fHwds+"吨/"+bean.fHwjs+"卷");
        // A new adapter is created on each bind, so the nested list always shows the current
        // bean's ggxhs, even in a recycled row.
        viewHolder.cpjyList.setAdapter(new KuCunSecAdapter(this.context,"hege",bean.ggxhs));
        return view;
    }

    class ViewHolder{
        private final MyTextView ggxh;
        private final ContentItem hwmc;
        private final ContentItem dsjs;
        private final TextView title;
        private final MyListView cpjyList;

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.ck_yuanliao_ggxh);
            hwmc = view.findViewById(R.id.ck_yuanliao_hwmc);
            dsjs = view.findViewById(R.id.ck_yuanliao_dsjs);
            title = view.findViewById(R.id.ck_yuanliao_title);
            cpjyList = view.findViewById(R.id.ck_yuanliao_cpjy);
        }
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged so that every visible row rebinds.
     */
    public void replaceAll(ArrayList<CangKuBean>data){
        this.data=data;
        notifyDataSetChanged();
    }
}
