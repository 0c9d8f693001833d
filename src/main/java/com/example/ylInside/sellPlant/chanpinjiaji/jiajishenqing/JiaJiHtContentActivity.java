/*
 * Builds a read-only detail view entirely from intent extras, with no network request, since
 * request() and onSuccess are empty. A "基本信息" section is always added from the "bean" extra. A
 * "审核信息" section is added only when "type" is "0". It is built from the "fBean" extra's xssh and
 * scsh stages and their reviewer fields. Each section is a JHGLContent filled with label/value
 * FormBean rows and appended to the layout in order.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class JiaJiHtContentActivity extends BaseHttpActivity {
    @Override
    protected void onSuccess(int what, String josn) {
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr("详情");
        // The "bean" extra must be present because its fields are read unconditionally. "fBean" is
        // read only inside the type "0" branch.
        SellBean bean = (SellBean) getIntent().getSerializableExtra("bean");
        SellBean fBean = (SellBean) getIntent().getSerializableExtra("fBean");
        String type = getIntent().getStringExtra("type");
        LinearLayout contentLayout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> jbxx = new ArrayList<>();
        ArrayList<FormBean> spxx = new ArrayList<>();
        JHGLContent jbxxContent = new JHGLContent(context);
        jbxx.add(new FormBean("合同编号", bean.xshtbh));
        jbxx.add(new FormBean("客户名称", bean.khmcName));
        jbxx.add(new FormBean("货物类型", bean.hwlxm));
        jbxx.add(new FormBean("货物名称", bean.hwmcm));
        jbxx.add(new FormBean("销售类型", bean.xslxm));
        jbxx.add(new FormBean("货物单价", bean.hwdj));
        jbxx.add(new FormBean("结算方式", bean.jsfsm));
        jbxx.add(new FormBean("订单日期", bean.ddrq));
        jbxx.add(new FormBean("备注信息", bean.jhbz));
        jbxx.add(new FormBean("发货方", bean.fhf));
        // The three region names are joined directly, with no separator.
        jbxx.add(new FormBean("发货地", bean.fhdProvinceName + bean.fhdCityName + bean.fhdCountyName));
        jbxx.add(new FormBean("发货地详细地址", bean.fhdDetail));
        jbxx.add(new FormBean("收货方", bean.shf));
        jbxx.add(new FormBean("收货地", bean.shdProvinceName + bean.shdCityName + bean.shdCountyName));
        jbxx.add(new FormBean("收货地详细地址", bean.shdDetail));
        jbxxContent.setData("基本信息", jbxx);
        contentLayout.addView(jbxxContent);
        // Only type "0" shows the approval section. JiaJiContentActivity forwards its own type
        // here, and it shows its approval button only for "1" or "3".
        if (StringUtil.isNotEmpty(type) && type.equals("0")) {//0审核信息
            JHGLContent shxxContent = new JHGLContent(context);
            // Each stage maps its value to rows. Empty or "0" gives one pending row. "1" or "2"
            // gives a status row plus the reviewer name and opinion. Any other value adds no rows
            // for that stage.
            if(StringUtil.isEmpty(fBean.xssh) || fBean.xssh.equals("0")){
                spxx.add(new FormBean("销售审核", "待审核"));
            }else if(fBean.xssh.equals("1")){
                spxx.add(new FormBean("销售审核","已通过"));
                spxx.add(new FormBean("审核人",fBean.xsshShrName));
                spxx.add(new FormBean("审核意见",fBean.xsshShyj));
            }else if(fBean.xssh.equals("2")){
                spxx.add(new FormBean("销售审核","不通过"));
                spxx.add(new FormBean("审核人",fBean.xsshShrName));
                spxx.add(new FormBean("审核意见",fBean.xsshShyj));
            }
            // The production stage follows the same mapping, using the scsh fields. Its rows are
            // appended after the sales-stage rows in the same list.
            if(StringUtil.isEmpty(fBean.scsh) || fBean.scsh.equals("0")){
                spxx.add(new FormBean("生产审核", "待审核"));
            }else if(fBean.scsh.equals("1")){
                spxx.add(new FormBean("生产审核","已通过"));
                spxx.add(new FormBean("审核人",fBean.scshShrName));
                spxx.add(new FormBean("审核意见",fBean.scshShyj));
            }else if(fBean.scsh.equals("2")){
                spxx.add(new FormBean("生产审核","不通过"));
                spxx.add(new FormBean("审核人",fBean.scshShrName));
                spxx.add(new FormBean("审核意见",fBean.scshShyj));
            }
            shxxContent.setData("审核信息", spxx);
            contentLayout.addView(shxxContent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }
}
