/*
 * Backs a list of menu cards, one for each top-level NodeBean, with a title and a nested
 * ExpandableListView whose rows FatherMenuAdapter draws. The touch listener given here is passed
 * unchanged to every nested adapter, so touches on second-level rows reach the caller. Expansion
 * state is kept on the nodes in the isExpand flag: FatherMenuAdapter writes it when it draws a
 * group, and getView reads it back after building a new nested adapter. replaceAll swaps the whole
 * list and redraws.
 */
package com.example.ylInside.main.wrok.fastPlants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.treeView.NodeBean;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class FastMenuAdapter extends BaseAdapter {
    private ArrayList<NodeBean> data;
    private Context context;
    private View.OnTouchListener groupClickListener;

    public FastMenuAdapter(Context context, ArrayList<NodeBean> data, View.OnTouchListener groupClickListener) {
        this.context = context;
        this.data = data;
        this.groupClickListener = groupClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cards are shown.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(data.get(position).name);
        // A new nested adapter is built on every bind, so the nested list starts collapsed. The
        // cast needs children to be an ArrayList at runtime, or it throws ClassCastException.
        holder.listView.setAdapter(new FatherMenuAdapter(context, (ArrayList<NodeBean>) data.get(position).children, groupClickListener));
        // restore the groups that were expanded before the adapter was recreated
        for (int i = 0; i < data.get(position).children.size(); i++) {
            // Every top-level node needs a non-null children list here, or this loop throws
            // NullPointerException.
            if (data.get(position).children.get(i).isExpand)
                holder.listView.expandGroup(i);
        }

        // Values are converted from dp to pixels: 14dp on the sides and top of every card, and
        // 30dp at the bottom.
        int divider = StringUtil.dp2px(context, 30);
        int side = StringUtil.dp2px(context, 14);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // only the last card gets extra space at the bottom
        if (position == data.size() - 1) {
            params.setMargins(side, side, side, divider);
        } else {
            params.setMargins(side, side, side, 0);
        }
        // Params are set on every bind because views are recycled. A view that held the last card
        // can be reused for another position, and then it must lose the bottom margin.
        holder.layout.setLayoutParams(params);
        return convertView;
    }

    public void replaceAll(ArrayList<NodeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView title;
        private ExpandableListView listView;
        private View layout;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.fast_menu_item_title);
            listView = view.findViewById(R.id.fast_menu_item_listview);
            layout = view.findViewById(R.id.fast_menu_item_layout);
        }
    }
}
