/*
 * Shows an edit form for one water-transport loading record, prefilled from the TransportBean
 * passed in the intent, and posts the edited values back with postAES. The receiving-location
 * field is filled from a dictionary screen: its click calls openDicActivity with type "shdd", and
 * the choice comes back as a DictionaryEvent on EventBus. For that reason the activity registers
 * in initView and unregisters in onDestroy. On a response code of 200 it posts TabFirstEvent for
 * any subscriber and finishes.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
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
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**编辑水运装船单
 */
public class ShuiYunEditActivity extends BaseHttpActivity {

    private InputLayout ch;     //船号
    private InputLayout hwzl;   //货物总量
    private SelectLayout zcsj;  //装船时间
    private SelectLayout shdd;  //收货地点
    private InputLayout bzxx;   //备注信息

    /**
     * initView requires the intent to carry a TransportBean under "bean". Its id, cghtid, hwid and
     * ggxh are sent back unchanged by save().
     */
    private TransportBean fBean;//传入的数据

    private ContentItem gysm;   //供应商名
    private ContentItem hwgg;   //货物规格型号

    /**
     * Holds both the code and the text of the receiving location: the text is shown, and both are
     * submitted. It is seeded from fBean, so an untouched selection resubmits the original pair.
     */
    private DictionaryBean shddBean = new DictionaryBean();


    @Override
    protected int getContentView() {
        return R.layout.activity_shui_yun_edit;
    }

    @Override
    protected void initView() {
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        // Registration must happen before the dictionary screen can return a result, or the
        // DictionaryEvent would not reach this activity.
        EventBus.getDefault().register(this);
        setTitleStr("编辑");

        gysm = findViewById(R.id.shuiyun_add_gysm);
        gysm.setContent(fBean.gysName);

        hwgg = findViewById(R.id.shuiyun_add_hwgg);
        hwgg.setContent(fBean.ggxhm);

        zcsj = findViewById(R.id.shuiyun_add_zcsj);
        zcsj.setText(fBean.zcsj);
        zcsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The field's current text is passed as the picker's starting value, and the
                // callback overwrites the field with the chosen time.
                DateUtils.normalDatePicker(context,"装船时间", zcsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        zcsj.setText(time);
                    }
                });
            }
        });

        shdd = findViewById(R.id.shuiyun_add_shdd);
        shddBean.code = fBean.shdd;
        shddBean.text = fBean.shddm;
        shdd.setText(shddBean.text);
        shdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code","zcd_shdd");
                bean.dicMap.put("parentId", "0");
                // The "shdd" passed here is the type tag that onEventMainThread matches to
                // recognise this picker's result.
                openDicActivity("收货地点","shdd",bean);
            }
        });

        ch = findViewById(R.id.shuiyun_add_ch);
        ch.setText(fBean.syCh);

        hwzl = findViewById(R.id.shuiyun_add_hwzl);
        hwzl.setLimitCount(3);
        hwzl.setText(fBean.hwzl);

        bzxx = findViewById(R.id.shuiyun_add_bzxx);
        bzxx.setText(fBean.bzxx);

        findViewById(R.id.shuiyun_add).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                save();
            }
        });

    }

    //提交
    private void save(){
        // Checks run in a fixed order, and the first empty field shows its message and stops the
        // save. bzxx is not checked, so it may be submitted empty.
        if(StringUtil.isEmpty(ch.getText())){
            ToastUtil.s(context,"请您输入船号");
            return;
        }
        if(StringUtil.isEmpty(zcsj.getText())){
            ToastUtil.s(context,"请您选择装船时间");
            return;
        }
        // This checks the displayed text, while the map sends shddBean. The two stay in step
        // because every place that changes shddBean also sets shdd's text from it.
        if(StringUtil.isEmpty(shdd.getText())){
            ToastUtil.s(context,"请您选择收货地点");
            return;
        }
        if(StringUtil.isEmpty(hwzl.getText())){
            ToastUtil.s(context,"请您输入货物总量");
            return;
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("shdd",shddBean.code);
        map.put("shddm",shddBean.text);
        map.put("syCh",ch.getText());
        map.put("zcsj",zcsj.getText());
        map.put("hwzl",hwzl.getText());
        map.put("bzxx",bzxx.getText());

        // These identifiers come from the incoming bean, not the form, so the update targets the
        // same record.
        map.put("id", fBean.id);
        map.put("cghtid", fBean.cghtid);
        map.put("hwid", fBean.hwid);
        map.put("ggxh", fBean.ggxh);

        // Request id 0 is the one onSuccess checks.
        postAES(0, AppConst.CGSYZCDUPDATEDATABYID,map);
    }


    //收货地点选择返回
    public void onEventMainThread(DictionaryEvent bean) {
        // Events with another type are ignored. Only the first entry of dicList is taken as the
        // selection.
        if(StringUtil.isEmpty(bean.type))return;
        if(bean.type.equals("shdd")){
            shddBean = bean.dicList.get(0);
            shdd.setText(shddBean.text);
        }
    }

    @Override
    protected void onSuccess(int whichRequest, String result) {
        // Any code other than 200 shows nothing and leaves the form open for another try.
        if(whichRequest == 0){
            if(FastJsonUtils.getJsonCode(result) == 200){
                ToastUtil.s(context,"提交成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {

    }
}
