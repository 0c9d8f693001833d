/*
 * Binds a list of string-keyed maps to rows of the huowutiaojia_shenhe_item layout and recycles
 * row views through a ViewHolder kept in each view's tag. Each row copies fields from its map into
 * labelled views. The action button shows only when the tag string given to the constructor equals
 * "审核". Every button shares one click listener and carries its row's map under the key
 * R.id.cg_hwtj_button, so the listener can tell which record was tapped. replaceAll swaps the
 * backing list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowutiaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuoWuTiaoJiaShenHeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>>data;
    private View.OnClickListener click;
    /**
     * Must not be null, because getView calls equals on it for every row.
     */
    private String type;

    public HuoWuTiaoJiaShenHeAdapter(Context context, ArrayList<Map<String,Object>> data, String tag,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type=tag;
        this.click=click;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        if (data!=null){
            return data.size();
        }else
            return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HuoWuTiaoJiaShenHeAdapter.ViewHolder holder;
        // Only a new row inflates the layout and looks up its child views; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.huowutiaojia_shenhe_item, parent, false);
            holder = new HuoWuTiaoJiaShenHeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HuoWuTiaoJiaShenHeAdapter.ViewHolder) convertView.getTag();

        }

        Map<String, Object> map = data.get(position);
        holder.htbh.setText(LTextUtils.getText(map.get("htBh")));
        holder.gysm.setContent(map.get("gysName"));
        holder.tjdh.setContent(map.get("tjdh"));
        holder.dzxm.setContent(map.get("dzxm"));
        holder.hwmc.setContent(map.get("ggxhm"));
        // Both price fields get the "元" unit suffix; the second field takes its value from the
        // hwdjBak key.
        holder.hwdj.setContent(map.get("hwdj"),"元");
        holder.hwyj.setContent(map.get("hwdjBak"),"元");
        holder.cjsj.setContent(map.get("cjsj"));
        // Both branches set visibility because rows are recycled; otherwise a reused row could
        // keep a button state from another mode.
        if (type.equals("审核")){
            holder.button.setVisibility(View.VISIBLE);
        }else {
            holder.button.setVisibility(View.GONE);
        }
        holder.button.setOnClickListener(click);
        // The row's map goes on the button under this id key, so the shared listener reads it with
        // getTag(R.id.cg_hwtj_button).
        holder.button.setTag(R.id.cg_hwtj_button,data.get(position));

        return convertView;
    }

    public void replaceAll(List<Map<String,Object>> list) {
        // The list must really be an ArrayList or the cast throws ClassCastException; the
        // reference is stored as-is, so the adapter and the caller share one list.
        data=(ArrayList<Map<String,Object>>)list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * Caches the child views of one row so getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder {

        private MyTextView htbh;
        private TextView button;
        private ContentItem gysm,tjdh,dzxm,hwmc,hwdj,hwyj;
        private ItemLabel cjsj;
        private View content;

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.cg_hwtj_htbh);
            gysm = view.findViewById(R.id.cg_hwtj_gysm);
            tjdh = view.findViewById(R.id.cg_hwtj_tjdh);
            dzxm = view.findViewById(R.id.cg_hwtj_dzxm);
            hwmc = view.findViewById(R.id.cg_hwtj_hwmc);
            hwdj = view.findViewById(R.id.cg_hwtj_hwdj);
            hwyj = view.findViewById(R.id.cg_hwtj_hwyj);
            cjsj=(ItemLabel)view.findViewById(R.id.cg_hwtj_cjsj);
            button=(TextView) view.findViewById(R.id.cg_hwtj_button);
            content = view.findViewById(R.id.cg_hwtj_content);
        }
    }

}
