/*
 * Basic-information tab for one order. It fetches the form rules named RulesCode.KeHuDingDan from
 * AppConst.FORMRULE and renders the order map received in its arguments, grouped by those rules.
 * initView reads the map and registers with EventBus. request runs when the tab loads and again on
 * each STabFirstEvent, which DingDanContent posts when this tab is selected. onSuccess rebuilds
 * the layout with one JHGLContent per rule group.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DingDanXinXi extends BaseHttpFragment {
   private LinearLayout contentLayout;
    private ArrayList<ContentBean> ruleBeans;
    /**
     * The order map taken from the "bean" argument that DingDanContent supplies. It is read once
     * and reused on every rebuild.
     */
    private Map<String,Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                RuleBeanList ruleBeanList = FastJsonUtils.getList(res, RuleBeanList.class);
                if (ruleBeanList.isSuccess()) {
                    // Cleared before adding, so a repeated request replaces the groups instead of
                    // stacking a second copy.
                    contentLayout.removeAllViews();
                    ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                    for (ContentBean contentBean : ruleBeans) {
                        JHGLContent content = new JHGLContent(context);
                        // RuleUtils.getContentShow applies this group's rules to fBean to produce
                        // the rows the group shows.
                        content.setData(contentBean.formGroup, RuleUtils.getContentShow(contentBean.ruleBeans,fBean));
                        contentLayout.addView(content);
                    }
                }
            } catch (Exception e) {
                // A failed parse is only printed, and the groups already on screen stay.
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(STabFirstEvent event){
        request();
    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ruleName", RulesCode.KeHuDingDan);
        get(0, AppConst.FORMRULE, requestMap);
    }

    @Override
    protected void initView(View parentView) {
        EventBus.getDefault().register(this);
        // The cast assumes the argument is a Map, which holds when DingDanContent passes the order
        // map.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        contentLayout = parentView.findViewById(R.id.jhgl_content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
