/*
 * Binds each map record to one row of jinchangshenhe_item and reuses inflated rows through a
 * ViewHolder kept in the view's tag. The type passed in picks the label of the action button. One
 * click listener is shared by every row's button, and each button carries its row map as a keyed
 * tag so the handler can tell the rows apart. replaceAll swaps in a whole new list and redraws.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JinChangShenHeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private NoFastClickListener clickListener;

    /**
     * type must not be null, because getView calls equals on it; clickListener is attached to the
     * action button of every row.
     */
    public JinChangShenHeAdapter(Context context, ArrayList<Map<String, Object>> data, String type, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of throwing.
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
        // Only a null convertView is inflated; otherwise the holder cached by setTag is reused, so
        // the findViewById lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jinchangshenhe_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = data.get(i);
        holder.cphm.setContent(map.get("zcphm"));
        holder.sqr.setContent(map.get("tjrName"));
        holder.lxdh.setContent(map.get("lxdh"));
        holder.reason.setContent( map.get("content"));
        holder.sqsj.setContent(map.get("cjsj"));
        if (type.equals("待审核"))
            holder.shenhe.setText("审核");
        else
            holder.shenhe.setText("详情");

        // Both branches set visibility and content because a recycled row still carries the
        // previous record's state; a row that showed a review time and is reused for a record
        // without one has to be hidden again.
        if (StringUtil.isEmpty(String.valueOf(map.get("shsj")))) {
            holder.shsj.setVisibility(View.GONE);
            holder.shsj.setContent("");
        } else {
            holder.shsj.setVisibility(View.VISIBLE);
            holder.shsj.setContent(map.get("shsj"));
        }
        if (StringUtil.isEmpty(String.valueOf(map.get("cjrName")))) {
            holder.shr.setVisibility(View.GONE);
            holder.shr.setContent("");
        } else {
            holder.shr.setVisibility(View.VISIBLE);
            holder.shr.setContent(map.get("cjrName"));
        }
        holder.shenhe.setOnClickListener(clickListener);
        // The row map is stored under the button's id key so the shared listener can read which
        // record was tapped.
        holder.shenhe.setTag(R.id.jcsh_item_shenhe, map);
        return view;
    }

    class ViewHolder {
        private ContentItem cphm, sqr, lxdh, reason, sqsj, shr, shsj;
        private TextView shenhe;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.jcsh_item_cphm);
            sqr = view.findViewById(R.id.jcsh_item_sqr);
            lxdh = view.findViewById(R.id.jcsh_item_lxdh);
            reason = view.findViewById(R.id.jcsh_item_reason);
            sqsj = view.findViewById(R.id.jcsh_item_sqsj);
            shr = view.findViewById(R.id.jcsh_item_shr);
            shsj = view.findViewById(R.id.jcsh_item_shsj);
            shenhe = view.findViewById(R.id.jcsh_item_shenhe);
        }
    }

    /**
     * The list must be an ArrayList or the cast throws ClassCastException; the adapter keeps a
     * reference to the passed list, and the redraw follows at once.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }
}
