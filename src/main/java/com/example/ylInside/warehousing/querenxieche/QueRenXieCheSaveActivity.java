/*
 * Shows one delivery, passed in as the "bean" extra, and submits its unload confirmation. The
 * shipment and goods fields are read-only, and the operator field holds the logged-in name. The
 * unload location comes preset from the bean or is picked through a dictionary search screen,
 * which answers with a DictionaryEvent. submitUnload() checks the deduction tonnage and the
 * location, then posts the form as request 0. A reply code of 200 posts TabFirstEvent so the
 * pending list reloads, shows a toast and closes the screen.
 */
package com.example.ylInside.warehousing.querenxieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.SelectLayout;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 确认卸车 - 提交卸车
 */
public class QueRenXieCheSaveActivity extends BaseHttpActivity implements View.OnClickListener {
    private InputLayout ksds;
    private SelectLayout xcdd;
    private InputLayout bzxx;

    private TransportBean bean;//车辆卸车 bean
    /**
     * Holds the chosen location's code and text. It starts empty and is filled from the bean or
     * from the picker; submit checks only the displayed text.
     */
    private DictionaryBean xcckBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_que_ren_xie_che_save;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        if (requestId == 0) {
            // Only code 200 counts as success; any other reply leaves the screen open with no
            // message from this method.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                EventBus.getDefault().post(new TabFirstEvent());
                ToastUtil.s(context, "卸车成功");
                finish();
            }
        }
    }

    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) return;
        // The type matches the "xcdd" tag passed to openSearchDicActivity in onClick. The first
        // entry in dicList becomes the selection, replacing any preset from the bean.
        if (event.type.equals("xcdd")) {
            xcckBean = event.dicList.get(0);
            xcdd.setText(xcckBean.text);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("确认卸车");
        EventBus.getDefault().register(this);

        bean = (TransportBean) getIntent().getSerializableExtra("bean");

        ksds = findViewById(R.id.qrxc_edit_ksds);
        ksds.setLimitCount(3);

        xcdd = findViewById(R.id.qrxc_edit_xcdd);
        xcdd.setOnClickListener(this);
        // The location is preset only when the bean has both its code and its name, so the code
        // and text sent on submit stay paired.
        if (StringUtil.isNotEmpty(bean.xcdd) && StringUtil.isNotEmpty(bean.xcddm)) {
            xcckBean.code = bean.xcdd;
            xcckBean.text = bean.xcddm;
            xcdd.setText(xcckBean.text);
        }
        bzxx = findViewById(R.id.qrxc_edit_bzxx);
        InputLayout czry = findViewById(R.id.qrxc_edit_czry);
        czry.setText(SharedPreferencesUtil.getString("name"));
        czry.setEnable(false);
        findViewById(R.id.qrxc_edit_save).setOnClickListener(this);

        //发货信息
        ((ContentItem) findViewById(R.id.qrxc_xx_cphm)).setContent(bean.zcphm);//车牌号
        ((ContentItem) findViewById(R.id.qrxc_xx_bdhm)).setContent(bean.bdhm);//标单号
        ((ContentItem) findViewById(R.id.qrxc_xx_gysm)).setContent(bean.gysName);//供应商
        //运输货物信息
        ((ContentItem) findViewById(R.id.qrxc_xx_hwlx)).setContent(bean.hwlxm);//货物类型
        ((ContentItem) findViewById(R.id.qrxc_xx_hwmc)).setContent(bean.hwmcm);//货物名称
        ((ContentItem) findViewById(R.id.qrxc_xx_ggxh)).setContent(bean.ggxhm);//规格型号
        ((ContentItem) findViewById(R.id.qrxc_xx_yfsl)).setContent(bean.fhjz, "吨");
    }


    @Override
    public void onClick(View v) {
        if (!NoDoubleClick.isNoFast()) {
            return;
        }
        switch (v.getId()) {
            case R.id.qrxc_edit_save:
                submitUnload();
                break;
            case R.id.qrxc_edit_xcdd:
                // The dictionary request asks for the "xcdd" code set, and its answer arrives
                // through onEventMainThread above.
                DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                dicMapBean.dicMap.put("code", "xcdd");
                openSearchDicActivity("卸车地点", "xcdd", dicMapBean);
                break;
        }
    }

    /**
     * 提交卸车
     */
    private void submitUnload() {
        KeyBordsUtils.hintKeyBoard(context);
        // The checks run in order and stop at the first failure, so isNumber only sees non-empty
        // text.
        if (StringUtil.isEmpty(ksds.getText())) {
            ToastUtil.s(context, "请输入扣损吨数");
            return;
        }
        // Text that is not a number is refused with a message; the field being non-empty is
        // checked first.
        if (!MathUtils.isNumber(ksds.getText())) {
            ToastUtil.s(context, "请输入正确的扣损吨数");
            return;
        }
        double weight = Double.valueOf(ksds.getText());
        // The limit is inclusive: "100" passes and "100.5" is refused.
        if (weight > 100) {
            ToastUtil.s(context, "单次扣重不允许超出100吨");
            return;
        }
        // The displayed text is checked, which a preset from the bean or a pick from the
        // dictionary fills.
        if (StringUtil.isEmpty(xcdd.getText())) {
            ToastUtil.s(context, "请选择卸车地点");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("bdhm", bean.bdhm);//标单号
        param.put("bdid", bean.bdid);
        param.put("shtzdh", bean.shtzdh);
        // The text as typed is sent, not the parsed double, so "12.50" goes out unchanged.
        param.put("ksds", ksds.getText());//扣损吨数
        param.put("xcdd", xcckBean.code);//卸车地点
        param.put("xcddm", xcckBean.text);
        param.put("bzxx", bzxx.getText());//备注信息
        // Status and statusName are constants sent with every submit, whatever state the bean
        // carries.
        param.put("status", "16328004677830000976");//当前节点
        param.put("statusName", "二次计量");
        // Sent through postAES as request 0, the only id onSuccess handles here.
        postAES(0, AppConst.CGJLBDKSSAVECGJLBDXC, param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
