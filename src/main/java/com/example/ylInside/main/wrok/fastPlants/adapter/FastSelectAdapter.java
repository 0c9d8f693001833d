/*
 * Shows each shortcut as a button. Each entry is a four-element list of SunMenuBean: element 0
 * gives the path and element 3 gives the label. An entry whose first path is "appAdd" is drawn in
 * blue and opens FastPlantsActivity. Any other entry passes its path and elements 1 to 3 to
 * MenuUtils.menuClick. Clicks go through NoFastClickListener, and replaceAll swaps the list and
 * redraws.
 */
package com.example.ylInside.main.wrok.fastPlants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.wrok.fastPlants.FastPlantsActivity;
import com.example.ylInside.view.menuCard.MenuUtils;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class FastSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each inner list is one shortcut. Drawing reads elements 0 and 3, so every inner list needs
     * at least four elements.
     */
    private ArrayList<ArrayList<SunMenuBean>> data;

    public FastSelectAdapter(Context context, ArrayList<ArrayList<SunMenuBean>> data) {
        this.context = context;
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_plant_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArrayList<SunMenuBean> item = data.get(position);
        // The label comes from element 3. An entry with fewer than four elements throws
        // IndexOutOfBoundsException here.
        holder.button.setText(LTextUtils.getText(item.get(3).name));
        // the "appAdd" entry is the button for editing the shortcut list
        if (item.get(0).path.equals("appAdd")) {
            holder.button.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.blue_hollow));
        } else {
            holder.button.setTextColor(context.getResources().getColor(R.color.mine_item));
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.gray_hollow));
        }
        // A new listener is attached on every bind and replaces the one left from the recycled
        // view's previous position. It keeps only the position and reads data when clicked, so
        // after replaceAll it acts on whatever entry is now at that index.
        holder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The click does something only when the entry is non-null and has exactly four
                // elements. Any other size is ignored.
                if (data.get(position) != null && data.get(position).size() == 4) {
                    if (data.get(position).get(0).path.equals("appAdd")) {
                        Intent intent = new Intent(context, FastPlantsActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The path from element 0 picks the target, and all three other elements
                        // are passed along with it.
                        MenuUtils.menuClick(context, data.get(position).get(0).path, data.get(position).get(1), data.get(position).get(2), data.get(position).get(3));
                    }
                }
            }
        });
        return convertView;
    }

    public void replaceAll(List<ArrayList<SunMenuBean>> data) {
        // The cast needs the argument to be an ArrayList at runtime. Any other List type throws
        // ClassCastException.
        this.data = (ArrayList<ArrayList<SunMenuBean>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView button;

        public ViewHolder(View view) {
            button = view.findViewById(R.id.fast_select_item);
        }
    }
}
