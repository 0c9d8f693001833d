/*
 * Shows a read-only detail page for one map row passed as the intent extra "bean". initView copies
 * seven keys from that map into labelled FormBean rows and gives them to a JHGLContent view, which
 * is added to jhgl_content_layout. request and onSuccess are empty, so the page makes no network
 * call.
 */
package com.example.ylInside.main.mine.wodelaobao;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;

import java.util.ArrayList;
import java.util.Map;

public class WoDeLaoBaoContent extends BaseHttpActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected void initView() {
        // The extra must be present and must be a Map, because the bean.get calls below run with
        // no null check.
        Map<String, Object> bean = (Map) getIntent().getSerializableExtra("bean");
        setTitleStr("详情");
        LinearLayout contentLayout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> formBeans = new ArrayList<>();
        JHGLContent jhglContent = new JHGLContent(context);
        formBeans.add(new FormBean("劳保名称", bean.get("lpName")));
        formBeans.add(new FormBean("单位规格", bean.get("unitName")));
        // Only this row passes a third argument, "月", along with its value.
        formBeans.add(new FormBean("使用时长", bean.get("usedPeriodName"), "月"));
        formBeans.add(new FormBean("使用数量", bean.get("needNum")));
        formBeans.add(new FormBean("劳保尺码", bean.get("sizeName")));
        formBeans.add(new FormBean("领取日期", bean.get("grantDate")));
        formBeans.add(new FormBean("下次发放", bean.get("tremDate")));
        jhglContent.setData("劳保详细信息", formBeans);
        contentLayout.addView(jhglContent);
    }
}
