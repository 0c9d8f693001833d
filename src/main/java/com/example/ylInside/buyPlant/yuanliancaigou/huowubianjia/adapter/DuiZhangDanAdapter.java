/*
 * Binds a list of maps to cg_duizhangdan_item rows, one row per map. A ViewHolder is stored in
 * each row's tag, so recycled rows skip the findViewById lookups. getView reads fixed keys from
 * each map and shows the fhjz and hwjz values with the unit 吨. replaceAll swaps in a new list and
 * redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuiZhangDanAdapter extends BaseAdapter {
    private ArrayList<Map<String,Object>> data;
    private Context context;

    public DuiZhangDanAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index data directly, so they are safe
        // only while the count keeps the list view from asking for rows.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids do not follow a record across replaceAll.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.cg_duizhangdan_item,viewGroup,false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        Map map=data.get(i);
        // The title goes through LTextUtils.getText, while every other field passes the raw map
        // value to ContentItem.setContent.
        holder.hwmc.setText(LTextUtils.getText(map.get("ggxhm")));
        holder.htbh.setContent(map.get("cghtBh"));
        holder.gysm.setContent(map.get("gysName"));
        holder.yfsl.setContent(map.get("fhjz"),"吨");
        holder.hwjz.setContent(map.get("hwjz"),"吨");
        holder.bdhm.setContent(map.get("bdhm"));
        holder.cphm.setContent(map.get("zcphm"));
        holder.gjs.setContent(map.get("hwjzGj"));
        return view;
    }
    class ViewHolder {
        private MyTextView hwmc;
        private ContentItem htbh,gysm,yfsl,hwjz,bdhm,cphm,gjs;

        public ViewHolder(View view) {
            hwmc=(MyTextView) view.findViewById(R.id.cg_dzd_hwmc);
            htbh=(ContentItem)view.findViewById(R.id.cg_dzd_htbh);
            gysm=(ContentItem)view.findViewById(R.id.cg_dzd_gysm);
            yfsl=(ContentItem)view.findViewById(R.id.cg_dzd_yfsl);
            hwjz=(ContentItem)view.findViewById(R.id.cg_dzd_hwjz);
            bdhm=(ContentItem)view.findViewById(R.id.cg_dzd_bdhm);
            cphm=(ContentItem)view.findViewById(R.id.cg_dzd_cphm);
            gjs=(ContentItem)view.findViewById(R.id.cg_dzd_gjs);
        }
    }
    public void replaceAll(List<Map<String, Object>> list) {
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException. The
        // caller's list object is kept, not copied.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }
}
