/*
 * Renders a form for the record passed in the "bean" argument, laid out by rules fetched for
 * RulesCode.CWGLKPGL. initView reads the record's type and flag codes, turns them into display
 * text, and packs them with two other entries into tsRuleBeans. request() fetches the rules as
 * flag 0, and onSuccess groups them and adds one JHGLContent per group, each given that group's
 * rules filled from the record plus tsRuleBeans. A TabFirstEvent repeats the request and rebuilds
 * the form. initView must run before any response arrives, because contentLayout and tsRuleBeans
 * are set there.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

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
 * 表单内容
 */
public class FaPiaoXinXi extends BaseHttpFragment {
    private LinearLayout contentLayout;
    private RuleBeanList ruleBeanList;
    private ArrayList<ContentBean> ruleBeans;
    private Map<String, Object> fBean;
    /**
     * Extra entries handed unchanged to every JHGLContent; built once in initView from the
     * record's type and flag.
     */
    private ArrayList<TsRuleBean> tsRuleBeans;
    /**
     * Display text for type: "1" and "2" each have their own text, and any other value gives "".
     */
    private String fplx;
    /**
     * Display text for flag: empty or "0" to "4" each map to a text; any other non-empty value
     * leaves this null.
     */
    private String fpzt;

    @Override
    protected void onSuccess(int flag, String result) {
        switch (flag) {
            case 0:
                try {
                    ruleBeanList = FastJsonUtils.getList(result, RuleBeanList.class);
                    if (ruleBeanList.isSuccess()) {
                        // Clearing first keeps a repeated request from stacking a second copy of
                        // the form; if an error is thrown partway, the groups added so far remain.
                        contentLayout.removeAllViews();
                        ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                        for (ContentBean cBtn : ruleBeans) {
                            JHGLContent jhglContent = new JHGLContent(context);
                            // Each group's rules are filled from fBean, so the shown values come
                            // from the passed record rather than from the rule response.
                            jhglContent.setData(cBtn.formGroup, RuleUtils.getContentShow(cBtn.ruleBeans, fBean), tsRuleBeans);
                            contentLayout.addView(jhglContent);
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed, leaving whatever the layout held.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(TabFirstEvent tabFirstEvent) {
        // EventBus calls this on the main thread by its name, so the form is fetched and rebuilt
        // here directly.
        request();
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleName", RulesCode.CWGLKPGL);
        get(0, AppConst.FORMRULE, map);
    }

    @Override
    protected void initView(View view) {
        // Registered here and released in onDestroy, so TabFirstEvent can refresh the form only
        // while the fragment lives.
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
//        1：增值；2：普通
//        增值发票与普通发票
        String str1 = String.valueOf(fBean.get("type"));
        if (StringUtil.isEmpty(str1)) {
            fplx = "";
        } else if (str1.equals("1")) {
            fplx = "增值发票";
        } else if (str1.equals("2")) {
            fplx = "普通发票";
        } else {
            fplx = "";
        }

//        0或空:未审核，1:已审核，2:已邮寄，3:已签收，4:已作废

        String str2 = String.valueOf(fBean.get("flag"));
        if (StringUtil.isEmpty(str2) || str2.equals("0")) {
            fpzt = "未审核";
        } else if (str2.equals("1")) {
            fpzt = "已审核";
        } else if (str2.equals("2")) {
            fpzt = "已邮寄";
        } else if (str2.equals("3")) {
            fpzt = "已签收";
        } else if (str2.equals("4")) {
            fpzt = "已作废";
        }

        tsRuleBeans = new ArrayList<>();
        tsRuleBeans.add(new TsRuleBean("type",fplx));
        tsRuleBeans.add(new TsRuleBean("flag",fpzt));
        // Its boolean is true only when flag is exactly "4"; it is given fpzt as its text too.
        tsRuleBeans.add(new TsRuleBean("zfyy",fpzt,StringUtil.isNotEmpty(str2)&&str2.equals("4")));

        // Unlike the others, this entry's text does not depend on the record.
        tsRuleBeans.add(new TsRuleBean("dzfp","pic",true,"点击查看"));

        // Set last, yet onSuccess needs it, so the rules request must not complete before
        // initView.
        contentLayout = view.findViewById(R.id.jhgl_content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep calling onEventMainThread on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

}
