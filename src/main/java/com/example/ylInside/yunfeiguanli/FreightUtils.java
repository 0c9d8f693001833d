/*
 * Groups freight records by their ysdwId and shows a popup list for picking one entry. ysdwFenZu
 * builds the groups, and chooseYsdw shows a list, passes back the chosen item and reports when the
 * popup closes.
 */
package com.example.ylInside.yunfeiguanli;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.adapter.ChooseYsdwAdapter;
import com.example.ylInside.yunfeiguanli.adapter.ChooseYsdwClick;
import com.example.ylInside.yunfeiguanli.adapter.PopDismiss;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FreightUtils {

    /**
     * A LinkedHashMap keeps groups in first-seen order. The first record for each id is
     * deep-copied through JSON to head its group, and that record and every later one are added to
     * the copy's ysdws. For example, ids A, B, A give two groups: A holds two records and B holds
     * one.
     */
    public static ArrayList<FreightBean> ysdwFenZu(ArrayList<FreightBean> data) {
        LinkedHashMap<String, FreightBean> fenzuMap = new LinkedHashMap<>();
        for (FreightBean bean : data) {
            FreightBean freightBean = fenzuMap.get(bean.ysdwId);
            if (freightBean == null) {
                freightBean = FastJsonUtils.deepCopyByJson(bean, FreightBean.class);
                freightBean.ysdws.add(bean);
                fenzuMap.put(bean.ysdwId, freightBean);
            } else {
                freightBean.ysdws.add(bean);
            }
        }
        return new ArrayList<>(fenzuMap.values());
    }

    /**
     * The popup lists the given data; choosing an item closes the popup and hands data.get(i) to
     * click.getYsdw.
     */
    public static void chooseYsdw(final Context context, View view, final ArrayList<FreightBean> data, final
    ChooseYsdwClick click,final PopDismiss popDismiss) {
        final PopupWindow morePop = new PopupWindow(context);
        View popView = LayoutInflater.from(context).inflate(R.layout.choose_ysdw_list, null);
        MyListView listView = popView.findViewById(R.id.choose_ysdw_list);
        ChooseYsdwAdapter adapter = new ChooseYsdwAdapter(data, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!NoDoubleClick.isNoFast()) return;
                if (morePop != null) {
                    morePop.dismiss();
                }
                click.getYsdw(data.get(i));
            }
        });
        // The popup width is the screen width minus 25dp.
        morePop.setWidth(context.getResources().getDisplayMetrics().widthPixels - StringUtil.dp2px(context, 25));
        // A background is set together with outside-touchable and focusable so that a tap outside
        // the popup closes it.
        morePop.setBackgroundDrawable(new BitmapDrawable());
        morePop.setOutsideTouchable(true);
        morePop.setFocusable(true);
        morePop.setContentView(popView);
        morePop.showAsDropDown(view);
        // This listener fires on every dismissal, both after an item is chosen and after an
        // outside tap.
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDismiss.isDisMiss();
            }
        });
    }
}
