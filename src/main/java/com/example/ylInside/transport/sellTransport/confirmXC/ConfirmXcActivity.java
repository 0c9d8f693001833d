/*
 * Confirms unloading of one record that arrives in the Intent extras, and shows its plate, loading
 * place, goods and time. The unloading place is picked through one of three dictionary screens,
 * chosen by the "type" extra. The pick comes back as a DictionaryEvent with type "xcck". Saving
 * checks the deduction and the place, posts the form with code 0, and on code 200 broadcasts
 * ConfirmZCDEvent before closing. EventBus registration in initView is matched by unregistration
 * in onDestroy.
 */
package com.example.ylInside.transport.sellTransport.confirmXC;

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
 * 确认卸车界面
 */
public class ConfirmXcActivity extends BaseHttpActivity implements View.OnClickListener {

    private InputLayout ksds, bzxx;
    private SelectLayout xcdd;
    private TransportBean bean;
    private String gbType;
    /**
     * Holds the picked unloading place. save reads its ckmc and ckmcm fields, so both must be
     * filled whichever dictionary supplied it.
     */
    private DictionaryBean xcckBean = new DictionaryBean();

    @Override
    protected void onSuccess(int what, String json) {
        if (what == 0) {
            // Only a JSON code of 200 posts the event, shows the toast and closes; any other code
            // leaves the screen open for another try.
            int code = FastJsonUtils.getJsonCode(json);
            if (code == 200) {
                EventBus.getDefault().post(new ConfirmZCDEvent());
                ToastUtil.s(context, "卸车成功");
                finish();
            }
        }
    }


    /**
     * 获取字典
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        // "xcck" is the type passed to both picker calls in onClick, so only unloading-place
        // results are handled here, and only their first entry is used.
        if (event.type.equals("xcck")) {
            xcckBean = event.dicList.get(0);
            // Entries from the other two pickers carry their value in code and text. These are
            // copied into ckmc and ckmcm so that save and the label read the same fields for every
            // type.
            if (!gbType.equals("销售过磅")) {
                xcckBean.ckmc = xcckBean.code;
                xcckBean.ckmcm = xcckBean.text;
            }
            xcdd.setText(xcckBean.ckmcm);
        }

    }

    @Override
    protected void initView() {

        setTitleStr("确认卸车");
        EventBus.getDefault().register(this);
        bean = (TransportBean) getIntent().getSerializableExtra("bean");
        gbType = getIntent().getStringExtra("type");
        ksds = findViewById(R.id.qrzc_edit_ksds);
        // The deduction starts at "0", so the empty check in save only fails if the user clears
        // the field.
        ksds.setText("0");
        ksds.setLimitCount(3);
        xcdd = findViewById(R.id.qrzc_edit_xcdd);
        xcdd.setOnClickListener(this);
        bzxx = findViewById(R.id.qrzc_edit_bzxx);
        InputLayout czry = findViewById(R.id.qrzc_edit_czry);
        czry.setText(SharedPreferencesUtil.getString("name"));
        czry.setEnable(false);
        findViewById(R.id.qrzc_edit_save).setOnClickListener(this);

        ((ContentItem) findViewById(R.id.qrzc_xx_cphm)).setContent(bean.zcphm);
        ((ContentItem) findViewById(R.id.qrzc_xx_zcdd)).setContent(bean.zcckm);
        ((ContentItem) findViewById(R.id.qrzc_xx_hwmc)).setContent(bean.hwmcm);
        ((ContentItem) findViewById(R.id.qrzc_xx_ggxh)).setContentCiPin(bean.ggxhm, bean.isok);
        ((ContentItem) findViewById(R.id.qrzc_xx_zcsj)).setContent(bean.zcsj);

    }

    @Override
    protected void request() {

    }

    @Override
    public void onClick(View view) {
        if (!NoDoubleClick.isNoFast()) {
            return;
        }
        switch (view.getId()) {
            case R.id.qrzc_edit_xcdd://卸车地点
                // Only these three type strings open a picker; for any other type, tapping the
                // place does nothing.
                if (gbType.equals("采购过磅")) {
                    DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                    dicMapBean.dicMap.put("code", "xcdd");
                    openSearchDicActivity("卸车地点", "xcck", dicMapBean);
                } else if (gbType.equals("销售过磅")) {
                    DicMapBean dicMapBeans = new DicMapBean(AppConst.XSDYZCCKDIC);
                    dicMapBeans.dicMap.put("parentCode", "XiaoShouKuFang");
                    dicMapBeans.dicMap.put("userId", SharedPreferencesUtil.getString("userId"));
                    openDicActivity("卸车地点", "xcck", "ckmcm", dicMapBeans);
                } else if (gbType.equals("厂内计量")) {
                    DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                    dicMapBean.dicMap.put("code", "cnjlzxc");
                    openSearchDicActivity("卸车地点", "xcck", dicMapBean);
                }

                break;
            case R.id.qrzc_edit_save:
                svae();
                break;
        }

    }

    private void svae() {
        KeyBordsUtils.hintKeyBoard(context);
        // The checks run in order and stop at the first empty field with a toast, so no request is
        // sent until both fields are filled.
        if (StringUtil.isEmpty(ksds.getText())) {
            ToastUtil.s(context, "请输入扣损吨数");
            return;
        }
        if (StringUtil.isEmpty(xcdd.getText())) {
            ToastUtil.s(context, "请选择卸车地点");
            return;
        }
        HashMap<String, Object> mapString = new HashMap<>();
        mapString.put("id", bean.id);//id
        mapString.put("ksds", ksds.getText());//扣损吨数
        // Stored code and name come from xcckBean, not from the label text, which was only used
        // for the empty check above.
        mapString.put("xcck", xcckBean.ckmc);//卸车地点编号
        mapString.put("xcckm", xcckBean.ckmcm);//名称
        mapString.put("xcbz", bzxx.getText());//备注
        postAES(0, AppConst.XSDYXSZCDSAVE, mapString);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_xc;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
