/*
 * Binds a list of row maps to R.layout.yuanliaobianma_item rows and reuses recycled views through
 * a ViewHolder kept in each view's tag. The type string decides which buttons show and what the
 * first one says, and fType picks the label of the first field. Both buttons share the click
 * listener passed to the constructor. Each button carries its row map in a tag keyed by its own
 * id, so the listener can tell which row was tapped.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaobianma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YuanLiaoBianMaAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Map<String, Object>> data;

    private String type;

    private String fType;

    private View.OnClickListener click;

    public YuanLiaoBianMaAdapter(Context context, ArrayList<Map<String, Object>> data, String type,String fType,View.OnClickListener click) {
        this.context = context;
        // The list is stored by reference, not copied, so when the caller later calls addAll on it
        // the new rows appear after notifyDataSetChanged.
        this.data = data;
        this.type = type;
        this.fType = fType;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return data != null ? data.size() : 0;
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yuanliaobianma_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = data.get(i);
        holder.ggxh.setContent(map.get("ggxhm"));
        // Joins two fields with a slash: hwlxm "A" and hwmcm "B" show as "A/B".
        holder.hwlx.setContent(map.get("hwlxm") + "/" + map.get("hwmcm"));
        holder.cjr.setContent(map.get("cjrName"));
        holder.jmyy.setContent(map.get("tjyy"));
        holder.cjsj.setContent(map.get("cjsj"));
        // For type "待审" only the first button shows, labelled "审核". Any other type shows both
        // buttons, the first labelled "删除". Both branches set each visibility because a recycled
        // row keeps its last state.
        if (type.equals("待审")) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("审核");
            holder.sButton.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("删除");
            holder.sButton.setVisibility(View.VISIBLE);
        }



        if (fType.equals("原料")) {
            holder.ggxh.setFont("货物名称");
        } else {
            holder.ggxh.setFont("货物编码");
        }

        // Listener and tag are set on every bind because a recycled view may have shown another
        // row. The listener reads the row back with getTag using the button's id.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.hwbm_button, data.get(i));

        holder.sButton.setOnClickListener(click);
        holder.sButton.setTag(R.id.hwbm_sbutton, data.get(i));

        return view;
    }

    class ViewHolder {

        private ContentItem ggxh;

        private ContentItem hwlx;

        private ContentItem cjr;

        private ContentItem jmyy;

        private ItemLabel cjsj;

        private TextView button;

        private TextView sButton;

        public ViewHolder(View view) {
            ggxh = view.findViewById(R.id.hwbm_ggxh);
            hwlx = view.findViewById(R.id.hwbm_hwlx);
            cjr = view.findViewById(R.id.hwbm_cjr);
            jmyy = view.findViewById(R.id.hwbm_jmyy);
            cjsj = view.findViewById(R.id.hwbm_cjsj);
            button = view.findViewById(R.id.hwbm_button);
            sButton = view.findViewById(R.id.hwbm_sbutton);
        }
    }

    /**
     * Takes the new list by reference and redraws. The cast requires an ArrayList.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

}
