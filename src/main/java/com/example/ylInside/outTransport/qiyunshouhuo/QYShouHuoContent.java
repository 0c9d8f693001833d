/*
 * Shows the details of one shipment record taken from the intent extra "bean". The TransportBean's
 * fields are turned into label/value FormBean pairs and shown in a JHGLContent view added to
 * jhgl_content_layout. A second section titled "收货信息" is added only when the bean's qrshrId is not
 * empty. The screen makes no network request, so request and onSuccess do nothing.
 */
package com.example.ylInside.outTransport.qiyunshouhuo;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class QYShouHuoContent extends BaseHttpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void initView() {
        setTitleStr("发货单详情");
        // getSerializableExtra returns null when the "bean" extra is absent, so every field read
        // below needs the caller to have put a TransportBean under that key.
        TransportBean bean = (TransportBean) getIntent().getSerializableExtra("bean");
        LinearLayout contentLayout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> titles = new ArrayList<>();
        ArrayList<FormBean> checkData = new ArrayList<>();
        JHGLContent checkView = new JHGLContent(context);
        titles.add(new FormBean("发货单号", bean.fhdh));
        titles.add(new FormBean("合同编号",bean.xshtbh));
        titles.add(new FormBean("提货单号", bean.thtzdh));
        titles.add(new FormBean("磅单号码", bean.bdhm));
        titles.add(new FormBean("客户名称",bean.khmcName));
        titles.add(new FormBean("车牌号码", bean.zcphm));
        titles.add(new FormBean("存货名称", bean.hwmcm));
        titles.add(new FormBean("规格型号", bean.ggxhm));
        titles.add(new FormBean("货物净重",bean.hwjz));
        titles.add(new FormBean("货物卷数", bean.hwjsSj));
        titles.add(new FormBean("货物净重", bean.hwjz));
        titles.add(new FormBean("收货备注", bean.shbz));
        titles.add(new FormBean("生成时间", bean.cjsj));
        checkView.setData( titles);
        contentLayout.addView(checkView);
        // The receiver name and time are shown only when qrshrId is set; if it is null or empty,
        // no second view is added.
        if(StringUtil.isNotEmpty(bean.qrshrId)) {
            JHGLContent checkView2 = new JHGLContent(context);
            checkData.add(new FormBean("收  货  人", bean.qrshr));
            checkData.add(new FormBean("收货时间", bean.qrshsj));
            checkView2.setData("收货信息", checkData);
            contentLayout.addView(checkView2);
        }
    }
    @Override
    protected void onSuccess(int code, String json) {

    }

    @Override
    protected void request() {
    }
}
