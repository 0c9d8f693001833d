/*
 * Shows the details of one shipment, which is passed in as the serializable "bean" extra. Its
 * fields are turned into label/value rows in a JHGLContent block. A second, titled block with the
 * receiver and receipt time is added only when a receiver id is present.
 */
package com.example.ylInside.outTransport.huoyunshouhuo;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class HuoYunShouHuoContent extends BaseHttpActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr("发货单详情");
        // If the extra is absent, getSerializableExtra returns null, and the field reads below
        // would throw.
        TransportBean bean = (TransportBean) getIntent().getSerializableExtra("bean");
        LinearLayout layout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> fromList = new ArrayList<FormBean>();
        ArrayList<FormBean> shou = new ArrayList<FormBean>();
        JHGLContent sells = new JHGLContent(context);
        fromList.add(new FormBean("发货单号", bean.fhdh));
        fromList.add(new FormBean("火运单号", bean.hyZcdh));
        fromList.add(new FormBean("提货单号", bean.thtzdh));
        fromList.add(new FormBean("磅单号码", bean.bdhm));
        fromList.add(new FormBean("客户名称", bean.khmcName));
        fromList.add(new FormBean("车牌号码", bean.zcphm));
        fromList.add(new FormBean("存货名称", bean.hwmcm));
        fromList.add(new FormBean("规格型号", bean.ggxhm));
        fromList.add(new FormBean("货物净重", bean.hwjz));
        fromList.add(new FormBean("货物卷数", bean.hwjsSj));
        fromList.add(new FormBean("货物净重", bean.hwjz));
        fromList.add(new FormBean("车皮号1", bean.hyCph));
        fromList.add(new FormBean("车皮号2", bean.hySzh));
        fromList.add(new FormBean("收货备注", bean.shbz));
        fromList.add(new FormBean("出厂时间", bean.cjsj));
        // This block is added without a title. The receipt block below uses the titled overload.
        sells.setData(fromList);
        layout.addView(sells);
        // The receipt section appears only when StringUtil.isNotEmpty accepts qrshrId. The
        // receiver's name and time are shown but never tested themselves.
        if (StringUtil.isNotEmpty(bean.qrshrId)) {
            JHGLContent shous = new JHGLContent(context);
            shou.add(new FormBean("收  货  人", bean.qrshr));
            shou.add(new FormBean("收货时间", bean.qrshsj));
            shous.setData("收货信息", shou);
            layout.addView(shous);
        }
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }
}
