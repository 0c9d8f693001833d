/*
 * Shows one record's fields as grouped rows driven by a form rule fetched from the server. request
 * asks for the CGYUNFEIBIANJIA rule; onSuccess groups the returned rules with
 * RuleUtils.getFormItem and adds one JHGLContent per group, filled from the record map read in
 * initView. STabFirstEvent, posted when the basic-info tab is selected, repeats the fetch.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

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

public class HuoWuBianJiaXinXi extends BaseHttpFragment {

    private RuleBeanList ruleBeanList;
    private ArrayList<ContentBean> ruleBeans;
    private LinearLayout contentLayout;
    private Map<String,Object> fBean;
    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    /**
     * HuoWuBianJiaContent posts this when the "jbxx" tab is chosen, so the rule is fetched and the
     * rows are rebuilt.
     */
    public void onEventMainThread(STabFirstEvent event) {
        request();
    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("ruleName", RulesCode.CGYUNFEIBIANJIA);
        get(0, AppConst.FORMRULE, requestMap);
    }
    @Override
    protected void initView(View view) {

        EventBus.getDefault().register(this);
        // fBean must be in place before onSuccess builds rows, since getContentShow reads the
        // shown values from it.
        fBean= (Map<String, Object>) getArguments().getSerializable("bean");
        contentLayout = view.findViewById(R.id.jhgl_content_layout);
    }

    @Override
    protected void onSuccess(int index, String json) {
        if (index == 0) {
            //表单规则
            try {
                ruleBeanList = FastJsonUtils.getList(json, RuleBeanList.class);
                if (ruleBeanList.isSuccess()) {
                    // Clearing first keeps repeated fetches from stacking duplicate groups.
                    contentLayout.removeAllViews();
                    ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                    for (ContentBean bean : ruleBeans) {
                        JHGLContent jhglContent = new JHGLContent(context);
                        // Each group's title comes from formGroup; its rows pair that group's
                        // rules with values from fBean.
                        jhglContent.setData(bean.formGroup, RuleUtils.getContentShow(bean.ruleBeans, fBean));
                        contentLayout.addView(jhglContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the destroyed fragment stops receiving
        // STabFirstEvent.
        EventBus.getDefault().unregister(this);
    }
}
