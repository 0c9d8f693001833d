/*
 * Form screen for adding or editing one 车皮 record under a goods item and its 装车单. It reads up to
 * three maps from the intent, and the presence of "eBean" switches it to edit mode and pre-fills
 * the fields. The two selector fields open a dictionary picker, and the choice comes back as an
 * EventBus DictionaryEvent that onEventMainThread applies by its type. The screen registers with
 * EventBus in initView and unregisters in onDestroy. save checks the required fields and posts one
 * map with request id 0, and onSuccess closes the screen when the response code is 200.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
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

public class ChePiAddActivity extends BaseHttpActivity {
    private InputLayout cph;
    private SelectLayout dzdd;
    private InputLayout zcds;
    private InputLayout bzxx;
    private SelectLayout chuanming;
    private Map<String, Object> fBean;//货物详情
    private Map<String, Object> gBean;//装车单详情
    private Map<String, Object> eBean;//车皮详情
    /**
     * Starts empty so save can always read code and text from it. It is filled either from a
     * picker event or from eBean in edit mode.
     */
    DictionaryBean dzddBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_che_pi_add;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Only request id 0 with response code 200 closes the screen. Any other outcome leaves the
        // form open so the user can retry.
        if (requestId == 0 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "保存成功！");
            finish();
        }
    }

    public void onEventMainThread(DictionaryEvent dictionaryList) {
        // Events with no type are ignored. Both pickers send events to this one handler, so the
        // type tells them apart.
        if (StringUtil.isEmpty(dictionaryList.type))
            return;
        if (dictionaryList.type.equals("dzdd")) {
            // Only the first entry of the returned list is used. Its code and text are kept for
            // save, not just the displayed text.
            dzddBean = dictionaryList.dicList.get(0);
            dzdd.setText(dzddBean.text);
        }

        if (dictionaryList.type.equals("cm")) {
            // The ship name is kept only as the field's text, and save reads it back from there.
            chuanming.setText(dictionaryList.dicList.get(0).syCh);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("车皮信息");
        EventBus.getDefault().register(this);
        eBean = (Map<String, Object>) getIntent().getSerializableExtra("eBean");
        // The extra keys do not match the field names: "bean" fills fBean (the goods item) and
        // "fBean" fills gBean (the 装车单). Keep this mapping in mind when adding callers.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        gBean = (Map<String, Object>) getIntent().getSerializableExtra("fBean");
        cph = findViewById(R.id.chepi_add_cph);
        dzdd = findViewById(R.id.chepi_add_dzdd);
        dzdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "cg-hy-dzdd");
                bean.dicMap.put("parentId", "0");
                openDicActivity("到站地点", "dzdd", bean);
            }

        });
        zcds = findViewById(R.id.chepi_add_zcds);
        zcds.setLimitCount(3);

        chuanming = findViewById(R.id.chepi_add_cm);
        chuanming.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.CGSYZCDGETDATAS);
                // The ship list is limited to the contract in fBean. fBean must therefore be
                // non-null by the time this selector is tapped.
                bean.dicMap.put("cghtId", fBean.get("cghtId"));
                openDicActivity("船名", "cm", "syCh", bean);
            }

        });
        bzxx = findViewById(R.id.chepi_add_bzxx);

        findViewById(R.id.chepi_add_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                save();
            }
        });


        if (eBean != null) {
            cph.setText(eBean.get("cph"));
            // Edit mode copies both the code and the text into dzddBean, so saving without picking
            // a new location again keeps the stored values.
            dzddBean.code = (String) eBean.get("dzdd");
            dzddBean.text = (String) eBean.get("dzddm");
            dzdd.setText(dzddBean.text);
            zcds.setText(eBean.get("zcds"));
            chuanming.setText(eBean.get("ch"));
            bzxx.setText(eBean.get("bzxx"));
        }

    }

    private void save() {
        // The three required fields are checked in order, and only the first missing one is
        // reported. bzxx and the ship name may be left empty.
        if (StringUtil.isEmpty(cph.getText())) {
            ToastUtil.s(context, "请输入车皮号");
            return;
        }
        if (StringUtil.isEmpty(dzdd.getText())) {
            ToastUtil.s(context, "请选择到站地点");
            return;
        }
        if (StringUtil.isEmpty(zcds.getText())) {
            ToastUtil.s(context, "请输入装车吨数");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bzxx", bzxx.getText());
        map.put("cph", cph.getText());
        map.put("dzdd", dzddBean.code);
        map.put("dzddm", dzddBean.text);
        map.put("zcds", zcds.getText());
        // The record is linked to its goods item through fBean's id and to its 装车单 through gBean's
        // id.
        map.put("zcdHwId", fBean.get("id"));
        map.put("zcdId", gBean.get("id"));
        map.put("ch", chuanming.getText());
        // Only edit mode sends the existing id, and it uses the update endpoint. A new record goes
        // to the save endpoint without an id.
        if (eBean != null) {
            map.put("id", eBean.get("id"));
            postAES(0, AppConst.CGHYZCDHWDETAILUPDATEDATABYID, map);
        } else
            postAES(0, AppConst.CGHYZCDHWDETAILSAVEDATA, map);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
