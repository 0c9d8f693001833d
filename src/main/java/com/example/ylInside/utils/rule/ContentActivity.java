/*
 * Shows one form-rule screen. initView reads the ContentBean passed under the "bean" extra and
 * sets the title; request asks AppConst.FORMRULE for the rule named by its ruleUrl; onSuccess
 * turns the returned rules into one JHGLContent block per form group, filled from groupBean.
 * request reads fBean, so it relies on initView having run first.
 */
package com.example.ylInside.utils.rule;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentActivity extends BaseHttpActivity {

    private ContentBean fBean;
    private ArrayList<ContentBean> ruleBeans;
    private LinearLayout contentLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void initView() {
        // The extra is required: RuleUtils.toRuleContent always supplies it, and without it the
        // next line throws.
        fBean = (ContentBean) getIntent().getSerializableExtra("bean");
        setTitleStr(fBean.title);
        contentLayout = findViewById(R.id.jhgl_content_layout);
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleName", fBean.ruleUrl);
        get(1, AppConst.FORMRULE, map);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 1) {
            try {
                RuleBeanList body = FastJsonUtils.getList(result, RuleBeanList.class);
                if (body.isSuccess()) {
                    ruleBeans = RuleUtils.getFormItem(body.res);
                    // Groups come in getFormItem's order, so the blocks stack top to bottom in
                    // that order.
                    for (ContentBean bean : ruleBeans) {
                        JHGLContent content = new JHGLContent(context);
                        // The extra tsRuleBeans rows are passed only when the list has entries;
                        // toRuleContent's short overload sends an empty list, which takes the
                        // two-argument branch.
                        if (fBean.tsRuleBeans != null && fBean.tsRuleBeans.size() != 0) {
                            content.setData(bean.formGroup, RuleUtils.getContentShow(bean.ruleBeans, fBean.groupBean), fBean.tsRuleBeans);
                        } else {
                            content.setData(bean.formGroup, RuleUtils.getContentShow(bean.ruleBeans, fBean.groupBean));
                        }
                        contentLayout.addView(content);
                    }
                }
            } catch (Exception e) {
                // A parse or view failure is only logged, leaving whatever blocks were already
                // added.
                e.printStackTrace();
            }
        }
    }
}
