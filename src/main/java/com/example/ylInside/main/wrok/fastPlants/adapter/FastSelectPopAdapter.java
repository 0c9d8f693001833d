/*
 * Lists the chosen shortcuts. Each one is a chain of NodeBean from the top menu down to the item,
 * shown as the names joined by hyphens next to a remove control. Every remove control shares the
 * single listener passed in. That listener finds the entry through the view tag keyed
 * R.id.fast_select_pop_remove. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.main.wrok.fastPlants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.treeView.NodeBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class FastSelectPopAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArrayList<NodeBean>> data;
    private NoFastClickListener click;

    public FastSelectPopAdapter(Context context, ArrayList<ArrayList<NodeBean>> data, NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_select_pop_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArrayList<NodeBean> item = data.get(position);
        // join the menu path as "a-b-c"
        String name = "";
        // The names "A", "B" and "C" give "A-B-C", and a one-node chain gives just its name. An
        // empty chain gives an empty label.
        for (int i = 0; i < item.size(); i++) {
            if (i == item.size() - 1)
                name = name + item.get(i).name;
            else name = name + item.get(i).name + "-";
        }
        holder.name.setText(name);
        // One listener serves every row, so the tag is what tells it which entry was tapped. The
        // tag is reset on each bind so a recycled view points at its current entry, and it holds
        // the list object itself rather than the position.
        holder.remove.setOnClickListener(click);
        holder.remove.setTag(R.id.fast_select_pop_remove, data.get(position));
        return convertView;
    }

    public void replaceAll(List<ArrayList<NodeBean>> data) {
        // The cast needs the argument to be an ArrayList at runtime, or it throws
        // ClassCastException.
        this.data = (ArrayList<ArrayList<NodeBean>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View remove;
        private TextView name;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.fast_select_pop_name);
            remove = view.findViewById(R.id.fast_select_pop_remove);
        }
    }
}
