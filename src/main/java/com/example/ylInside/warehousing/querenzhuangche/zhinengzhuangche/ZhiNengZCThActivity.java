/*
 * Shows a loading record for confirmation and saves it. Intent extras bean and initBean fill the
 * display, and confirm sends an AES-encrypted save built from bean's fields with an empty zlphs
 * list and hwjsSj set to "0". A save reply with JSON code 200 shows a toast, posts ZCEditEvent or
 * ConfirmZCDEvent depending on QRZCUtils.isEdit(fBean), and closes the screen.
 */
package com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.event.ZCEditEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiNengZCThActivity extends BaseHttpActivity implements View.OnClickListener {

    private ContentItem xsjh;
    private ContentItem htsl;
    private ContentItem yck;
    private ContentItem hwbz;
    private ContentItem hwmc;
    private ContentItem khmc;
    private ContentItem ckmc;
    private ContentItem cphm;
    private ContentItem shbz;
    private ContentItem jhjs;
    /**
     * Supplies the record id and every field sent on save, as well as most displayed rows.
     */
    private TransportBean fBean;
    /**
     * Feeds only the htsl, yck and hwbz rows.
     */
    private TransportBean initBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_zhi_neng_zcth;
    }

    @Override
    protected void onSuccess(int code, String data) {
        // Code 1 is the save reply, and only a JSON code of 200 counts as success.
        if (code == 1 && FastJsonUtils.getJsonCode(data) == 200) {
            if (QRZCUtils.isEdit(fBean)) {
                ToastUtil.s(context, "编辑成功!");
                EventBus.getDefault().post(new ZCEditEvent());
            } else {
                ToastUtil.s(context, "装车成功!");
                EventBus.getDefault().post(new ConfirmZCDEvent());
            }
            finish();
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        // initData reads both extras without null checks, so callers must pass both.
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        initBean = (TransportBean) getIntent().getSerializableExtra("initBean");

        setTitleStr("确认装车");
        xsjh = findViewById(R.id.qrzc_xsjh);
        htsl = findViewById(R.id.qrzc_htsl);
        yck = findViewById(R.id.qrzc_yck);
        hwbz = findViewById(R.id.qrzc_hwbz);
        hwmc = findViewById(R.id.qrzc_hwmc);
        khmc = findViewById(R.id.qrzc_khmc);//收货单位
        ckmc = findViewById(R.id.qrzc_ckmc);//发货仓库
        cphm = findViewById(R.id.qrzc_cphm);//车牌号码
        shbz = findViewById(R.id.qrzc_shbz);//收货备注
        jhjs = findViewById(R.id.qrzc_jhjs);//计划件数
        findViewById(R.id.qrzc_confirm).setOnClickListener(this);

        initData();
    }

    private void initData() {
        xsjh.setContent(fBean.xshtbh);
        htsl.setContent(initBean.hwzl, "吨");
        yck.setContent(initBean.hwds, "吨");
        hwbz.setContent(initBean.hwbz);
        // Spaces are removed from ggxhm before it is joined to hwmcm with "/", so "Q 235" and "X"
        // show as "Q235/X".
        hwmc.setContent(fBean.ggxhm.replace(" ", "") + "/" + fBean.hwmcm);
        khmc.setContent(fBean.khmcName);
        ckmc.setContent(fBean.scckm);
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.bzxx);
        jhjs.setContent(fBean.hwjsJh, "卷");
    }

    @Override
    public void onClick(View v) {
        // Throttled clicks are dropped before any action runs.
        if (!NoDoubleClick.isNoFast()) return;
        switch (v.getId()) {
            case R.id.qrzc_confirm:
                toSave();
                break;
        }
    }

    private void toSave() {
        // This list is never filled, so zlphs is always sent as an empty list.
        ArrayList<HashMap<String, Object>> maps = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", fBean.id);
        map.put("thtzdId", fBean.thtzdId);
        map.put("hwlx", fBean.hwlx);            //货物类型
        map.put("hwmc", fBean.hwmc);            //货物名称
        map.put("ggxh", fBean.ggxh);            //规格型号
        map.put("ggxhm", fBean.ggxhm);           //规格型号名称
        map.put("xshtId", fBean.xshtId);
        map.put("ckmc", fBean.scck);            //仓库编码
        map.put("ckmcm", fBean.scckm);           //仓库名称
        // hwjsSj is always sent as the string "0".
        map.put("hwjsSj", "0");
        map.put("xslx", fBean.xslx);
        map.put("zcbz", fBean.zcbz);             //装车备注
        map.put("isok", fBean.isok);
        map.put("zlphs", maps);

        // Request code 1 sends the reply to onSuccess's save branch.
        postAES(1, AppConst.ZNZCSAVE, map);
    }

}
