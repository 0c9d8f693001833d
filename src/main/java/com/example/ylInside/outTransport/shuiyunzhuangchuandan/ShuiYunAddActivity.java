/*
 * Collects a new water-transport loading record on one form and posts it to the server. Tapping
 * the supplier field opens ShuiYunChooseHtActivity, whose ChooseHwEvent fills the supplier and
 * spec fields and supplies the map that becomes the request body. The receiving-place field opens
 * a dictionary picker, whose DictionaryEvent sets shddBean. The activity is registered with
 * EventBus from initView until onDestroy, so both event handlers run only while it is alive. save
 * checks the required fields in a fixed order, merges the form values into hwBean and posts it as
 * request 0; a 200 reply broadcasts TabFirstEvent and closes the screen.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.event.ChooseHwEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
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

public class ShuiYunAddActivity extends BaseHttpActivity {

    /**
     * These fields are filled by pickers rather than typing, and save checks their text.
     */
    private SelectLayout gysm, zcsj, shdd, hwgg;

    private InputLayout ch, hwzl, bzxx;

    /**
     * Replaced by each dictionary pick of type shdd; save reads its code and text into the
     * request.
     */
    private DictionaryBean shddBean = new DictionaryBean();

    /**
     * The contract row picked in ShuiYunChooseHtActivity. save adds the form values to this same
     * map and posts it, so the row's own keys are sent along with them.
     */
    private Map<String, Object> hwBean = new HashMap<>();

    @Override
    protected void onSuccess(int whereRequest, String result) {
        // Only save sends request 0. Another code or a non-200 reply leaves the form open, so the
        // user can submit again.
        if (whereRequest == 0 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "提交成功");
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
    }

    public void onEventMainThread(DictionaryEvent event) {
        // 字典选择
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        // The type string "shdd" passed to openDicActivity in initView routes the picker's result
        // here. Only the first entry of dicList is used.
        if (event.type.equals("shdd")) {
            shddBean = event.dicList.get(0);
            shdd.setText(shddBean.text);
        }
    }

    public void onEventMainThread(ChooseHwEvent event) {
        // 合同选择
        if (event.hwBean == null) {
            return;
        }
        // Replaces the whole map, so picking a second contract discards the first row and all its
        // keys.
        hwBean = event.hwBean;
        gysm.setText(hwBean.get("gysName"));
        hwgg.setText(hwBean.get("ggxhm"));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shui_yun_add;
    }

    @Override
    protected void initView() {
        // Registration happens before any picker can be opened, so results posted by the pickers
        // reach the onEventMainThread handlers.
        EventBus.getDefault().register(this);
        setTitleStr("水运装船单");
        gysm = findViewById(R.id.shuiyun_add_gysm);
        gysm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(ShuiYunChooseHtActivity.class);
            }
        });
        zcsj = findViewById(R.id.shuiyun_add_zcsj);
        zcsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The current text is passed in, so the picker can start from a time that was
                // already chosen.
                DateUtils.normalDatePicker(context, "装船时间", zcsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        zcsj.setText(time);
                    }
                });
            }
        });
        shdd = findViewById(R.id.shuiyun_add_shdd);
        shdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The dictionary query asks for code zcd_shdd with parentId 0.
                DicMapBean dicMapBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicMapBean.dicMap.put("code", "zcd_shdd");
                dicMapBean.dicMap.put("parentId", "0");
                openDicActivity("收货地点", "shdd", dicMapBean);
            }
        });
        hwgg = findViewById(R.id.shuiyun_add_hwgg);
        hwgg.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(gysm.getText())) {
                    ToastUtil.s(context, "请您选择供应商");
                }
            }
        });
        ch = findViewById(R.id.shuiyun_add_ch);
        hwzl = findViewById(R.id.shuiyun_add_hwzl);
        hwzl.setLimitCount(3);
        bzxx = findViewById(R.id.shuiyun_add_bzxx);
        findViewById(R.id.shuiyun_add).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The checks run in this order and stop at the first empty field, with one toast each
        // time. The request is sent only when all six fields are filled. The remark field bzxx is
        // not checked.
        if (StringUtil.isEmpty(gysm.getText())) {
            ToastUtil.s(context, "请您选择供应商");
        } else if (StringUtil.isEmpty(ch.getText())) {
            ToastUtil.s(context, "请您输入船号");
        } else if (StringUtil.isEmpty(zcsj.getText())) {
            ToastUtil.s(context, "请您选择装船时间");
        } else if (StringUtil.isEmpty(shdd.getText())) {
            ToastUtil.s(context, "请您选择收货地点");
        } else if (StringUtil.isEmpty(hwgg.getText())) {
            ToastUtil.s(context, "请您选择供应商");
        } else if (StringUtil.isEmpty(hwzl.getText())) {
            ToastUtil.s(context, "请您输入货物总量");
        } else {
            // The receiving place is stored twice: its code under shdd and its display text under
            // shddm.
            hwBean.put("shdd", shddBean.code);
            hwBean.put("shddm", shddBean.text);
            hwBean.put("syCh", ch.getText());
            hwBean.put("zcsj", zcsj.getText());
            hwBean.put("hwzl", hwzl.getText());
            hwBean.put("bzxx", bzxx.getText());
            // Copies the picked row's id into hwid, so the server receives the contract row's id
            // under that key as well.
            hwBean.put("hwid", hwBean.get("id"));
            postAES(0, AppConst.CGSYZCDSAVEDATA, hwBean);
        }
    }

    /**
     * Nothing is fetched when the screen opens, so the form starts empty.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
