/*
 * Binds each map of a list into one ListView row. getView inflates fahuodan_item only for a new
 * view, keeps its child views in a ViewHolder stored as the view's tag, and copies fixed map keys
 * into them. replaceAll points the adapter at a new list and asks the list view to redraw. The
 * only state is the list reference, which the owner passes in and may later replace.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.adapter;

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

public class FaHuoDanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>> data;

    public FaHuoDanAdapter(Context context, ArrayList<Map<String,Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives;
        // getItem and getView still expect a non-null list.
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
        // A view handed back for reuse already carries its holder in the tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fahuodan_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // The header text goes through LTextUtils.getText, while the ContentItem rows below take
        // the raw map value; the second argument on some of them is a unit string passed along
        // with the value.
        holder.fhdh.setText(LTextUtils.getText(bean.get("PBh")));

        holder.bdhm.setContent(bean.get("bdhm"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.ggxh.setContent(bean.get("ggxhm"));
        holder.hwjz.setContent(bean.get("hwjz"),"吨");
        holder.hwjs.setContent(bean.get("hwjsSj"),"卷");
        holder.cphm.setContent(bean.get("zcphm"));
        holder.bjqhj.setContent(bean.get("hwdj"),"元");
        holder.shbz.setContent(bean.get("shbz"));
        holder.cph.setContent(bean.get("cph"));
        holder.ch.setContent(bean.get("syCh"));
        holder.scsj.setContent(bean.get("cjsj"));



        return convertView;
    }

    public void replaceAll(List<Map<String,Object>> list) {
        // The list is cast, so callers must pass an ArrayList; the adapter then holds the caller's
        // list reference itself.
        this.data = (ArrayList<Map<String,Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once by id in the constructor; each field's type must
     * match the widget that the layout declares under that id.
     */
    class ViewHolder {
        private MyTextView fhdh;
        private ContentItem bdhm;
        private ContentItem hwmc;
        private ContentItem ggxh;
        private ContentItem hwjz;
        private ContentItem hwjs;
        private ContentItem cphm;
        private ContentItem bjqhj;
        private ContentItem cph;
        private ContentItem ch;
        private ContentItem shbz;
        private ItemLabel scsj;


        public ViewHolder(View view) {
            fhdh = view.findViewById(R.id.fhd_fhdh);
            bdhm = view.findViewById(R.id.fhd_bdhm);
            hwmc = view.findViewById(R.id.fhd_hwmc);
            ggxh = view.findViewById(R.id.fhd_ggxh);
            hwjz = view.findViewById(R.id.fhd_hwjz);
            hwjs = view.findViewById(R.id.fhd_hwjs);
            cphm = view.findViewById(R.id.fhd_cphm);
            bjqhj = view.findViewById(R.id.fhd_bjqhj);
            cph = view.findViewById(R.id.fhd_cph);
            ch = view.findViewById(R.id.fhd_ch);
            shbz = view.findViewById(R.id.fhd_shbz);
            scsj = view.findViewById(R.id.fhd_scsj);


        }
    }


}
