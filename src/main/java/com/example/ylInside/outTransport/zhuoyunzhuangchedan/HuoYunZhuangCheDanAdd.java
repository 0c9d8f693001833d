/*
 * Creates a new rail loading order, or edits one passed as the "bean" extra, with a title, a
 * loading location and remarks. The location is picked on a dictionary screen and comes back as an
 * EventBus event, so the activity registers in initView and unregisters in onDestroy. Saving
 * checks the title and location, then posts either an update carrying the order id or a new
 * record, both tagged with the stored user id and name; reply code 200 closes the screen.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class HuoYunZhuangCheDanAdd extends BaseHttpActivity {
    private SelectLayout zcdd;//装车地点
    private InputLayout bzxx, title;
    
    /**
     * Holds the chosen location code and text; it starts empty and is filled either from the
     * edited order or from the dictionary screen.
     */
    private DictionaryBean zcddBean = new DictionaryBean();

    /**
     * The edited order, or null when creating one; this null check chooses both the prefill and
     * the update endpoint.
     */
    private Map<String, Object> fBean;
    
    @Override
    protected void request() {
    
    }
    
    @Override
    protected void onSuccess(int id, String result) {
        if (id ==0) {
            // Any code other than 200 leaves the form open with its input intact.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                finish();
            }
        }
    }
    /**
     * 字典处理总线接收
     *
     * @param event 字典总线
     */
    public void onEventMainThread(DictionaryEvent event) {
        // Events without a type are ignored; only type "zcdd", the key given to openDicActivity
        // below, is handled.
        if (StringUtil.isEmpty(event.type)) return;
        switch (event.type) {
            case "zcdd"://装车地点
                // Takes the first entry of the returned list, so the event must carry at least
                // one.
                zcddBean = event.dicList.get(0);
                zcdd.setText(zcddBean.text);
                break;
        }
    }
    
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitleStr("火运装车单");
        fBean= (Map<String, Object>) getIntent().getSerializableExtra("bean");
        
        title = findViewById(R.id.hyzc_add_title);
        zcdd = findViewById(R.id.hyzc_add_zcdd);
        zcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The dictionary request asks for entries under code cg-hy-zcdd with parentId 0.
                DicMapBean dicBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicBean.dicMap.put("code", "cg-hy-zcdd");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("装车地点", "zcdd", dicBean);
            }
        });
        bzxx = findViewById(R.id.hyzc_add_bzxx);
    
        findViewById(R.id.hyzc_add_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                save();
            }
        });
        
        if (fBean != null) {
            title.setText(fBean.get("title"));
            
            // In edit mode the saved code and name seed zcddBean, so saving without reopening the
            // dictionary keeps the old location.
            zcddBean.code = (String) fBean.get("zcdd");
            zcddBean.text = (String) fBean.get("zcddm");
            zcdd.setText(zcddBean.text);
            
            bzxx.setText(fBean.get("bzxx"));
            
        }
    }
    
    private void save() {
        if (StringUtil.isEmpty(title.getText())) {
            ToastUtil.s(context, "请输入标题");
            return;
        }
        // The location check tests the displayed text, not zcddBean.code.
        if (StringUtil.isEmpty(zcdd.getText())) {
            ToastUtil.s(context, "请选择装车地点");
            return;
        }
        HashMap<String, Object> sMap = new HashMap<>();
        sMap.put("title", title.getText());
        sMap.put("bzxx", bzxx.getText());
        sMap.put("zcdd", zcddBean.code);
        sMap.put("zcddm", zcddBean.text);
        
        sMap.put("userId", SharedPreferencesUtil.getString("userId"));
        sMap.put("userName", SharedPreferencesUtil.getString("userName"));
        // Edit mode adds the order id and uses the update endpoint; otherwise the same fields go
        // to the save endpoint.
        if (fBean != null) {
            sMap.put("id", fBean.get("id"));
            postAES(0, AppConst.CGHYZCDUPDATEDATABYID, sMap);
        } else {
            postAES(0, AppConst.CGHYZCDSAVEDATA, sMap);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除总线注册
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_huo_yun_zhuang_che_dan_add;
    }
}
