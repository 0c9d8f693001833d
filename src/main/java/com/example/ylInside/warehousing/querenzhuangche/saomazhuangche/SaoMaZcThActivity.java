/*
 * Confirm screen for scan-loading. It shows goods, spec, customer, planned roll count, warehouse,
 * plate and remark taken from the "bean" extra, and on save posts the order to the scan-load
 * endpoint. The save button uses NoFastClickListener, so rapid taps reach toSave only once. A
 * reply with tag 0 and code 200 shows a toast, posts ConfirmZCDEvent and closes the screen.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SaoMaZcThActivity extends BaseHttpActivity {
    
    private ContentItem hwmc, ggxh, khmc, ckmc, cphm, shbz, jhjs;
    private TransportBean fBean;
    
    @Override
    protected void onSuccess(int type, String s) {
        // Only the save reply uses tag 0. A code other than 200 keeps the screen open.
        if (type == 0 && FastJsonUtils.getJsonCode(s) == 200) {
            ToastUtil.s(context, "装车成功!");
            EventBus.getDefault().post(new ConfirmZCDEvent());
            finish();
        }
    }
    
    @Override
    protected void initView() {
        setTitleStr("确认装车");
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        hwmc = findViewById(R.id.qrzc_hwmc);
        ggxh = findViewById(R.id.qrzc_ggxh);
        khmc = findViewById(R.id.qrzc_khmc);
        ckmc = findViewById(R.id.qrzc_ckmc);
        cphm = findViewById(R.id.qrzc_cphm);
        shbz = findViewById(R.id.qrzc_shbz);
        jhjs = findViewById(R.id.qrzc_jhjs);
        // initData runs after every row is looked up, because it writes into them.
        initData();
        findViewById(R.id.smzc_th_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toSave();
            }
        });
        
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_sao_ma_zc_th;
    }
    
    @Override
    protected void request() {
        
    }
    
    private void initData() {
        // The goods row joins the goods type name and the goods name with a slash, e.g. "T" and
        // "N" give "T/N".
        hwmc.setContent(fBean.hwlxm + "/" + fBean.hwmcm);
        ggxh.setContent(fBean.ggxhm);
        khmc.setContent(fBean.khmcName);
        // Planned roll count, shown with the unit 卷.
        jhjs.setContent(fBean.hwjsJh, "卷");
        ckmc.setContent(fBean.scckm);
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.bzxx);
        
    }
    
    private void toSave() {
        // The order id, sale type, notice id, warehouse code and name, and isok are copied from
        // fBean.
        HashMap map = new HashMap<>();
        map.put("id", fBean.id);
        map.put("xslx", fBean.xslx);
        map.put("thtzdId", fBean.thtzdId);
        map.put("ckmc", fBean.scck);
        map.put("ckmcm", fBean.scckm);
        map.put("isok", fBean.isok);
        // hwjsSj is always sent as the string "0", not as a value read from the bean.
        map.put("hwjsSj", "0");
        postAES(0, AppConst.SAVEXSJLBDSCANZC, map);
        
    }
}
