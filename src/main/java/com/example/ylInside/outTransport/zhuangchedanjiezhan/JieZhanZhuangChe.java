/*
 * Form for publishing a truck loading order for the cargo line passed as "bean". Each selector
 * opens a dictionary or plate-search screen, and the choice comes back as an EventBus event: a
 * DictionaryEvent whose type is zcck, gblx or lspz, or a ChooseCarEvent. The handler stores the
 * chosen bean and shows its text in the matching field. save checks the fields in a fixed order,
 * builds the request from the chosen beans and fBean, and posts it as request 0. A 200 reply shows
 * a toast and closes the screen. EventBus is registered in initView and unregistered in onDestroy.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.transport.sellTransport.fabu.FBSearchCPHMActivity;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JieZhanZhuangChe extends BaseHttpActivity {

    private SelectLayout zcdd;
    private SelectLayout cphm;
    private SelectLayout gblx;
    private SelectLayout lspz;
    private InputLayout bzxx;

    private Map<String, Object> fBean;
    /**
     * These start as empty beans rather than null, so save can read their fields even before a
     * choice. Whether a choice was made is checked through the field text.
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    private DictionaryBean gblxBean = new DictionaryBean();
    private DictionaryBean lspzBean = new DictionaryBean();
    private TransportBean carBean = new TransportBean();
    // -------------------------------------单击响应事件--------------------------------------
    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.jiezhan_zcd_zcdd:// 装车地点
                    DicMapBean zcBean = new DicMapBean(AppConst.ISYES);
                    zcBean.dicMap.put("code", "lcxz_zcdd");
                    // The type key "zcck" is the one onEventMainThread(DictionaryEvent) matches to
                    // route the result.
                    openSearchDicActivity("装车地点", "zcck", zcBean);
                    break;
                case R.id.jiezhan_zcd_cphm:// 车牌号码
                    openActivity(FBSearchCPHMActivity.class);
                    break;
                case R.id.jiezhan_zcd_gblx:// 过磅类型
                    // Unlike the other two lists, this one uses the XSDYFBZCD source filtered by
                    // formType xzys and shows the "name" field. For that reason the handler shows
                    // gblxBean.name instead of text.
                    DicMapBean types = new DicMapBean(AppConst.XSDYFBZCD);
                    types.dicMap.put("formType","xzys");
                    openDicActivity("过磅类型", "gblx", "name", types);
                    break;
                case R.id.jiezhan_zcd_lspz:// 历史皮重
                    DicMapBean lsBean = new DicMapBean(AppConst.ISYES);
                    lsBean.dicMap.put("code", "isYes");
                    openDicActivity("使用历史皮重", "lspz", lsBean);
                    break;
                case R.id.jiezhan_zcd_submit:// 提交按钮
                    save();
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_jiezhan_zcd;
    }

    @Override
    protected void onSuccess(int request, String data) {
        // Request 0 is the only request this screen sends.
        if (request == 0 && FastJsonUtils.getJsonCode(data) == 200) {
            ToastUtil.s(context, "发布成功");
            finish();
        }
    }

    /**
     * 车号选择弹出框回调
     */
    public void onEventMainThread(ChooseCarEvent event) {
        // Only zcphm is shown. save reads the plate back from the cphm field text, not from
        // carBean.
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
    }

    /**
     * 字典返回
     */
    public void onEventMainThread(DictionaryEvent event) {
        // An event with an empty type or an empty list is ignored. Only the first entry of the
        // list is used.
        if (!StringUtil.isEmpty(event.type) && event.dicList.size() != 0) {
            if (event.type.equals("zcck")) {// 装车出库
                zcckBean = event.dicList.get(0);
                zcdd.setText(zcckBean.text);
            } else if (event.type.equals("gblx")) {// 过磅类型
                gblxBean = event.dicList.get(0);
                gblx.setText(gblxBean.name);
            } else if (event.type.equals("lspz")) {// 历史皮重
                lspzBean = event.dicList.get(0);
                lspz.setText(lspzBean.text);
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("发布装车单");
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        zcdd = findViewById(R.id.jiezhan_zcd_zcdd);
        zcdd.setOnClickListener(click);
        cphm = findViewById(R.id.jiezhan_zcd_cphm);
        cphm.setOnClickListener(click);
        gblx = findViewById(R.id.jiezhan_zcd_gblx);
        gblx.setOnClickListener(click);
        lspz = findViewById(R.id.jiezhan_zcd_lspz);
        lspz.setOnClickListener(click);
        bzxx = findViewById(R.id.jiezhan_zcd_bzxx);
        findViewById(R.id.jiezhan_zcd_submit).setOnClickListener(click);

    }

    private void save() {
        // The pass-weight bean is checked first, by its id, before any of the visible fields. The
        // remaining checks run in on-screen order and stop at the first empty field.
        if (gblxBean == null || StringUtil.isEmpty(gblxBean.id)) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        if (StringUtil.isEmpty(zcdd.getText())) {
            ToastUtil.s(context, "请您选择装车地点!");
            return;
        }
        if (StringUtil.isEmpty(cphm.getText())) {
            ToastUtil.s(context, "请您选择车牌号码!");
            return;
        }
        if (StringUtil.isEmpty(gblx.getText())) {
            ToastUtil.s(context, "请您选择过磅类型!");
            return;
        }
        if (StringUtil.isEmpty(lspz.getText())) {
            ToastUtil.s(context, "请您选择是否使用历史皮重!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gblx", gblxBean.id);
        map.put("gblxm", gblxBean.name);
        map.put("zcphm", cphm.getText());
        map.put("hwlx", fBean.get("hwlx"));
        map.put("hwlxm", fBean.get("hwlxm"));
        map.put("hwmc", fBean.get("hwmc"));
        map.put("hwmcm", fBean.get("hwmcm"));
        map.put("ggxh", fBean.get("ggxh"));
        map.put("ggxhm", fBean.get("ggxhm"));
        // Links the new order to this cargo line through its id. The goods fields are copied from
        // fBean as they stand.
        map.put("hyZcdHwId", fBean.get("id")); // 当前货物详情ID
        // zcck and isLspz send the dictionary code, while zcckm sends its text. bflx is always
        // "6".
        map.put("zcck", zcckBean.code); // 装车出库
        map.put("zcckm", zcckBean.text);
        map.put("zcbz", bzxx.getText());
        map.put("isLspz", lspzBean.code);
        map.put("bflx", "6");
        postAES(0, AppConst.XSJZJSAVEDATAFORCGGB, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {

    }

}
