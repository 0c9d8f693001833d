/*
 * Shows the basic fields of one contract as grouped rows built from server-side form rules.
 * Loading runs in two steps: request() fetches the rules under code 0, and only when they parse
 * successfully is the contract itself fetched by its "htid" under code 1. The second answer is
 * laid out group by group, each JHGLContent matching its group's rules against the contract map. A
 * STabFirstEvent reruns the whole chain.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.bainji;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.utils.rule.TsRuleBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeTongJiBenXinxi extends BaseHttpFragment {
    private LinearLayout contentLayout;
    private ArrayList<ContentBean> ruleBeans;
    /**
     * Extra display values handed to every group view; the joined region text is added here.
     */
    private ArrayList<TsRuleBean> tsRuleBeans;
    /**
     * Rules kept from the code 0 answer; the code 1 handler relies on them, which holds because
     * code 1 is requested only after they arrive.
     */
    private RuleBeanList ruleBeanList;
    private Map<String, Object> fBean;
    private String xcddName;

    @Override
    protected void onSuccess(int what, String info) {
        if (what == 0) {
            try {
                ruleBeanList = FastJsonUtils.getList(info, RuleBeanList.class);
                if (ruleBeanList.isSuccess()) {
                    HashMap<String, Object> requestMap = new HashMap<>();
                    requestMap.put("id", fBean.get("htid"));
                    get(1, AppConst.XSXSHTGETDATABYID, requestMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (what == 1) {
            try {
                BenaMapBean beenBean = FastJsonUtils.getBeanMap(info);
                if (beenBean.code == 200) {
                    // The layout is cleared before rebuilding, so a reload does not stack a second
                    // set of groups.
                    contentLayout.removeAllViews();
                    //拼接地区
                    if (StringUtil.isNotEmpty((String) beenBean.map.get("xcdCountyName"))) {
                        xcddName = beenBean.map.get("xcdProvinceName") + "/"
                                + beenBean.map.get("xcdCityName")
                                + "/" + beenBean.map.get("xcdCountyName");
                    } else {
                        xcddName = beenBean.map.get("xcdProvinceName") + "/" + beenBean.map.get("xcdCityName");
                    }
                    // The joined region is paired with the key "xcdd,xcddm" for the group views.
                    tsRuleBeans.add(new TsRuleBean("xcdd,xcddm", xcddName));

                    // Splits the rule list into form groups, each with its own title and rules.
                    ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);

                    for (ContentBean ruleBean : ruleBeans) {
                        JHGLContent item = new JHGLContent(context);
                        item.setData(ruleBean.formGroup, RuleUtils.getContentShow(ruleBean.ruleBeans, beenBean.map), tsRuleBeans);
                        contentLayout.addView(item);
                    }
                }
            } catch (Exception e) {
                // Any parse or cast failure is only printed; if it comes after removeAllViews, the
                // section stays empty.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ruleName", RulesCode.XSHTHWXX);
        get(0, AppConst.FORMRULE, requestMap);
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        contentLayout = v.findViewById(R.id.jhgl_content_layout);
        tsRuleBeans = new ArrayList<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    /**
     * Runs on the main thread when the host activity switches to this tab, fetching rules and then
     * data again.
     */
    public void onEventMainThread(STabFirstEvent event) {
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
