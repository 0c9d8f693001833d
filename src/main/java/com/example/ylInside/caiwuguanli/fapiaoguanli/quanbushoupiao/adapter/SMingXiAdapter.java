/*
 * Binds a list of row maps to one item layout, one row per map. getView inflates that layout only
 * when no recycled view is offered, and keeps a ViewHolder in the view's tag so later binds reuse
 * the child views already found. Each row fills its fields from fixed map keys and adds unit
 * suffixes. Two fields start another activity and pass the row's "id" as a string. replaceAll
 * swaps the backing list and redraws the rows.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.QiTaFeiYong;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.ShouPiaoList;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SMingXiAdapter extends BaseAdapter {
    /**
     * Held as given, not copied; a null list shows as an empty list through getCount.
     */
    private ArrayList<Map<String, Object>> data;
    private Context context;

    public SMingXiAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.context = context;
        this.data = list;
    }


    public int getCount() {
        // Null data counts as zero rows, so the list view asks for no items.
        return data != null ? data.size() : 0;
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The argument must be an ArrayList, because it is cast to that type and stored as the new
     * backing list; notifyDataSetChanged then redraws every visible row.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoupiaomingxi_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final so both click listeners below capture this row's map; a recycled view gets new
        // listeners on each bind, so a tap always acts on the row now shown.
        final Map bean = data.get(i);
        // Concatenating with "" turns a missing key into the text "null" instead of throwing.
        holder.hwmc.setText(bean.get("ggxhm") + "");
        holder.zcs.setContent(bean.get("zcs"), "车");
        holder.ysfs.setContent(bean.get("ysfsm"));
        holder.jsfs.setContent(bean.get("jsfsm"));
        holder.dzsj.setContent(bean.get("dzsj"));

        holder.ysfs.setContent(bean.get("ysfsm"));
        holder.ysfs.setContent(bean.get("ysfsm"));
        // Shown in blue and, like fpbh below, opens another screen when tapped.
        holder.qtfy.setContent(bean.get("qtfy") + "元", context.getResources().getColor(R.color.blue_color));
        holder.qtfy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, QiTaFeiYong.class);
                // String.valueOf turns a missing id into "null", so the started activity still
                // receives the extra.
                intent.putExtra("id", String.valueOf(bean.get("id")));
                context.startActivity(intent);
            }
        });
        holder.jsje.setContent(bean.get("jsje"), "元");
        holder.jsdj.setContent(bean.get("jsdjKc"), "元");
        holder.jsds.setContent(bean.get("jssl"), "吨");
        // Unlike the other fields this value is cast to String, so a non-string value under "fpbh"
        // throws ClassCastException.
        holder.fpbh.setContent((String) bean.get("fpbh"), context.getResources().getColor(R.color.blue_color));
        holder.fpbh.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ShouPiaoList.class);
                intent.putExtra("id", String.valueOf(bean.get("id")));
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the child views found once per inflated row, so getView skips findViewById when a
     * view is reused.
     */
    class ViewHolder {
        private MyTextView hwmc;
        private ContentItem fpbh;
        private ContentItem ysfs;
        private ContentItem jsfs;
        private ContentItem jsdj;
        private ContentItem jsds;
        private ContentItem jsje;
        private ContentItem qtfy;
        private ContentItem zcs;
        private ContentItem dzsj;

        public ViewHolder(View v) {
            hwmc = v.findViewById(R.id.fapiao_hwmc);
            fpbh = v.findViewById(R.id.fapiao_fpbh);
            ysfs = v.findViewById(R.id.fapiao_ysfs);
            jsfs = v.findViewById(R.id.fapiao_jsfs);
            jsdj = v.findViewById(R.id.fapiao_jsdj);
            jsds = v.findViewById(R.id.fapiao_jsds);
            jsje = v.findViewById(R.id.fapiao_jsje);
            qtfy = v.findViewById(R.id.fapiao_qtfy);
            zcs = v.findViewById(R.id.fapiao_zcs);
            dzsj = v.findViewById(R.id.fapiao_dzsj);
        }
    }
}
