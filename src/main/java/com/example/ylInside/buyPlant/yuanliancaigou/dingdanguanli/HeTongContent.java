/*
 * Builds a contract detail screen by chaining three requests: the contract by id (code 0), its
 * goods list (code 1), then a form rule (code 2). Each step starts only after the previous one
 * succeeds, and results collect in the map field. The last step reads that map to fill one grouped
 * content view per form group. htId comes from the "id" intent extra and keys both data requests.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 采购合同内页
 */

public class HeTongContent extends BaseHttpActivity {

    private LinearLayout contentLayout;
    private String htId;
    /**
     * Shared across the callbacks: set in step 0, merged with the first goods row in step 1, and
     * read for display in step 2.
     */
    private BenaMapBean map;

    @Override
    protected void onSuccess(int what, String response) {
        if (what == 0) {
            try {
                map = FastJsonUtils.getBeanMap(response);
                // Only a 200 code goes on to the goods request; anything else stops the chain with
                // an empty screen.
                if (map.code == 200) {
                    HashMap<String, Object> re = new HashMap<>();
                    re.put("cghtId", htId);
                    get(1, AppConst.CGCGHTHWLISTCGCGHTHWS, re);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            try {
                MapBeanList re=FastJsonUtils.getMapList(response,MapBeanList.class);
                if (re.isSuccess()){
                    // Only the first goods row is merged, and its keys overwrite same-named
                    // contract keys. An empty list throws here, is only logged, and no form is
                    // built.
                    map.map.putAll(re.res.get(0));
                    HashMap<String, Object> requestMap=new HashMap<>();
                    requestMap.put("ruleName",RulesCode.CGHTXQ);
                    get(2,AppConst.FORMRULE,requestMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what==2){
            try {
                RuleBeanList bean=FastJsonUtils.getList(response,RuleBeanList.class);
                if (bean.isSuccess()){
                    List<ContentBean> contentBeen=RuleUtils.getFormItem(bean.res);
                    // One JHGLContent per form group, appended in the order getFormItem returns
                    // them.
                    for (ContentBean been:contentBeen){
                        JHGLContent content=new JHGLContent(context);
                        content.setData(been.formGroup, RuleUtils.getContentShow(been.ruleBeans,map.map));
                        contentLayout.addView(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", htId);
        get(0, AppConst.CGCGHTGETDATABYID, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr("订单详情");
        // Read from the "id" extra; it is also sent as cghtId for the goods query.
        htId = getIntent().getStringExtra("id");
        contentLayout=(LinearLayout)findViewById(R.id.jhgl_content_layout);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }
}
