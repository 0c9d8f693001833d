/*
 * Form screen that creates a new record or updates an existing one through postAES. initView reads
 * an optional SellBean "bean" extra; when present, initData pre-fills the fields and the two-level
 * goods selection. Tapping the goods field opens a dictionary picker, whose result comes back as a
 * DictionaryEvent through EventBus and replaces chmcBeans. The save button validates the inputs
 * and posts either to the update endpoint (when the bean has an id) or to the save endpoint. On a
 * 200 response it broadcasts RefreshEditEvent and closes. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshEditEvent;
import com.example.ylInside.sellPlant.bean.SellBean;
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

import java.util.ArrayList;
import java.util.HashMap;

public class AddBaoJiaDanActivity extends BaseHttpActivity {
    private SelectLayout hwmc;
    private InputLayout czsm;
    private InputLayout cpbj;
    private InputLayout bzxx;
    private View addBjd;
    private InputLayout cpms;
    private SellBean fBean;
    /**
     * Two-level goods selection: index 0 supplies hwlx/hwlxm and index 1 supplies hwmc/hwmcm.
     * Saving is refused unless it holds exactly two entries.
     */
    private ArrayList<DictionaryBean> chmcBeans=new ArrayList<>();
    /**
     * Nothing is fetched when the screen opens; the only request is the save/update post.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestType, String response) {
        // Save and update both use request type 0. Any code other than 200 leaves the form open
        // with its input intact.
        if (requestType == 0) {
            int code = FastJsonUtils.getJsonCode(response);
            if(code==200) {
                ToastUtil.s(context,"保存成功");
                // BaoJaiDanGuanLiActivity handles this event by reloading its list from page 1, so
                // the saved record shows up there.
                EventBus.getDefault().post(new RefreshEditEvent());
                finish();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Events without a type, with an empty list, or
     * with a type other than "hwmc" (the key given to openDicActivity) are ignored. The code reads
     * entries 0 and 1, so the picker must return at least two.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if(StringUtil.isEmpty(event.type)){
            return;
        }
        if(event.dicList.size()==0){
            return;
        }
        if(event.type.equals("hwmc")){
            chmcBeans=event.dicList;
            // Shows the selection as "typeText/nameText".
            hwmc.setText(chmcBeans.get(0).text+"/"+chmcBeans.get(1).text);
        }
    }

    @Override
    protected void initView() {
        // Null when the screen is opened from the list's add button; set when it is opened through
        // the edit action.
        fBean = (SellBean) getIntent().getSerializableExtra("bean");
        setTitleStr("报价单信息");
        EventBus.getDefault().register(this);
        hwmc = findViewById(R.id.add_bjd_hwmc);
        hwmc.setOnClickListener(clickListener);
        czsm = findViewById(R.id.add_bjd_czsm);
        cpbj = findViewById(R.id.add_bjd_cpbj);
        cpbj.setLimitCount(2);
        cpms = findViewById(R.id.add_bjd_cpms);
        bzxx = findViewById(R.id.add_bjd_bzxx);
        addBjd = findViewById(R.id.add_bjd_button);
        addBjd.setOnClickListener(clickListener);
        // Must run after the findViewById calls, because it writes into those views.
        initData();
    }

    private void initData() {
        if(fBean!=null){
            // Rebuilds the two-entry selection from the stored pairs, so an edit that leaves the
            // goods unchanged still passes the size check on save.
            this.chmcBeans.add(new DictionaryBean(fBean.hwlx,fBean.hwlxm));
            this.chmcBeans.add(new DictionaryBean(fBean.hwmc,fBean.hwmcm));
            hwmc.setText(this.chmcBeans.get(0).text +"/"+this.chmcBeans.get(1).text);
            czsm.setText(fBean.czsm);
            cpbj.setText(fBean.cpbj);
            cpms.setText(fBean.cpms);
            bzxx.setText(fBean.bzxx);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this finished activity and delivering
        // dictionary events to it.
        EventBus.getDefault().unregister(this);
    }

    private NoFastClickListener clickListener = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()){
                case R.id.add_bjd_hwmc:
                    // The first lookup fetches top-level entries under code "xshw" with parentId
                    // "0". The second fetches children by parentCode "xshw", with "code" listed in
                    // extraValues. Both are handed to the picker together.
                    DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                    bean.dicMap.put("code","xshw");
                    bean.dicMap.put("parentId","0");

                    DicMapBean cBean = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                    cBean.dicMap.put("parentCode","xshw");
                    cBean.extraValues.put("code","code");

                    openDicActivity("货物名称","hwmc",bean,cBean);
                    break;
                case R.id.add_bjd_button:
                    // Checks run in order: goods, then czsm, cpbj and cpms. The first one that
                    // fails shows its toast and stops the save. bzxx is optional and may be sent
                    // empty.
                    if(chmcBeans.size()!=2|| StringUtil.isEmpty(hwmc.getText())){
                        ToastUtil.s(context,"请选择货物名称");
                        return;
                    }
                    if(StringUtil.isEmpty(czsm.getText())){
                        ToastUtil.s(context,"请输入材质说明");
                        return;
                    }
                    if(StringUtil.isEmpty(cpbj.getText())){
                        ToastUtil.s(context,"请输入产品报价");
                        return;
                    }
                    if(StringUtil.isEmpty(cpms.getText())){
                        ToastUtil.s(context,"请输入产品描述");
                        return;
                    }


                    // Keys match the SellBean fields that initData reads, so a saved record can be
                    // reopened and edited.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("hwlx", chmcBeans.get(0).code);
                    map.put("hwlxm", chmcBeans.get(0).text);
                    map.put("hwmc", chmcBeans.get(1).code);
                    map.put("hwmcm", chmcBeans.get(1).text);
                    map.put("czsm", czsm.getText());
                    map.put("cpms", cpms.getText());
                    map.put("cpbj", cpbj.getText());
                    map.put("bzxx", bzxx.getText());
                    map.put("userId", SharedPreferencesUtil.getString("userId"));
                    map.put("userName",SharedPreferencesUtil.getString("userName"));

                    // An existing record is updated in place by its id. Without a bean, or when
                    // the bean's id is empty, a new record is created.
                    if(fBean!=null&&StringUtil.isNotEmpty(fBean.id)){
                        map.put("id",fBean.id);
                        postAES(0, AppConst.XSBJDUPDATEDATABYID, map);
                    }else{
                        postAES(0, AppConst.XSBJDSAVEDATA, map);
                    }
                    break;
            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.activity_add_bao_jia_dan;
    }
}
