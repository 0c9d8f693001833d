/*
 * Form for recording a measurement of one load entry passed as "bean": shmz fills mz, shpz fills
 * pz and shds fills the disabled jz, and OutTransportUtils.countJz is given all three inputs. The
 * match button opens GuiDaoHengData with the same map, and a GuiDaoHengEvent received on the main
 * thread overwrites the three inputs with tare, gross and net. Confirm posts a copy of the entry
 * with the entered numbers and the current user's id and name under request code 0, and a 200
 * reply closes the screen.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.outTransport.zhuangchedanjiliang.event.GuiDaoHengEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 装车单计量
 */
public class ZhuangCheDanJiLiang extends BaseHttpActivity {
    private InputLayout mz;
    private InputLayout pz;
    private InputLayout jz;
    /**
     * Entry map from the launching Intent; it seeds the inputs and is the base of the posted body.
     */
    private Map<String, Object> fBean;

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context, "计量成功！");
                finish();
            }
        }
    }

    public void onEventMainThread(GuiDaoHengEvent event) {
        // An event without gdhBean is ignored, leaving the inputs as they were.
        if (event.gdhBean == null) return;
        // The tare value goes to pz and the gross value to mz.
        pz.setText(event.gdhBean.get("tare"));
        mz.setText(event.gdhBean.get("gross"));
        jz.setText(event.gdhBean.get("net"));
    }

    @Override
    protected void initView() {
        setTitleStr("装车单计量");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        // Paired with unregister in onDestroy, so events reach the form only while the activity
        // exists.
        EventBus.getDefault().register(this);
        mz = findViewById(R.id.jiliang_mz);
        mz.requestFocus();
        mz.setLimitCount(3);
        mz.setText(fBean.get("shmz"));
        pz = findViewById(R.id.jiliang_pz);
        pz.setLimitCount(3);
        pz.setText(fBean.get("shpz"));
        jz = findViewById(R.id.jiliang_jz);
        // jz takes no typing; only prefill, the event handler and countJz set it.
        jz.setEnable(false);
        jz.setText(fBean.get("shds"));
        // Called after all three inputs have their initial text.
        OutTransportUtils.countJz(mz, pz, jz);

        findViewById(R.id.jiliang_pipei).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, GuiDaoHengData.class);
                // The entry map goes along so GuiDaoHengData can pick matching data.
                intent.putExtra("bean", (Serializable) fBean);
                startActivity(intent);
            }
        });
        findViewById(R.id.jiliang_confirm).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                // putAll first, then the puts below, so the entered values replace any shmz, shpz
                // and shds already in the entry map.
                map.putAll(fBean);
                map.put("shmz", mz.getNum());
                map.put("shpz", pz.getNum());
                map.put("shds", jz.getNum());
                // User id and name come from SharedPreferencesUtil keys "userId" and "name".
                map.put("jlrId", SharedPreferencesUtil.getString("userId"));
                map.put("jlrName", SharedPreferencesUtil.getString("name"));
                postAES(0, AppConst.CGHYZCDHWDETAILUPDATEJL, map);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_zhuangchedanjiliang;
    }

}
