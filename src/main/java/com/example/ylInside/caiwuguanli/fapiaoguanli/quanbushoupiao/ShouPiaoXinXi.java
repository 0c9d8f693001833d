/*
 * A fragment that shows the bean map from its arguments as grouped form sections. request() asks
 * FORMRULE for the rules named by RulesCode.CWGLSPGL. onSuccess turns the reply into ContentBean
 * groups with RuleUtils and adds one JHGLContent per group, each filled from fBean plus the
 * tsRuleBeans entries. A TabFirstEvent, posted when the jbxx tab is selected, runs request()
 * again, and removeAllViews keeps repeated reloads from stacking sections.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.utils.rule.TsRuleBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 基本信息
 */

public class ShouPiaoXinXi extends BaseHttpFragment {

    private Map<String, Object> fBean;

    private LinearLayout contentLayout;

    /**
     * Label for the bean's type value: "1" and "2" each map to one fixed label, and anything else
     * maps to an empty string.
     */
    private String fplx;

    private ArrayList<TsRuleBean> tsRuleBeans;

    private ArrayList<ContentBean> ruleBeans;

    private RuleBeanList ruleBeanList;

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    ruleBeanList = FastJsonUtils.getList(json, RuleBeanList.class);
                    if (ruleBeanList.isSuccess()) {
                        // Old sections are cleared first, so each reload replaces them rather than
                        // adding a second copy.
                        contentLayout.removeAllViews();
                        ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                        JHGLContent jhglContent;
                        for (ContentBean item : ruleBeans) {
                            jhglContent = new JHGLContent(context);
                            // Each group is filled from the same fBean and the same tsRuleBeans
                            // list.
                            jhglContent.setData(item.formGroup, RuleUtils.getContentShow(item.ruleBeans, fBean), tsRuleBeans);
                            contentLayout.addView(jhglContent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * EventBus calls this on the main thread when the jbxx tab is selected, and it fetches the
     * form rules again.
     */
    public void onEventMainThread(TabFirstEvent tabFirstEvent) {
        request();
    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ruleName", RulesCode.CWGLSPGL);
        get(0, AppConst.FORMRULE, requestMap);
    }

    @Override
    protected void initView(View mainView) {

        // Registered before any event can matter and removed in onDestroy.
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");

        // A missing type becomes the text "null" through String.valueOf. That matches neither
        // code, so it also ends with an empty label.
        String type = String.valueOf(fBean.get("type"));
        if (StringUtil.isEmpty(type))
            fplx = "";
        else {
            if (type.equals("1"))
                fplx = "增值发票";
            else if (type.equals("2"))
                fplx = "普通发票";
            else
                fplx = "";
        }

        tsRuleBeans = new ArrayList<>();
        // The first entry pairs the type field with the computed fplx label. The second entry, for
        // dzfp, is built only from fixed values.
        tsRuleBeans.add(new TsRuleBean("type", fplx));
        tsRuleBeans.add(new TsRuleBean("dzfp","pic",true,"点击查看"));

        contentLayout = mainView.findViewById(R.id.jhgl_content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
