/*
 * Records a loss deduction for one transport record. It shows the record passed in the launching
 * intent and takes three inputs: a tonnage, an unloading place picked on a dictionary search
 * screen, and a remark. It posts these as save request id 0. The place comes back asynchronously
 * as a DictionaryEvent over EventBus, so the activity registers in initView and unregisters in
 * onDestroy. On a 200 reply it posts a TabFirstEvent, shows a toast and closes.
 */
package com.example.ylInside.warehousing.kousunxieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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

public class KouSunXieCheSaveActivity extends BaseHttpActivity implements View.OnClickListener {
        private InputLayout ksds;
        private SelectLayout xcdd;
        private InputLayout bzxx;
        private TransportBean bean;
        /**
         * Holds the unloading place chosen on the search screen. It starts empty and is replaced
         * whole by onEventMainThread, and its code and text are what svae sends.
         */
        private DictionaryBean xcckBean=new DictionaryBean();

        @Override
        protected int getContentView() {
                return R.layout.activity_que_ren_xie_che_save;
        }


        @Override
        protected void onSuccess(int id, String data) {
                // Only id 0, the save posted by svae, is handled; for it, any reply code other
                // than 200 leaves the screen open without a message.
                switch (id) {
                        case 0:
                                int code = FastJsonUtils.getJsonCode(data);
                                switch (code) {
                                        case 200:
                                                EventBus.getDefault().post(new TabFirstEvent());
                                                ToastUtil.s(context, "扣损成功");
                                                finish();
                                                break;
                                }

                }
        }

        /**
         * EventBus delivers DictionaryEvent here on the main thread by method-name convention.
         * Events with another type, or none, are ignored, so lookups meant for other screens do
         * not touch this form.
         */
        public void onEventMainThread(DictionaryEvent event) {
                if(StringUtil.isEmpty(event.type))return;
                if (event.type.equals("xcdd")) {
                        // Takes the first entry only, so the event for xcdd is expected to carry a
                        // non-empty dicList.
                        xcckBean = event.dicList.get(0);
                        xcdd.setText(xcckBean.text);
                }
        }

        @Override
        protected void initView() {
                setTitleStr("确认扣损");
                EventBus.getDefault().register(this);
                // The intent must carry a TransportBean under "bean", because every bean field
                // read below and in svae dereferences it.
                bean = (TransportBean) getIntent().getSerializableExtra("bean");
                ksds = findViewById(R.id.qrxc_edit_ksds);
                ksds.setLimitCount(3);

                xcdd = findViewById(R.id.qrxc_edit_xcdd);
                xcdd.setOnClickListener(this);

                bzxx = findViewById(R.id.qrxc_edit_bzxx);

                InputLayout czry = findViewById(R.id.qrxc_edit_czry);
                czry.setText(SharedPreferencesUtil.getString("name"));
                czry.setEnable(false);

                findViewById(R.id.qrxc_edit_save).setOnClickListener(this);

                ((ContentItem)findViewById(R.id.qrxc_xx_cphm)).setContent(bean.zcphm);
                ((ContentItem)findViewById(R.id.qrxc_xx_bdhm)).setContent(bean.bdhm);
                ((ContentItem)findViewById(R.id.qrxc_xx_gysm)).setContent(bean.gysName);
                ((ContentItem)findViewById(R.id.qrxc_xx_hwlx)).setFont("货物名称");
                ((ContentItem)findViewById(R.id.qrxc_xx_hwlx)).setContent(bean.hwlxm+"/"+bean.hwmcm+"/"+bean.ggxhm);
                ((ContentItem)findViewById(R.id.qrxc_xx_hwmc)).setFont("货物备注");
                ((ContentItem)findViewById(R.id.qrxc_xx_hwmc)).setContent(bean.hwbz);
                ((ContentItem)findViewById(R.id.qrxc_xx_ggxh)).setFont("合同备注");
                ((ContentItem)findViewById(R.id.qrxc_xx_ggxh)).setContent(bean.bzxx);
                ((ContentItem)findViewById(R.id.qrxc_xx_yfsl)).setContent(bean.fhjz,"吨");
        }

        @Override
        protected void request() {

        }

        @Override
        public void onClick(View view) {
                if(!NoDoubleClick.isNoFast())return;
                switch (view.getId()) {
                        case R.id.qrxc_edit_save://保存
                                svae();
                                break;
                        case R.id.qrxc_edit_xcdd://卸车地点
                                // Opens the search screen with type "xcdd", the same type
                                // onEventMainThread matches when the choice comes back.
                                DicMapBean m = new DicMapBean(AppConst.ISYES);
                                m.dicMap.put("code","xcdd");
                                openSearchDicActivity("卸车地点","xcdd",m);
                                break;

                }
        }

        private void svae() {
                KeyBordsUtils.hintKeyBoard(context);
                // Tonnage and place are required; the remark may be empty. In this class xcdd's
                // text is set only from a chosen entry, so a non-empty text here means xcckBean
                // holds that entry.
                if(StringUtil.isEmpty(ksds.getText())){ToastUtil.s(context,"请输入扣损吨数");return;}
                if(StringUtil.isEmpty(xcdd.getText())){ToastUtil.s(context,"请选择卸车地点");return;}
                HashMap map = new HashMap<>();
                map.put("bdhm",bean.bdhm);
                map.put("bdid",bean.bdid);
                map.put("shtzdh",bean.shtzdh);
                map.put("ksds",ksds.getText());
                map.put("xcdd",xcckBean.code);
                map.put("xcddm",xcckBean.text);
                map.put("bzxx",bzxx.getText());
                // Every save sends the same fixed status id and status name alongside the form
                // values.
                map.put("status","16328004677830000975");//卸车
                map.put("statusName","卸车确认");
                postAES(0, AppConst.CGJLBDKSSAVECGJLBDKS, map);

        }
        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Pairs with the register call in initView so that EventBus stops holding this
                // activity once it is destroyed.
                EventBus.getDefault().unregister(this );//解除注册
        }
}
