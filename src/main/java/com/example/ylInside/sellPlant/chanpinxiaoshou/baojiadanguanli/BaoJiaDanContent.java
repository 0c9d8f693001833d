/*
 * Shows the details of one quote record as a single group of label/value rows. initView reads the
 * SellBean that the launching Intent carries under the key "bean", builds the FormBean rows in
 * display order, passes them to one JHGLContent and adds that to the layout. request and onSuccess
 * are empty, so the screen makes no network call.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

/**
 * 报价单管理——>单个信息
 */
public class BaoJiaDanContent extends BaseHttpActivity {

    @Override
    protected void request() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void initView() {
        setTitleStr("报价单详情");
        // The key "bean" must match the one BaoJiaDanAdapter uses when it starts this screen.
        SellBean bean = (SellBean) getIntent().getSerializableExtra("bean");
        LinearLayout layout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> formBeans = new ArrayList<>();
        JHGLContent content = new JHGLContent(context);
        formBeans.add(new FormBean("货物类型",bean.hwlxm));
        formBeans.add(new FormBean("货物名称",bean.hwmcm));
        formBeans.add(new FormBean("材质说明",bean.czsm));
        formBeans.add(new FormBean("产品描述",bean.cpms));
        formBeans.add(new FormBean("产品报价",bean.cpbj));
        formBeans.add(new FormBean("发布时间",bean.fbsj));
        formBeans.add(new FormBean("创  建  人",bean.userName));
        formBeans.add(new FormBean("创建时间",bean.cjsj));
        formBeans.add(new FormBean("备注信息",bean.bzxx));
        // The flag maps "0" to 下架 and "1" to 上架. Any other non-empty value maps to 归档, so flag "5"
        // also shows 归档. When StringUtil.isNotEmpty rejects the flag, the cell is left blank.
        formBeans.add(new FormBean("报价单状态",StringUtil.isNotEmpty(bean.flag)?bean.flag.equals("0")?"下架":bean.flag.equals("1")?"上架":"归档":""));
        content.setData("基本信息",formBeans);
        layout.addView(content);
    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }

}
