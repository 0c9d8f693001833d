/*
 * Confirms the unloading of one transport record passed in the intent extra "bean". It shows the
 * record's fixed details and takes a loss tonnage and a remark. The unloading place comes from a
 * dictionary search screen, and the pick returns as an EventBus DictionaryEvent of type "xcck".
 * Saving checks the inputs and posts them with request type 0; a 200 code shows a toast and closes
 * the screen.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.SelectLayout;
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
 * 确认卸车
 */
public class HyConfirmXc extends BaseHttpActivity implements View.OnClickListener {
    private InputLayout ksds, bzxx;
    private SelectLayout xcdd;
    /**
     * Replaced by each "xcck" pick; svae sends its code and text.
     */
    private DictionaryBean xcckBean = new DictionaryBean();
    private TransportBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_xc;
    }

    @Override
    protected void onSuccess(int requestType, String response) {
        // A non-200 code leaves the screen open with no message.
        if (requestType == 0) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context,"卸车成功");
                finish();
            }
        }
    }

    @Override
    protected void request() {

    }

    /**
     * EventBus calls this on the main thread for each DictionaryEvent posted while registered.
     * Only type "xcck" is handled, and only the first entry of dicList is used.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type))
            return;
        if (event.type.equals("xcck")) {
            xcckBean = event.dicList.get(0);
            xcdd.setText(xcckBean.text);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("确认卸车");
        // Must happen before the place search can be opened, or its pick would never reach
        // onEventMainThread.
        EventBus.getDefault().register(this);//开启本页面订阅接口事件
        bean = (TransportBean) getIntent().getSerializableExtra("bean");
        ksds = findViewById(R.id.qrzc_edit_ksds);
        // Starts at "0", so the loss tonnage passes the empty check in svae unless the user clears
        // it.
        ksds.setText("0");
        ksds.setLimitCount(3);
        xcdd = findViewById(R.id.qrzc_edit_xcdd);
        xcdd.setOnClickListener(this);
        bzxx = findViewById(R.id.qrzc_edit_bzxx);

        // The operator name comes from the stored "name" value, is read-only and is not part of
        // the save request.
        InputLayout czry = findViewById(R.id.qrzc_edit_czry);
        czry.setText(SharedPreferencesUtil.getString("name"));
        czry.setEnable(false);
        findViewById(R.id.qrzc_edit_save).setOnClickListener(this);

        ((ContentItem) findViewById(R.id.qrzc_xx_cphm)).setContent(bean.zcphm);
        ((ContentItem) findViewById(R.id.qrzc_xx_zcdd)).setContent(bean.zcckm);
        ((ContentItem) findViewById(R.id.qrzc_xx_hwmc)).setContent(bean.hwmcm);
        ((ContentItem) findViewById(R.id.qrzc_xx_ggxh))
                .setContentCiPin(bean.ggxhm, bean.isok);
        ((ContentItem) findViewById(R.id.qrzc_xx_zcsj)).setContent(bean.zcsj);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored whenever NoDoubleClick.isNoFast() returns false.
        if (!NoDoubleClick.isNoFast()) {
            return;
        }
        switch (view.getId()) {
            case R.id.qrzc_edit_xcdd:// 卸车地点
                DicMapBean cnjlzx = new DicMapBean(AppConst.ISYES);
                // The "cnjlzxc" code picks the dictionary to search, and the "xcck" tag below is
                // the event type onEventMainThread matches.
                cnjlzx.dicMap.put("code", "cnjlzxc");
                openSearchDicActivity("卸车地点", "xcck", cnjlzx);
                break;
            case R.id.qrzc_edit_save:// 保存
                svae();
                break;
        }
    }

    private void svae() {
        // Checks stop at the first empty required field, loss tonnage before place; the remark may
        // be empty.
        KeyBordsUtils.hintKeyBoard(context);
        if (StringUtil.isEmpty(ksds.getText())) {
            ToastUtil.s(context,"请输入扣损吨数");
            return;
        }
        if (StringUtil.isEmpty(xcdd.getText())) {
            ToastUtil.s(context,"请选择卸车地点");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.id);
        map.put("ksds", ksds.getText());
        map.put("xcck", xcckBean.code);
        map.put("xcckm", xcckBean.text);
        map.put("xcbz", bzxx.getText());
        postAES(0, AppConst.XSDYXSZCDSAVE, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 结束的时候取消订阅
    }
}
