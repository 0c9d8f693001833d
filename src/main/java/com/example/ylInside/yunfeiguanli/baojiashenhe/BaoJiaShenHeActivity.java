/*
 * Menu screen that offers two quote kinds and opens the matching review screen. initView builds a
 * MenuCard from two DictionaryBean entries. A tap passes the chosen entry to toContent, which maps
 * its code to an activity and starts it with the entry as the "bean" extra. The screen makes no
 * network request of its own.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe;

import android.content.Intent;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.view.menuCard.MenuCard;
import com.example.ylInside.view.menuCard.MenuItemClick;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;

public class BaoJiaShenHeActivity extends BaseHttpActivity {
    private LinearLayout menuLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_warehousing;
    }

    @Override
    protected void onSuccess(int tag, String responseBody) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        // The title comes from the menu bean provided by the base activity.
        setTitleStr(getMenuBean().name);

        menuLayout = findViewById(R.id.menu_card_layout);
        final ArrayList<DictionaryBean> dics = new ArrayList<>();

        dics.add(new DictionaryBean("cgbjd", "采购报价单", R.drawable.caigoubaojiadan));
        dics.add(new DictionaryBean("xsbjd", "销售报价单", R.drawable.xiaoshoubaojiadan));
        MenuCard card = new MenuCard(context);
        card.setDicMenu("报价单类型", dics, new MenuItemClick() {
            @Override
            public void click(int index) {
                toContent(dics.get(index));
            }
        });
        menuLayout.addView(card);

    }

    /**
     * Code "cgbjd" opens CaiGouShenHeActivity and "xsbjd" opens XiaoShouShenHeActivity; any other
     * code starts nothing.
     */
    private void toContent(DictionaryBean bean) {
        Class c = null;
        if (bean.code.equals("cgbjd")) {
            c = CaiGouShenHeActivity.class;
        } else if (bean.code.equals("xsbjd")) {
             c = XiaoShouShenHeActivity.class;

        }
        if (c == null) {
            return;
        }

        Intent intent = new Intent(context, c);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }
}
