/*
 * Shows the details of one production plan read from the intent's "bean" extra. Up to three card
 * views are built, one per goods slot (One, Two, Three), and each is added only when that slot's
 * hwlx field is non-empty. Each card gets a list of label/value FormBeans and is appended to
 * jhgl_content_layout in that order. The screen makes no network request, so everything shown
 * comes from the passed bean.
 */
package com.example.ylInside.produce.jihuaguanli;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class JHGLContentActivity extends BaseHttpActivity {
    @Override
    protected void initView() {
        setTitleStr("生产计划详情");
        // The caller must put a DbjhBean under "bean"; its fields are read below without a null
        // check.
        DbjhBean dbjhBean= (DbjhBean) getIntent().getSerializableExtra("bean");
        LinearLayout contentLayout=findViewById(R.id.jhgl_content_layout);
        ArrayList<FormBean> formBeans=new ArrayList<>();
        ArrayList<FormBean> resBeans=new ArrayList<>();
        ArrayList<FormBean> gpBeans=new ArrayList<>();
        // This first card is filled through the one-argument setData, so unlike the other two
        // cards it gets no section title.
        if (StringUtil.isNotEmpty(dbjhBean.hwlxOne)){
            formBeans.add(new FormBean("客户",dbjhBean.khmcName));
            formBeans.add(new FormBean("重量",dbjhBean.hwzl+"吨"));
            formBeans.add(new FormBean("用途",dbjhBean.khyt));
            formBeans.add(new FormBean("产品",dbjhBean.hwlxmOne +"/"+dbjhBean.hwmcmOne));
            // ggxhmOne is split on single spaces: the part before the first space is the model,
            // e.g. "A B" gives "A".
            formBeans.add(new FormBean("型号",dbjhBean.ggxhmOne.split(" ")[0]));
            // A material is shown only when the split yields exactly two parts: "A B" gives "B",
            // while "A" or "A B C" give "--".
            formBeans.add(new FormBean("材质",dbjhBean.ggxhmOne.split(" ").length==2?dbjhBean.ggxhmOne.split(" ")[1]:"--"));
            formBeans.add(new FormBean("特殊要求",dbjhBean.tsyqm));
            formBeans.add(new FormBean("卸货地址",dbjhBean.xhdz));
            formBeans.add(new FormBean("生产序号",dbjhBean.scxh));

            JHGLContent cpContent=new JHGLContent(context);
            cpContent.setData(formBeans);
            contentLayout.addView(cpContent);
        }
        if (StringUtil.isNotEmpty(dbjhBean.hwlxTwo)){
            resBeans.add(new FormBean("产品",dbjhBean.hwlxmTwo+"/"+dbjhBean.hwmcmTwo));
            resBeans.add(new FormBean("型号",dbjhBean.ggxhmTwo));

            JHGLContent resContent=new JHGLContent(context);
            // The two-argument overload gives this card a section heading.
            resContent.setData("带钢信息",resBeans);
            contentLayout.addView(resContent);
        }
        if (StringUtil.isNotEmpty(dbjhBean.hwlxThree)){

            gpBeans.add(new FormBean("产品",dbjhBean.hwlxmThree+"/"+dbjhBean.hwmcmThree));
            gpBeans.add(new FormBean("型号",dbjhBean.ggxhmThree));
            gpBeans.add(new FormBean("长度",dbjhBean.gpCd));
            gpBeans.add(new FormBean("计划数",dbjhBean.jhsl+"支"));
            gpBeans.add(new FormBean("增加数",dbjhBean.zjsl+"支"));
            gpBeans.add(new FormBean("减少数",dbjhBean.jssl+"支"));
            gpBeans.add(new FormBean("完成数",dbjhBean.wcsl+"支"));
            // Remaining is jhzl minus wcsl, e.g. jhzl 100 and wcsl 30 show "70支".
            gpBeans.add(new FormBean("剩余数",(dbjhBean.jhzl-dbjhBean.wcsl)+"支"));

            JHGLContent gpContent=new JHGLContent(context);
            gpContent.setData("钢坯信息",gpBeans);
            contentLayout.addView(gpContent);
        }

    }

    /**
     * Left empty, so opening this screen triggers no HTTP call.
     */
    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        // This layout must contain jhgl_content_layout, which initView fills.
        return R.layout.activity_jhglcontent;
    }

    /**
     * No request is sent, so there are no responses to handle.
     */
    @Override
    protected void onSuccess(int what, String response) {

    }
}
