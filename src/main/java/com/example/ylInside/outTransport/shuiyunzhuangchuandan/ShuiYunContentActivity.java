/*
 * Shows one loading record, passed in the intent as "bean". Depending on its appType, the user can
 * approve the record or withdraw an approval. The record's fields are laid out as label-value rows
 * in a JHGLContent block. The action button is shown only for 审核 or 撤审. Tapping it asks for
 * confirmation, then posts the id with flag 1 or 0 as request 0. On a 200 reply it posts
 * TabFirstEvent after an approval or TabSecondEvent after a withdrawal, then closes.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuiYunContentActivity extends BaseHttpActivity {

    private TransportBean bean;

    @Override
    protected void onSuccess(int whereRequest, String result) {
        if (whereRequest == 0 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "操作成功");
            // Which list is told to reload depends on the action just done: an approval notifies
            // the first tab, a withdrawal the second.
            if (bean.appType.equals("审核")) {
                EventBus.getDefault().post(new TabFirstEvent());
            } else if (bean.appType.equals("撤审")) {
                EventBus.getDefault().post(new TabSecondEvent());
            }
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.content_button;
    }

    @Override
    protected void initView() {
        setTitleStr("装船单详情");
        // Every row and the button below read from this record.
        bean = (TransportBean) getIntent().getSerializableExtra("bean");
        LinearLayout layout = findViewById(R.id.content_layout);
        ArrayList<FormBean> formBeanList = new ArrayList<>();
        JHGLContent jhglContent;
        jhglContent = new JHGLContent(context);
        formBeanList.add(new FormBean("合同编号", bean.cghtbh));
        formBeanList.add(new FormBean("供应商名", bean.gysName));
        // Goods type and name are shown together as "type/name".
        formBeanList.add(new FormBean("货物名称", bean.hwlxm + "/" + bean.hwmcm));
        formBeanList.add(new FormBean("货物规格", bean.ggxhm));

        formBeanList.add(new FormBean("船       号", bean.syCh));
        // The third argument adds the unit 吨 after the total amount.
        formBeanList.add(new FormBean("货物总量", bean.hwzl, "吨"));
        formBeanList.add(new FormBean("收货地点", bean.shddm));
        formBeanList.add(new FormBean("备注信息", bean.bzxx));
        formBeanList.add(new FormBean("装船时间", bean.zcsj));
        jhglContent.setData("基本信息", formBeanList);
        layout.addView(jhglContent);

        TextView button = findViewById(R.id.content_button);
        // The button is hidden for any other appType or none, and its text is still set below.
        if (StringUtil.isNotEmpty(bean.appType)
                && (bean.appType.equals("审核") || bean.appType.equals("撤审"))) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setText(LTextUtils.getText(bean.appType));
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // A fresh map is built on each tap. It is final so the confirm callback can post
                // it.
                final Map map = new HashMap();
                map.put("id", bean.id);
                String action = "";
                // 审核 sends flag 1 and 撤审 sends flag 0, each with its own confirmation text.
                if (bean.appType.equals("审核")) {
                    // 审核
                    map.put("flag", "1");
                    action = "您确定审核通过该装船单吗？";
                } else if (bean.appType.equals("撤审")) {
                    map.put("flag", "0");
                    action = "您确定撤销该装船单吗？";
                }
                // The post runs only if the user confirms in the popup; cancelling sends nothing.
                PopUtils.showPop(context, action, new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        postAES(0, AppConst.CGSYZCDCHECKDATA, map);
                    }
                });
            }
        });
    }

    /**
     * All the data comes from the intent, so nothing is fetched.
     */
    @Override
    protected void request() {

    }
}
