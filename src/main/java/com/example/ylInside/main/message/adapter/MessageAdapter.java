/*
 * Binds each second-level menu group to one card row that shows the group's title and a grid of
 * the group's children through MenuCardAdapter. Taps in a grid go to MenuUtils.menuClick with the
 * platform key, the parent secondMenu, the group and the tapped child. replaceAll swaps both the
 * list and the parent together.
 */
package com.example.ylInside.main.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.menuCard.MenuCardAdapter;
import com.example.ylInside.view.menuCard.MenuItemClick;
import com.example.ylInside.view.menuCard.MenuUtils;
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyGridview;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private ArrayList<SunMenuBean> data;
    private Context context;

    private SunMenuBean secondMenu;

    public MessageAdapter(Context context, SunMenuBean secondMenu, ArrayList<SunMenuBean> data) {
        this.context = context;
        this.secondMenu = secondMenu;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView do no null check, but they are only
        // called for positions below getCount.
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and have their views looked up; recycled rows take their
        // cached holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SunMenuBean grandSunMenuBean = data.get(position);
        holder.title.setText(LTextUtils.getText(grandSunMenuBean.name));
        // A new grid adapter is built on every bind, so a recycled row shows only the current
        // group's children. The listener captures this position's group and picks the child by
        // index at tap time.
        holder.messageLayout.setAdapter(new MenuCardAdapter(grandSunMenuBean.children, context, new MenuItemClick() {
            @Override
            public void click(int index) {
                MenuUtils.menuClick(context, ZongHeGuanLiBean.ZongHeGuanLiPingTai, secondMenu, grandSunMenuBean, grandSunMenuBean.children.get(index));
            }
        }));
        return convertView;
    }


    class ViewHolder {
        private MyTextView title;
        private MyGridview messageLayout;

        public ViewHolder(View v) {
            messageLayout = v.findViewById(R.id.menu_grid);
            title = v.findViewById(R.id.menu_title);
        }
    }

    public void replaceAll(SunMenuBean secondMenu, List<SunMenuBean> list) {
        // The list is kept by reference, not copied, and it must actually be an ArrayList or the
        // cast throws ClassCastException.
        data = (ArrayList<SunMenuBean>) list;
        this.secondMenu = secondMenu;
        notifyDataSetChanged();
    }
}
