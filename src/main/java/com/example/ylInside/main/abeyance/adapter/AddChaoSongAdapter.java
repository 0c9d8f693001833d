/*
 * Shows a list of people, each a map with name, userName, deptName and postM, and gives each row a
 * checkbox for picking entries. The checked state and the checkbox icon come from the map's
 * isChoose and choosed flags. Touches on any checkbox go to one listener supplied by the caller,
 * which can find the row through the position stored in the checkbox's tag. replaceAll swaps the
 * list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddChaoSongAdapter extends BaseAdapter {

    /**
     * One touch listener is shared by every row's checkbox. This adapter only sets the checkbox
     * from the map flags and never changes those flags itself.
     */
    private final View.OnTouchListener myClick;
    private Context context;
    private ArrayList<Map<String, Object>> data;

    public AddChaoSongAdapter(Activity context, ArrayList<Map<String, Object>> data, View.OnTouchListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.add_chaosong_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry must be a HashMap at runtime, or this cast throws ClassCastException.
        HashMap<String, Object> map = (HashMap<String, Object>) data.get(position);
        holder.name.setContent(map.get("name"));
        holder.phone.setContent(map.get("userName"));
        holder.bumen.setContent(map.get("deptName"));
        holder.gangwei.setContent(map.get("postM"));
        // Flags go through their string form, so only a value whose text is "true" (in any case)
        // counts as set. A missing key becomes "null" and reads as false.
        boolean isChoose = Boolean.valueOf(String.valueOf(map.get("isChoose")));
        boolean isChoosed = Boolean.valueOf(String.valueOf(map.get("choosed")));
        holder.checkBox.setChecked(isChoose);
        // choosed picks the not_check icon and otherwise hide_finish_check, while isChoose alone
        // sets the checked state.
        if (isChoosed) {
            holder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.not_check));
        } else {
            holder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.hide_finish_check));
        }
        holder.checkBox.setOnTouchListener(myClick);
        // The row position is stored under the key R.id.addcs_choose so the shared listener can
        // tell which entry was touched. It is rewritten on every bind because the view may be
        // recycled from another row.
        holder.checkBox.setTag(R.id.addcs_choose, position);
        return convertView;
    }

    /**
     * 使用ViewHolder将item中的组件包装成一个类，可提高效率
     */
    class ViewHolder {
        private final CheckBox checkBox;
        private final ContentItem name;
        private final ContentItem phone;
        private final ContentItem bumen;
        private final ContentItem gangwei;

        public ViewHolder(View convertView) {
            this.checkBox = convertView.findViewById(R.id.addcs_choose);
            this.name = convertView.findViewById(R.id.addcs_name);
            this.phone = convertView.findViewById(R.id.addcs_phone);
            this.bumen = convertView.findViewById(R.id.addcs_bumen);
            this.gangwei = convertView.findViewById(R.id.addcs_gangwei);
        }
    }


    /**
     * 刷新数据
     *
     * @param beans
     */
    public void replaceAll(List<Map<String, Object>> beans) {
        this.data = (ArrayList<Map<String, Object>>) beans;
        notifyDataSetChanged();
    }


}
