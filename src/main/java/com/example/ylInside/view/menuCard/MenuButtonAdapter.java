/*
 * Binds a SunMenuBean's ButtonBean list into menu_card_item cells for MenuCard.setMenuButton. It
 * follows the same recycle-and-bind path as the other card adapters: a ViewHolder in each view's
 * tag, the button name as the title, and its drawableId or the zc_notify fallback as the icon.
 * Taps are forwarded with their list position to the MenuItemClick. Unlike the other adapters, it
 * never touches the cell's count view.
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
import com.dorverix.lyklibrary.bean.ButtonBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;

import java.util.ArrayList;

/**
 * 功能：菜单列表
 */
public class MenuButtonAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount returns 0 and no cells are bound.
     */
    private ArrayList<ButtonBean> data;
    private Context context;
    private MenuItemClick click;

    public MenuButtonAdapter(ArrayList<ButtonBean> data, Context context, MenuItemClick click) {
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
        // A holder is inflated and cached only when no recycled view is offered. Otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.menu_card_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.menuTitle.setText(LTextUtils.getText(data.get(position).name));
        // A drawableId of 0 means unset and selects the zc_notify drawable.
        viewHolder.menuImage.setImageDrawable(data.get(position).drawableId == 0 ?
                context.getResources().getDrawable(R.drawable.zc_notify)
                : context.getResources().getDrawable(data.get(position).drawableId));
        // Rebound on each call so the captured position matches the cell's current entry. The tap
        // is passed on only when NoDoubleClick.isNoFast() returns true.
        viewHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {

                    click.click(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the icon, title and clickable layout of one cell. The count view in the same layout is
     * not looked up here.
     */
    class ViewHolder {
        private ImageView menuImage;
        private TextView menuTitle;
        private View menuLayout;

        public ViewHolder(View convertView) {
            menuImage = convertView.findViewById(R.id.menu_card_item_image);
            menuTitle = convertView.findViewById(R.id.menu_card_item_title);
            menuLayout = convertView.findViewById(R.id.menu_card_layout);
        }
    }
}
