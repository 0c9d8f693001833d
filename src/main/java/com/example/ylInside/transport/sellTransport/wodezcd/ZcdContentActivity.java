/*
 * Shows the details of one loading order passed in as the TransportBean extra "bean". The loading
 * fields form one section, and the unloading fields form a second section when present. Each
 * section is a JHGLContent added to jhgl_content_layout. Nothing is requested from the network:
 * request and onSuccess are empty.
 */
package com.example.ylInside.transport.sellTransport.wodezcd;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class ZcdContentActivity extends BaseHttpActivity {

    @Override
    protected void initView() {
        setTitleStr("装车单详情");

        // The launching intent must carry a TransportBean under "bean"; every row below reads from
        // it.
        TransportBean bean = (TransportBean) getIntent().getSerializableExtra("bean");

        LinearLayout jhglll = findViewById(R.id.jhgl_content_layout);

        ArrayList<FormBean> dataList = new ArrayList<>();
        ArrayList<FormBean> xcdataList = new ArrayList<>();

        JHGLContent jhglcontet = new JHGLContent(context);
        dataList.add(new FormBean("编        号", bean.jzjbh));
        dataList.add(new FormBean("车牌号码", bean.zcphm));
        dataList.add(new FormBean("存货名称",bean.hwmcm));
        dataList.add(new FormBean("规格型号",bean.ggxhm));

        // A roll count of zero is treated as absent and its row is left out.
        if(bean.hwjs!=0){
            dataList.add(new FormBean("货物卷数",bean.hwjs));
        }

        dataList.add(new FormBean("装车地点", bean.zcckm));
        dataList.add(new FormBean("装  车  人", bean.zcrName));
        dataList.add(new FormBean("联系方式", bean.zcrLxdh));
        dataList.add(new FormBean("装车备注", bean.zcbz));
        dataList.add(new FormBean("装车时间", bean.zcsj));

        jhglcontet.setData("装车信息", dataList);
        jhglll.addView(jhglcontet);
        // The unloading section is added only when StringUtil.isNotEmpty holds for xcrId, and it
        // appears below the loading section.
        if (StringUtil.isNotEmpty(bean.xcrId)) {
            JHGLContent xcjhglcontet = new JHGLContent(context);
            xcdataList.add(new FormBean("卸车地点", bean.xcckm));
            xcdataList.add(new FormBean("卸  车  人", bean.xcrName));
            xcdataList.add(new FormBean("联系方式", bean.xcrLxdh));
            xcdataList.add(new FormBean("卸车备注", bean.xcbz));
            xcdataList.add(new FormBean("卸车时间", bean.xcsj));
            xcjhglcontet.setData("卸车信息", xcdataList);
            jhglll.addView(xcjhglcontet);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {
    }
}
