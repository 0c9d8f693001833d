/*
 * Activity that builds a load sheet for a car from a scanned record. request() fetches the record
 * by the scanned id, onSuccess fills in the supplier and goods fields, and submit posts the sheet
 * with the chosen loading place and weighing type. Those two choices come from dictionary pickers
 * and return as DictionaryEvents through EventBus, which is registered in initView and
 * unregistered in onDestroy. Request code 0 is the fetch and 1 is the save.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.CarBean;
import com.example.ylInside.transport.bean.TransportBean;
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
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SjzcZhuangCheDan extends BaseHttpActivity {


    /**
     * The car passed in the "bean" extra. Its plate is shown on screen and sent with the sheet.
     */
    private CarBean carBean;
    /**
     * The fetched record. It stays null until request 0 parses, and submit refuses to run without
     * it or without its id.
     */
    private TransportBean dataBean;
    private String scanStr;

    /**
     * The chosen loading place. initView seeds it with a default code and text, so a submit
     * without opening the picker still sends a place.
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    /**
     * Starts empty. Submit checks only the gblx view's text, which onEventMainThread sets together
     * with this bean.
     */
    private DictionaryBean gblxBean = new DictionaryBean();

    private SelectLayout zcdd, gblx;
    private ContentItem gysm;
    private ContentItem hwmc;
    private InputLayout bzxx;

    @Override
    protected int getContentView() {
        return R.layout.activity_sizc_zhuangchedan;
    }

    @Override
    protected void onSuccess(int what, String json) {
        if (what == 0) {
            try {
                // A parse error is only logged and leaves dataBean null, so submit then shows the
                // contract-info toast.
                dataBean = FastJsonUtils.getDataBean(json, TransportBean.class);
                if (dataBean.isSuccess()) {
                    gysm.setContent(dataBean.gysName);
                    hwmc.setContent(dataBean.ggxhm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            // Only code 200 closes the screen. Any other reply leaves the form filled in for
            // another try.
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "操作成功");
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("装车单");
        carBean = (CarBean) getIntent().getSerializableExtra("bean");
        // The scanned id, which request() sends as the record id.
        scanStr = getIntent().getStringExtra("scanStr");
        // Registered here so that picker results posted as DictionaryEvents reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        gysm = findViewById(R.id.sjzcd_zcd_gysm);
        hwmc = findViewById(R.id.sjzcd_zcd_hwmc);

        ContentItem zcph = findViewById(R.id.sjzcd_zcd_zcpm);
        zcph.setContent(carBean.zcphm);

        zcdd = findViewById(R.id.sjzcd_zcd_zcdd);
        zcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The place picker is a searchable dictionary filtered by a code. Its result comes
                // back tagged "zcck".
                DicMapBean mapBean = new DicMapBean(AppConst.ISYES);
                mapBean.dicMap.put("code", "lcxz_zcdd");
                openSearchDicActivity("装车地点", "zcck", mapBean);
            }
        });

        gblx = findViewById(R.id.sjzcd_zcd_gblx);
        gblx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The weighing-type picker is filtered by formType and shows the name field. Its
                // result comes back tagged "gblx".
                DicMapBean mapBean = new DicMapBean(AppConst.XSDYFBZCD);
                mapBean.dicMap.put("formType", "xzys");
                openDicActivity("过磅类型", "gblx", "name", mapBean);
            }
        });
        bzxx = findViewById(R.id.sjzcd_zcd_bzxx);

        zcckBean.code = "lclc";
        zcckBean.text = "老厂料场";
        zcdd.setText(zcckBean.text);

        findViewById(R.id.sjzcd_zcd_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in order (record, place, weighing type), and the first one that fails
                // shows its toast and stops.
                if (dataBean == null || StringUtil.isEmpty(dataBean.id)) {
                    ToastUtil.s(context, "获取合同信息失败，请返回重试");
                    return;
                }
                if (StringUtil.isEmpty(zcdd.getText())) {
                    ToastUtil.s(context, "请选择装车地点");
                    return;
                }
                if (StringUtil.isEmpty(gblx.getText())) {
                    ToastUtil.s(context, "请选择过磅类型");
                    return;
                }

                // Combines goods fields from the fetched record, the car plate, both picker
                // choices and the remark, plus two fixed values for isLspz and bflx.
                HashMap map = new HashMap<>();

                map.put("gblx", gblxBean.id);
                map.put("gblxm", gblxBean.name);
                map.put("zcphm", carBean.zcphm);
                map.put("hwlx", dataBean.hwlx);
                map.put("hwlxm", dataBean.hwlxm);
                map.put("hwmc", dataBean.hwmc);
                map.put("hwmcm", dataBean.hwmcm);
                map.put("ggxh", dataBean.ggxh);
                map.put("ggxhm", dataBean.ggxhm);
                map.put("hyZcdHwId", dataBean.id);
                map.put("zcck", zcckBean.code);
                map.put("zcckm", zcckBean.text);
                map.put("zcbz", bzxx.getText());
                map.put("isLspz", "0");
                map.put("bflx", "6");

                // Sent as request 1, so onSuccess treats the reply as a save.
                postAES(1, AppConst.XSJZJSAVEDATAFORCGGB, map);
            }
        });
    }

    /**
     * Ignores events with no type or an empty list, and events of any other type. Only the first
     * chosen entry is used.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0)
            return;

        if (event.type.equals("zcck")) {
            zcckBean = event.dicList.get(0);
            zcdd.setText(zcckBean.text);

        } else if (event.type.equals("gblx")) {
            gblxBean = event.dicList.get(0);
            gblx.setText(gblxBean.name);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        // The scanned string is the record id. The reply comes back as request 0.
        map.put("id", scanStr);
        get(0, AppConst.CGHYZCDHWGETDATABYID, map);
    }
}
