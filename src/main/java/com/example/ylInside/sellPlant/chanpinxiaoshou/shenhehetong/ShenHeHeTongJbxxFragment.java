/*
 * Renders the basic info of one contract as grouped read-only sections built from server form
 * rules. request fetches the rules named by RulesCode.XSHTHWXX as code 0; when that succeeds,
 * onSuccess fetches the contract by id as code 1. The code-1 reply rebuilds the layout with one
 * JHGLContent per form group, each group given two extra rows for handler and auditor names and a
 * location shown as code plus detail in brackets. STabFirstEvent restarts the whole chain.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBean;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenHeHeTongJbxxFragment extends BaseHttpFragment {

    /**
     * Contract map from the arguments; only its id is used, for the data request.
     */
    private Map<String, Object> fBean;
    /**
     * Kept from the rule reply so the later data reply can build the form groups from it.
     */
    private RuleBeanList ruleBeanList;
    /**
     * Entries with special display values passed to every section; cleared before each rebuild so
     * reloads don't stack them.
     */
    private ArrayList<TsRuleBean> tsRuleBeans;
    private ArrayList<ContentBean> ruleBeans;
    private String xcddName;
    private LinearLayout contentLayout;

    public void onEventMainThread(STabFirstEvent event) {
        request();
    }

    @Override
    protected void request() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("ruleName",RulesCode.XSHTHWXX);
        get(0, AppConst.FORMRULE,map);
    }

    @Override
    protected void onSuccess(int what, String result) {
        switch (what) {
            case 0:
                // form rules loaded, now fetch the contract data
                try {
                    ruleBeanList = FastJsonUtils.getList(result,RuleBeanList.class);
                    // If the rule reply fails, the data request is never sent and the old content
                    // stays.
                    if (ruleBeanList.isSuccess()) {
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("id",fBean.get("id"));
                        get(1,AppConst.XSXSHTGETDATABYID,map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    BenaMapBean b = FastJsonUtils.getBeanMap(result);
                    if(b.code == 200){
                        // Each successful reload discards the previous sections and rebuilds them
                        // from scratch.
                        contentLayout.removeAllViews();
                        tsRuleBeans.clear();

                        // For example, xcddm "A1" and xcddXx "North" give "A1【North】"; a missing
                        // key appears as "null".
                        xcddName = b.map.get("xcddm") +"【"+ b.map.get("xcddXx")+"】";
                        tsRuleBeans.add(new TsRuleBean("xcdd,xcddm",xcddName));

                        // One ContentBean per form group; every group gets the two name fields
                        // appended below.
                        ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                        for (ContentBean bean:ruleBeans) {
                            // New RuleBean objects are made for each group, so groups don't share
                            // field instances.
                            RuleBean field = new RuleBean();
                            field.fieldCode = "userName";
                            field.fieldName = "处理人";

                            RuleBean sfield = new RuleBean();
                            sfield.fieldCode = "shrName";
                            sfield.fieldName = "审核人";

                            bean.ruleBeans.add(field);
                            bean.ruleBeans.add(sfield);

                            JHGLContent content = new JHGLContent(context);
                            // getContentShow pairs the group's fields with the values in the
                            // contract map before the section view is filled.
                            content.setData(bean.formGroup, RuleUtils.getContentShow(bean.ruleBeans,b.map),tsRuleBeans);
                            contentLayout.addView(content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void initView(View view) {
        // Registered before any tab switch can post STabFirstEvent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        fBean = (Map) getArguments().getSerializable("bean");
        contentLayout = view.findViewById(R.id.jhgl_content_layout);
        tsRuleBeans = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }
}
