/*
 * Shows the details of one loading record passed in as the "bean" extra. request fetches the
 * detail rows for the bean's thtzdId. On a successful reply, onSuccess builds label/value FormBean
 * pairs from the passed bean, with a combined spec that also takes each detail row's ggxhm. The
 * pairs are rendered by a JHGLContent added to contentLayout.
 */
package com.example.ylInside.warehousing.querenzhuangche;

import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 装车详情
 */

public class QrzcContentActivity extends BaseHttpActivity {
    private LinearLayout contentLayout;
    private TransportBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }

    @Override
    protected void initView() {
        setTitleStr("装车详情");

        // The extra must be present, since request reads bean.thtzdId right after initView.
        bean = (TransportBean) getIntent().getSerializableExtra("bean");

        contentLayout = findViewById(R.id.jhgl_content_layout);
    }

    @Override
    protected void request() {
        HashMap<String,Object> inputMap = new HashMap<>();
        // The notice id is the only parameter; flag 0 routes the reply to onSuccess.
        inputMap.put("thtzdId", bean.thtzdId);
        get(0, AppConst.XSTHTZDDETAILLISTDATAS, inputMap);
    }

    @Override
    protected void onSuccess(int flag, String json) {
        if (flag == 0){
            try {
                // Only a successful reply is rendered; parse errors are caught and printed,
                // leaving the screen empty.
                TransportList input = FastJsonUtils.getList(json,TransportList.class);
                if (input.isSuccess()){
                    ArrayList<FormBean> list = new ArrayList<>();

                    // Every value except the spec comes from the passed bean, not from the reply.
                    list.add(new FormBean("通知单号", bean.thtzdh));
                    list.add(new FormBean("车牌号码", bean.zcphm));
                    list.add(new FormBean("司机姓名", bean.sjxm));
                    list.add(new FormBean("联系电话", bean.sjLxdh));
                    list.add(new FormBean("存货名称", bean.hwmcm));


                    if (input.res.size() != 0){
                        // Example: bean spec "A" with detail specs "B" and "C" gives "A/B/C"; a
                        // slash follows each part except the last.
                        String ggxhs = bean.ggxhm + "/";
                        for (int i =0; i<input.res.size();i++){
                            if (i == input.res.size() -1){
                                ggxhs += input.res.get(i).ggxhm;
                            }else {
                                ggxhs += input.res.get(i).ggxhm + "/";
                            }
                        }
                        list.add(new FormBean("规格型号", ggxhs));
                    }else {
                        // With no detail rows, the bean's own spec is shown alone.
                        list.add(new FormBean("规格型号", bean.ggxhm));
                    }

                    list.add(new FormBean("仓库名称", bean.scckm));
                    list.add(new FormBean("客户名称", bean.khmcName));

                    list.add(new FormBean("计划装车卷数", bean.hwjsJh));
                    list.add(new FormBean("实际装车卷数", bean.hwjsSj));
                    list.add(new FormBean("装车备注", bean.zcbz));

                    list.add(new FormBean("一检时间", bean.ycjlSj));
                    list.add(new FormBean("装车时间", bean.zcsj));



                    // Each successful reply adds a new JHGLContent to contentLayout.
                    JHGLContent content = new JHGLContent(context);
                    content.setData(list);
                    contentLayout.addView(content);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
