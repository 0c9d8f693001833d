/*
 * Binds SunMenuBean grid items into menu_card_item cells for MenuCard.setMenu. As in the other
 * card adapters, getView reuses cells through a ViewHolder kept in the view's tag. It shows each
 * item's name and its drawableId icon, or the zc_notify fallback, and passes taps with their
 * position to the MenuItemClick. Each item's ovalNum, which MenuCardActivity fills for the warning
 * item, decides whether the cell shows a count badge.
 */
package com.example.ylInside.view.menuCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

/**
 * 功能：菜单列表
 */
public class MenuCardAdapter extends BaseAdapter {

    /**
     * A menu node's children, in display order. If null, the count is 0.
     */
    private ArrayList<SunMenuBean> data;
    private Context context;
    private MenuItemClick click;

    public MenuCardAdapter(ArrayList<SunMenuBean> data, Context context, MenuItemClick click) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Without a recycled view, a cell is inflated and its holder cached in the tag. Recycled
        // cells reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.menu_card_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.menuTitle.setText(LTextUtils.getText(data.get(position).name));
        // A drawableId of 0 falls back to the zc_notify drawable.
        viewHolder.menuImage.setImageDrawable(data.get(position).drawableId == 0 ?
                context.getResources().getDrawable(R.drawable.zc_notify)
                : context.getResources().getDrawable(data.get(position).drawableId));
        // Replaced on every bind so the captured position follows the cell's current item. The tap
        // is forwarded only when NoDoubleClick.isNoFast() returns true.
        viewHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {

                    click.click(position);
                }
            }
        });
        // Both branches set visibility and text, so a recycled cell drops an earlier badge. An
        // ovalNum of "12" shows 12; otherwise the badge is hidden, with "0" as its text.
        if (StringUtil.isNotEmpty(data.get(position).ovalNum)) {
            viewHolder.menuNum.setVisibility(View.VISIBLE);
            viewHolder.menuNum.setText(data.get(position).ovalNum);
        } else {
            viewHolder.menuNum.setVisibility(View.GONE);
            viewHolder.menuNum.setText("0");

        }
        return convertView;
    }

    /**
     * Looks up the four child views once per inflated cell, so rebinding needs no further lookups.
     */
    class ViewHolder {
        private ImageView menuImage;
        private TextView menuTitle;
        private TextView menuNum;
        private View menuLayout;

        public ViewHolder(View convertView) {
            menuImage = convertView.findViewById(R.id.menu_card_item_image);
            menuTitle = convertView.findViewById(R.id.menu_card_item_title);
            menuNum = convertView.findViewById(R.id.menu_card_item_num);
            menuLayout = convertView.findViewById(R.id.menu_card_layout);
        }
    }
}
