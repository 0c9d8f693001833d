/*
 * Binds a list of DictionaryBean entries into menu_card_item grid cells for MenuCard.setDicMenu.
 * getView reuses recycled cells through a ViewHolder kept in each view's tag. It fills each cell's
 * title, icon and optional count badge from the bean at that position. Taps go to the
 * MenuItemClick given to the constructor, with a position that indexes the same list.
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
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;

/**
 * 功能：菜单列表
 */
public class DicCardAdapter extends BaseAdapter {

    /**
     * Entries shown in list order. If the list is null, getCount reports 0, so the grid never asks
     * getItem or getView for any position.
     */
    private ArrayList<DictionaryBean> data;
    private Context context;
    /**
     * Receives the list position of a tapped cell. It must be non-null by the time any cell is
     * tapped.
     */
    private MenuItemClick click;

    public DicCardAdapter(ArrayList<DictionaryBean> data, Context context, MenuItemClick click) {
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
        // A null convertView means no recycled cell is offered, so a new one is inflated and its
        // child views are looked up once and cached in the tag. A recycled cell reuses the cached
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.menu_card_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.menuTitle.setText(LTextUtils.getText(data.get(position).text));
        // A drawableId of 0 means no icon was set, so the zc_notify drawable is shown instead.
        viewHolder.menuImage.setImageDrawable(data.get(position).drawableId == 0 ?
                context.getResources().getDrawable(R.drawable.zc_notify)
                : context.getResources().getDrawable(data.get(position).drawableId));
        // The listener is replaced on every bind so that a recycled cell reports its current
        // position, not the one it was first built for. The tap reaches the callback only when
        // NoDoubleClick.isNoFast() returns true.
        viewHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {

                    click.click(position);
                }
            }
        });
        // Both branches set visibility and text, so a recycled cell never keeps the previous
        // entry's badge. With a dicNUm of "5" the badge shows 5; otherwise it is hidden and
        // cleared.
        if (StringUtil.isNotEmpty(data.get(position).dicNUm)) {
            viewHolder.menuNum.setVisibility(View.VISIBLE);
            viewHolder.menuNum.setText(data.get(position).dicNUm);
        } else {
            viewHolder.menuNum.setVisibility(View.GONE);
            viewHolder.menuNum.setText("");

        }
        return convertView;
    }

    /**
     * Caches the four child views of one inflated cell, so findViewById runs once per cell instead
     * of on every bind.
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
