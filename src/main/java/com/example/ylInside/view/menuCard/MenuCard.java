/*
 * Builds a titled card from the menu_card layout, with a GridView whose items come from one of
 * three adapters. Each setter sets the title and installs a fresh adapter, replacing whatever the
 * grid showed before. The MenuItemClick receives positions within the list handed to that adapter.
 */
package com.example.ylInside.view.menuCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 功能：菜单卡片布局
 */
public class MenuCard extends FrameLayout {
    private final MyTextView menuTitle;
    private final GridView menuGridView;

    public MenuCard(Context context) {
        super(context);
        // Inflates into this FrameLayout itself, so the title and grid lookups below find views
        // inside the card.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_card, this);
        menuTitle = findViewById(R.id.menu_title);
        menuGridView = findViewById(R.id.menu_grid);

    }

    /**
     * The title comes from the node's name and the grid items from data.children, so a click index
     * addresses data.children.
     */
    public void setMenu(SunMenuBean data, final MenuItemClick click) {
        menuTitle.setText(LTextUtils.getText(data.name));
        MenuCardAdapter adapter = new MenuCardAdapter(data.children, getContext(), click);
        menuGridView.setAdapter(adapter);
    }

    /**
     * Uses the caller's title instead of data.name and shows data.buttons, so a click index
     * addresses data.buttons.
     */
    public void setMenuButton(String title, SunMenuBean data, final MenuItemClick click) {
        menuTitle.setText(LTextUtils.getText(title));

        MenuButtonAdapter adapter = new MenuButtonAdapter(data.buttons, getContext(), click);
        menuGridView.setAdapter(adapter);
    }

    /**
     * The title comes from the caller, and click indexes address the given dictionary list.
     */
    public void setDicMenu(String title, ArrayList<DictionaryBean> data, final MenuItemClick click) {
        menuTitle.setText(LTextUtils.getText(title));

        DicCardAdapter adapter = new DicCardAdapter(data, getContext(), click);
        menuGridView.setAdapter(adapter);
    }
}
