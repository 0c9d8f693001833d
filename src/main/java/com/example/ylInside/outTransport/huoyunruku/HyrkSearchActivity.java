/*
 * Collects up to five search fields and opens the matching result list. The "type" extra, "yrk" or
 * "yck", picks both the title and the result screen. The search button refuses to go on when all
 * five fields are empty. Otherwise it puts every field's text into one map keyed by the list's
 * request fields, passes it as "requestMap", starts the result screen and closes this one. No
 * network call is made, so onSuccess and request stay empty.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import java.util.HashMap;

/**
 * 入库查询
 */

public class HyrkSearchActivity extends BaseHttpActivity {

    private String type; // yrk 已入库查询 yck 已出库查询
    private InputLayout khmc; // 客户名称
    private InputLayout hwmc; // 货物名称
    private InputLayout ggxh; // 规格型号
    private InputLayout bdhm; // 磅单号码
    private InputLayout cphm; // 车牌号码

    @Override
    protected void initView() {
        // type is read once here and checked again on search to pick the target screen.
        type = getIntent().getStringExtra("type");

        if (type.equals("yrk")) {
            setTitleStr("已入库搜索");
        } else if (type.equals("yck")) {
            setTitleStr("已出库搜索");
        }

        khmc = findViewById(R.id.hy_search_khmc);
        hwmc = findViewById(R.id.hy_search_hwmc);
        ggxh = findViewById(R.id.hy_search_ggxh);
        bdhm = findViewById(R.id.hy_search_bdhm);
        cphm = findViewById(R.id.hy_search_cphm);

        findViewById(R.id.hy_search_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(khmc.getText())
                        && StringUtil.isEmpty(hwmc.getText())
                        && StringUtil.isEmpty(ggxh.getText())
                        && StringUtil.isEmpty(bdhm.getText())
                        && StringUtil.isEmpty(cphm.getText())) {
                    ToastUtil.s(context, "请输入您要搜索得内容");
                    return;
                }
                HashMap<String, Object> requestMap = new HashMap<>();
                // Empty fields are still put into the map, as their empty text, so the result
                // screen always gets all five keys.
                requestMap.put("khmcName", khmc.getText());
                requestMap.put("hwmcm", hwmc.getText());
                requestMap.put("ggxhm", ggxh.getText());
                requestMap.put("bdhm", bdhm.getText());
                requestMap.put("zcphm", cphm.getText());
                //选择跳转页面
                Class aClass = null;
                if (type.equals("yrk")) {       //已入库搜索
                    aClass = HyYrkResActivity.class;
                } else if (type.equals("yck")) {     //已出库搜索
                    aClass = HyYckResActivity.class;
                }
                Intent toZtcx = new Intent(context, aClass);
                toZtcx.putExtra("requestMap", requestMap);
                startActivity(toZtcx);
                // Closing the form means back from the result screen returns to the screen that
                // opened the search.
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hyrk_search;
    }

    @Override
    protected void onSuccess(int code, String result) {

    }

    /**
     * 请求数据
     */
    @Override
    protected void request() {

    }



}
