/*
 * Shows the details of one dispatch note handed over in the intent, without any network call,
 * since onSuccess and request do nothing. initView reads the bean once and stacks titled
 * JHGLContent sections into one vertical container. The dispatch section is always added, while
 * the rail, water and receipt sections are each added only when their person id field is not
 * empty. Inside the rail and water sections the loading rows are added only when the matching note
 * id is also present, so each of those sections shows either three or seven rows.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

/**
 * 火运入库发货单详情界面
 */
public class HyContentActivity extends BaseHttpActivity {

    @Override
    protected void onSuccess(int code, String result) {

    }

    /**
     * 请求数据
     */
    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr("发货单详情");
        // The caller must put the note under the serializable extra "bean"; every section reads
        // from this one object.
        TransportBean bean = (TransportBean) getIntent().getSerializableExtra("bean");
        LinearLayout content_layout = findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> formBeen1 = new ArrayList<>();
        ArrayList<FormBean> formBeen2 = new ArrayList<>();
        ArrayList<FormBean> formBeen3 = new ArrayList<>();
        ArrayList<FormBean> formBeen4 = new ArrayList<>();

        JHGLContent contentView = new JHGLContent(context);

        //发货单信息
        formBeen1.add(new FormBean("合同编号", bean.xshtbh));
        formBeen1.add(new FormBean("客户名称", bean.khmcName));
        formBeen1.add(new FormBean("货物名称", bean.hwmcm));
        formBeen1.add(new FormBean("规格型号", bean.ggxhm));
        formBeen1.add(new FormBean("磅单号码", bean.bdhm));
        // The plate row joins the plate with the status text from OutTransportUtils.getStatus in
        // full-width brackets, so a status text S shows as the plate followed by 【S】.
        formBeen1.add(new FormBean("车牌号码", bean.zcphm+"【"+OutTransportUtils.getStatus(bean).text+"】"));
        formBeen1.add(new FormBean("货物净重", bean.hwjz));
        formBeen1.add(new FormBean("装车卷数", bean.hwjsSj));
        formBeen1.add(new FormBean("收发地点", bean.sfddm));
        formBeen1.add(new FormBean("收货备注", bean.shbz));
        formBeen1.add(new FormBean("出厂时间",bean.cjsj));
        contentView.setData("发货单信息", formBeen1);
        content_layout.addView(contentView);

        //火运信息
        if (StringUtil.isNotEmpty(bean.hyRkrId)) {
            JHGLContent contentView2 = new JHGLContent(context);//火运信息
            formBeen2.add(new FormBean("仓库名称", bean.hyCkmcm));
            formBeen2.add(new FormBean("入  库  人", bean.hyRkr));
            formBeen2.add(new FormBean("入库时间", bean.hyRksj));
            //装车单信息
            if (StringUtil.isNotEmpty(bean.hyZcdId)) {
                formBeen2.add(new FormBean("装车单号", bean.hyZcdh));
                // Example: hyCph "C1" and hySzh "S2" give "C1/S2"; an empty hySzh gives just "C1".
                formBeen2.add(new FormBean("车  皮  号", bean.hyCph + (StringUtil.isNotEmpty(bean.hySzh) ? "/" + bean.hySzh : "")));//车皮号，有 hySzh 时拼在后面
                // The rail and water sections both read the loader from userName and the time from
                // zcsj, so when both show loading rows they show the same values.
                formBeen2.add(new FormBean("装  车  人", bean.userName));
                formBeen2.add(new FormBean("装车时间", bean.zcsj));
            }
            contentView2.setData("火运信息", formBeen2);
            content_layout.addView(contentView2);
        }

        //水运信息
        if (StringUtil.isNotEmpty(bean.syRkrId)) {
            JHGLContent contentView3 = new JHGLContent(context);
            formBeen3.add(new FormBean("仓库名称", bean.syCkmcm));
            formBeen3.add(new FormBean("入  库  人", bean.syRkr));
            formBeen3.add(new FormBean("入库时间", bean.syRksj));
            //装船单信息
            if (StringUtil.isNotEmpty(bean.syZcdId)) {
                formBeen3.add(new FormBean("装船单号", bean.syZcdh));
                formBeen3.add(new FormBean("船        号", bean.syCh));
                formBeen3.add(new FormBean("装  船  人", bean.userName));
                formBeen3.add(new FormBean("装船时间", bean.zcsj));
            }
            contentView3.setData("水运信息", formBeen3);
            content_layout.addView(contentView3);
        }

        //收货信息
        if (StringUtil.isNotEmpty(bean.qrshrId)) {
            JHGLContent contentView4 = new JHGLContent(context);
            formBeen4.add(new FormBean("收  货  人", bean.qrshr));
            formBeen4.add(new FormBean("收货时间", bean.qrshsj));
            contentView4.setData("收货信息", formBeen4);
            content_layout.addView(contentView4);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }
}
