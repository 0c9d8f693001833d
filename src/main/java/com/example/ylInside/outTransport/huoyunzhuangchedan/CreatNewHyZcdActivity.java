/*
 * Edits the header of a rail loading order passed in as "bean": loading time, out warehouse and
 * remarks. The warehouse comes back from a dictionary screen through a DictionaryEvent, and the
 * time comes from a date picker that starts at the bean's cjsj. Saving checks that a time and a
 * warehouse are set and posts them by id. On code 200 the warehouse name and remarks are copied
 * into the bean, AddHyzcdActivity is opened with it, and this screen closes.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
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

public class CreatNewHyZcdActivity extends BaseHttpActivity {

    private ContentItem zcdh;
    private SelectLayout zcck;
    private SelectLayout zcsj;
    private InputLayout bzxx;

    /**
     * Holds the chosen warehouse; ckmc and ckmcm are sent on save, and ckmcm is copied into the
     * bean on success.
     */
    private DictionaryBean zcckBean = new DictionaryBean();

    private TransportBean fBean;

    @Override
    protected void request() {

    }


    @Override
    protected void onSuccess(int flag, String json) {
        if (flag == 0) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                Intent intent = new Intent(context, AddHyzcdActivity.class);
                // Only the warehouse name and remarks are written back into the bean before it
                // goes to the next screen.
                fBean.zcckm = zcckBean.ckmcm;
                fBean.bzxx=bzxx.getText();
                intent.putExtra("bean", fBean);
                startActivity(intent);
                finish();
            }
        }
    }

    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type))
            return;
        if (event.type.equals("zcck")) {
            // Only events of type "zcck" are used, and only the first entry of dicList.
            zcckBean = event.dicList.get(0);
            zcck.setText(zcckBean.ckmcm);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        EventBus.getDefault().register(this);
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        zcdh = findViewById(R.id.hy_creat_zcdh);
        zcdh.setContent(fBean.zcdh);
        zcck = findViewById(R.id.hy_creat_zcck);
        zcck.setOnClickListener(clickListener);
        zcsj = findViewById(R.id.hy_creat_zcsj);
        zcsj.setText(fBean.cjsj);
        zcsj.setOnClickListener(clickListener);
        bzxx = findViewById(R.id.hy_creat_bzxx);
        findViewById(R.id.hy_creat_save).setOnClickListener(clickListener);
    }

    private NoFastClickListener clickListener = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View view) {
            switch (view.getId()) {
                case R.id.hy_creat_zcsj:
                    // The picker starts at the bean's cjsj, not at a time picked earlier.
                    DateUtils.normalDatePicker(context, "装车时间", fBean.cjsj, new DateCallBack() {
                        @Override
                        public void getTime(String time) {
                            zcsj.setText(time);
                        }
                    });
                    break;
                case R.id.hy_creat_zcck:
                    DicMapBean bean = new DicMapBean(AppConst.GETFHDRKXSCKUSERS);
                    // The warehouse list is filtered by parentCode "HuoYunKuFang", and the "ckmcm"
                    // field is named as the display field.
                    bean.dicMap.put("parentCode", "HuoYunKuFang");
                    openDicActivity("转出仓库", "zcck", "ckmcm", bean);
                    break;
                case R.id.hy_creat_save:
                    // Time is checked before warehouse, so a form missing both shows only the time
                    // message.
                    if (StringUtil.isEmpty(zcsj.getText())) {
                        ToastUtil.s(context, "请选择装车时间!");
                        return;
                    }
                    if (StringUtil.isEmpty(zcck.getText())) {
                        ToastUtil.s(context, "请选择转出仓库!");
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("zcsj", zcsj.getText());
                    map.put("id", fBean.id);
                    map.put("zcck", zcckBean.ckmc);
                    map.put("zcckm", zcckBean.ckmcm);
                    map.put("bzxx",bzxx.getText());
                    // The reply comes back tagged 0, and onSuccess opens the line editor only on
                    // code 200.
                    postAES(0, AppConst.UPDATEXSHYZCDBYID, map);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_creat_new_hy_zcd;
    }
}
