/*
 * Backs a list of goods rows, each a map, showing name with isok, weight in tonnes, price in yuan,
 * requirements, use and notes, together with edit and delete buttons. getView reuses row views
 * through ViewHolder and gives both buttons the one shared listener, tagging each with its row map
 * under that button's own id so the listener can read the row back. replaceAll swaps in another
 * list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddHwAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;

    /**
     * Rows bind whatever listener this field holds at the moment getView runs.
     */
    public NoFastClickListener click;

    public AddHwAdapter(Context context, ArrayList<Map<String, Object>> data, NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows until data is set.
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a row once replaceAll changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so lookups by id happen only when
        // a row is first inflated.
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dingdan_addhw_item, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        // String.valueOf turns a missing isok into the string "null" before it reaches
        // setContentCiPin.
        holder.hwmc.setContentCiPin(bean.get("ggxhm"), String.valueOf(bean.get("isok")));
        holder.hwzl.setContent(bean.get("hwzl"), "吨");
        holder.hwjj.setContent(bean.get("hwjj"), "元");
        holder.jtyq.setContent(bean.get("jtyqm"));
        holder.khyt.setContent(bean.get("khyt"));
        holder.bzxx.setContent(bean.get("bzxx"));

        holder.edit.setOnClickListener(click);
        // Each tag is keyed by its button's own id, so the listener must read edit rows with
        // dingdan_addhw_edit and delete rows with dingdan_addhw_del.
        holder.edit.setTag(R.id.dingdan_addhw_edit, data.get(position));
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.dingdan_addhw_del, data.get(position));

        return contentView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list must be an ArrayList or this cast throws; the adapter keeps the caller's list
        // itself, so later changes to it show after the next redraw.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ContentItem hwmc;
        private ContentItem hwzl;
        private ContentItem hwjj;
        private ContentItem jtyq;
        private ContentItem khyt;
        private ContentItem bzxx;

        private View edit, del;

        public ViewHolder(View contentView) {
            hwmc = contentView.findViewById(R.id.dingdan_addhw_hwmc);
            hwzl = contentView.findViewById(R.id.dingdan_addhw_hwzl);
            hwjj = contentView.findViewById(R.id.dingdan_addhw_hwjj);
            jtyq = contentView.findViewById(R.id.dingdan_addhw_jtyq);
            khyt = contentView.findViewById(R.id.dingdan_addhw_khyt);
            bzxx = contentView.findViewById(R.id.dingdan_addhw_bzxx);

            edit = contentView.findViewById(R.id.dingdan_addhw_edit);
            del = contentView.findViewById(R.id.dingdan_addhw_del);
        }
    }
}
