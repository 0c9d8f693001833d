/*
 * Creates a credit record or, when an intent extra "bean" with an id is passed, edits it. Customer
 * and settlement method are picked on dictionary screens, and each choice comes back as a
 * DictionaryEvent into fromMap. Amount and remark are typed in. Submit checks the three required
 * fields, adds the user's id and name from SharedPreferences, and posts to the update or the save
 * endpoint. A 200 reply posts TabFirstEvent and closes the screen. The EventBus subscription
 * starts in initView and ends in onDestroy.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AddShouXin extends BaseHttpActivity {

    private SelectLayout khmc;
    private SelectLayout jsfs;
    private InputLayout xyje;
    private InputLayout bzxx;
    private Map<String,Object> fBean;

    @Override
    protected void onSuccess(int what, String jsonString) {
        if(what == 0){
            if(FastJsonUtils.getJsonCode(jsonString) == 200){
                ToastUtil.s(context,"操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    /**
     * event.type is the key passed as the second argument of
     * openSearchDicActivity/openDicActivity, and only the first entry of dicList is used. The code
     * goes under khmc/jsfs and the display text under khmcm/jsfsm.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("khmc")) {
            fromMap.put("khmc", event.dicList.get(0).code);
            fromMap.put("khmcm", event.dicList.get(0).text);
            khmc.setText(fromMap.get("khmcm"));
        } else if (event.type.equals("jsfs")) {
            fromMap.put("jsfs", event.dicList.get(0).code);
            fromMap.put("jsfsm", event.dicList.get(0).text);
            jsfs.setText(fromMap.get("jsfsm"));
        }
    }
    /**
     * Collects the fields sent on submit. In edit mode it becomes the passed bean, so the bean's
     * id and other fields go with the update.
     */
    private Map<String, Object> fromMap;

    @Override
    protected void initView() {
        setTitleStr("授信信息");
        // This is null when the screen is opened to create a new record, which selects the save
        // endpoint below.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        EventBus.getDefault().register(this);
        fromMap = new HashMap<>();
        khmc = findViewById(R.id.addsx_khmc);
        khmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The customer list comes from the dictionary endpoint, queried with flag 4 and
                // parentId 0.
                DicMapBean bean = new DicMapBean(AppConst.DEPTGETDEPTSFORDIC);
                bean.dicMap.put("flag",4+"");
                bean.dicMap.put("parentId","0");
                openSearchDicActivity("客户名称","khmc",bean);
            }
        });
        jsfs = findViewById(R.id.addsx_jsfs);
        jsfs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "JieSuanFangShi");
                bean.dicMap.put("parentId", "0");
                openDicActivity("结算方式", "jsfs", bean);
            }
        });
        xyje = findViewById(R.id.addsx_xyje);
        xyje.setLimitCount(2);
        bzxx = findViewById(R.id.addsx_bzxx);
        findViewById(R.id.addsx_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The check reads the displayed text, which in edit mode was filled from the bean.
                if(StringUtil.isEmpty(khmc.getText())){
                    ToastUtil.s(context,"请选择客户名称");
                    return;
                }
                if(StringUtil.isEmpty(jsfs.getText())){
                    ToastUtil.s(context,"请选择结算方式");
                    return;
                }
                if(StringUtil.isEmpty(xyje.getText())){
                    ToastUtil.s(context,"请输入信用金额");
                    return;
                }

                // Amount and remark are read only at submit, so edits typed after a dictionary
                // pick are included.
                fromMap.put("xyje",xyje.getText());
                fromMap.put("bzxx",bzxx.getText());

                fromMap.put("userId",SharedPreferencesUtil.getString("userId"));
                fromMap.put("userName",SharedPreferencesUtil.getString("name"));

                // Edit mode is decided again with the same test used when the bean was loaded.
                if(fBean != null && StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))){
                    postAES(0,AppConst.XSKHXYUPDATEDATABYID,fromMap);
                }else{
                    postAES(0,AppConst.XSKHXYSAVEDATA,fromMap);
                }
            }
        });

        if(fBean != null && StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))){
            // This runs after the listeners are set. They read the fromMap field at click time, so
            // submits and dictionary picks write into the bean.
            fromMap = fBean;

            khmc.setText(fromMap.get("khmcm"));
            jsfs.setText(fromMap.get("jsfsm"));
            xyje.setText(fromMap.get("xyje"));
            bzxx.setText(fromMap.get("bzxx"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_shou_xin;
    }
}
