/*
 * Shows a read-only summary of a quick-load order and, on confirm, submits the order's ids and
 * warehouse fields to the direct-load endpoint. The data comes from two TransportBean intent
 * extras. initView reads them and fills the rows through initData, and onClick builds the request
 * map. onSuccess handles the reply with tag 0 by showing a toast, posting ConfirmZCDEvent so
 * listeners can refresh, and closing the screen. request is empty, so nothing is fetched when the
 * screen opens.
 */
package com.example.ylInside.warehousing.querenzhuangche.kuaijiezhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 快捷装车
 */

public class FastZhuangCheActivity
        extends BaseHttpActivity implements View.OnClickListener {
    
    /**
     * Display rows, each looked up from the layout in initView and filled once by initData.
     */
    private ContentItem xsjh, htsl, yck, hwbz, hwmc, khmc, ckmc, cphm, shbz;
    /**
     * fBean supplies the order, customer, warehouse, plate and remark fields; initBean supplies
     * the contract quantity, the tonnage and the packaging. They come from the intent extras
     * "bean" and "initBean".
     */
    private TransportBean fBean, initBean;
    
    @Override
    protected void onSuccess(int type, String s) {
        // Tag 0 is the tag the confirm submit uses. Any reply code other than 200 leaves the
        // screen open with no message.
        if (type == 0 && FastJsonUtils.getJsonCode(s) == 200) {
            ToastUtil.s(context, "装车成功");
            EventBus.getDefault().post(new ConfirmZCDEvent());
            finish();
        }
    }
    
    @Override
    protected void initView() {
        setTitleStr("确认装车");
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        initBean = (TransportBean) getIntent().getSerializableExtra("initBean");
        xsjh = findViewById(R.id.qrzc_xsjh);
        htsl = findViewById(R.id.qrzc_htsl);
        yck = findViewById(R.id.qrzc_yck);
        hwbz = findViewById(R.id.qrzc_hwbz);
        hwmc = findViewById(R.id.qrzc_hwmc);
        khmc = findViewById(R.id.qrzc_khmc);
        ckmc = findViewById(R.id.qrzc_ckmc);
        cphm = findViewById(R.id.qrzc_cphm);
        shbz = findViewById(R.id.qrzc_shbz);
        findViewById(R.id.qrzc_confirm).setOnClickListener(this);
        // initData writes to the row fields, so it must run after every findViewById above.
        initData();
        
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_fast_zhuang_che;
    }
    
    @Override
    protected void request() {
        
    }
    
    
    private void initData() {
        xsjh.setContent(fBean.xshtbh);
        htsl.setContent(initBean.hwzl, "吨");
        yck.setContent(initBean.hwds, "吨");
        hwbz.setContent(initBean.hwbz);
        // Spaces are removed from the spec name before it is joined with the goods name; for
        // example "A 1" and "B" give "A1/B".
        hwmc.setContent(fBean.ggxhm.replace(" ", "") + "/" + fBean.hwmcm);
        khmc.setContent(fBean.khmcName);
        ckmc.setContent(fBean.scckm);
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.bzxx);
    }
    
    @Override
    public void onClick(View v) {
        // A click that comes too soon after an earlier one is dropped, so one tap sends at most
        // one submit.
        if (!NoDoubleClick.isNoFast()) {
            return;
        }
        if (v.getId() == R.id.qrzc_confirm) {
            HashMap map = new HashMap();
            map.put("id", fBean.id);
            map.put("thtzdh", fBean.thtzdh);
            map.put("thtzdId", fBean.thtzdId);
            // The warehouse is sent twice: its code field scck goes under key ckmc, and its
            // display name scckm goes under ckmcm.
            map.put("ckmc", fBean.scck);
            map.put("ckmcm", fBean.scckm);
            map.put("xslx", fBean.xslx);
            map.put("isok", fBean.isok);
            postAES(0, AppConst.SAVEXSJLBDDIRECTZC, map);
            
        }
    }
}
