/*
 * Edits the amount and remark of an existing credit record passed as the "bean" extra, showing
 * customer and settlement method read-only. Submit requires an amount, writes the new values and
 * the current user into the same map, and posts it to the update endpoint. A 200 reply posts
 * TabSecondEvent, which makes ShouXinShenHeTongGuo reload, and closes the screen.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class BianGengShouXin extends BaseHttpActivity {

    @Override
    protected void onSuccess(int what, String jsonString) {
        if(what == 0){
            if(FastJsonUtils.getJsonCode(jsonString) == 200){
                ToastUtil.s(context,"操作成功");
                EventBus.getDefault().post(new TabSecondEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("变更信息");
        // The bean must be present, since its fields are read right away.
        final Map<String, Object> fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        ((ContentItem)findViewById(R.id.biangeng_khmc)).setContent(fBean.get("khmcm"));
        ((ContentItem)findViewById(R.id.biangeng_jsfs)).setContent(fBean.get("jsfsm"));

        final InputLayout xyje = findViewById(R.id.biangeng_xyje);
        xyje.setLimitCount(2);
        xyje.setText(fBean.get("xyje"));

        final InputLayout bzxx = findViewById(R.id.biangeng_bzxx);
        bzxx.setText(fBean.get("bzxx"));

        findViewById(R.id.biangeng_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                if(StringUtil.isEmpty(xyje.getText())){
                    ToastUtil.s(context,"请输入信用金额");
                    return;
                }

                // The new values go into the passed map, so its id and other fields are sent
                // unchanged with the update.
                fBean.put("xyje", xyje.getText());
                fBean.put("bzxx", bzxx.getText());

                fBean.put("userId", SharedPreferencesUtil.getString("userId"));
                fBean.put("userName",SharedPreferencesUtil.getString("name"));
                postAES(0, AppConst.XSKHXYUPDATEDATABYID, fBean);
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bian_geng_shou_xin;
    }
}
