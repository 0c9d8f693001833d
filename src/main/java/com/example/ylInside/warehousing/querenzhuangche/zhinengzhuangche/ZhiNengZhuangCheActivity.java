/*
 * Runs the smart loading confirmation screen for one loading record, in both confirm and edit
 * mode. The record comes in through the intent extras "bean" and "initBean", and
 * QRZCUtils.isEdit(fBean) decides the mode. Request code 0 fetches stock tons and coils. The user
 * picks batch numbers in ChooseZlphActivity, which sends the list back as a ZCChooseZlEvent rather
 * than as an activity result. save() validates the coil count and the batch list, and toSave()
 * posts request code 1. The activity registers with EventBus in initView and unregisters in
 * onDestroy, and a successful save posts an event and closes the screen.
 */
package com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.event.ZCChooseZlEvent;
import com.example.ylInside.warehousing.querenzhuangche.event.ZCEditEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiNengZhuangCheActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Loading record from the "bean" extra; it supplies the ids and goods fields sent by both the
     * stock query and the save request.
     */
    private TransportBean fBean;
    private View chooseLay;
    private LinearLayout addChoose;
    /**
     * Chosen batch entries; the chooser event replaces the whole list, edit mode replaces it with
     * initBean.zlphs, and its size gates saving.
     */
    private ArrayList<TransportBean> chooseData;
    /**
     * Record from the "initBean" extra; it supplies the contract amounts and, in edit mode, the
     * previously saved batch list.
     */
    private TransportBean initBean;
    private ContentItem htsl;
    private ContentItem xsjh;
    private ContentItem yck;
    private ContentItem hwbz;
    private ContentItem kcjs;
    private ContentItem shbz;
    private ContentItem hwmc;
    private ContentItem khmc;
    private ContentItem ckmc;
    private ContentItem cphm;
    private ContentItem kcds;
    private InputLayout zcjs;
    private ContentItem jhjs;

    @Override
    protected int getContentView() {
        return R.layout.activity_zhi_neng_zhuang_che;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        // Code 0 is the stock query from request(); a parse failure is only logged, so the stock
        // fields stay blank.
        if (requestCode == 0) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(response,
                        TransportBean.class);
                if (bean.isSuccess()) {
                    kcds.setContent(bean.hwds, "吨");
                    kcjs.setContent(bean.hwjs, "卷");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 is the save or edit post; only a JSON code of 200 toasts, posts the matching
        // EventBus event and finishes, and any other code leaves the screen open with no message
        // here.
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                if (QRZCUtils.isEdit(fBean)) {
                    ToastUtil.s(context, "编辑成功!");
                    EventBus.getDefault().post(new ZCEditEvent());
                } else {
                    ToastUtil.s(context, "装车成功!");
                    EventBus.getDefault().post(new ConfirmZCDEvent());
                }
                finish();
            }
        }
    }

    @Override
    protected void request() {
        // The stock query is keyed by fBean's warehouse, goods type, goods name and spec fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("scck", fBean.scck);
        params.put("hwlx", fBean.hwlx);
        params.put("hwmc", fBean.hwmc);
        params.put("ggxh", fBean.ggxh);
        params.put("ggxhm", fBean.ggxhm);
        params.put("isok", fBean.isok);
        get(0, AppConst.GETZCQRXX, params);
    }

    /**
     * EventBus delivers the chooser's selection on the main thread; the list reference is replaced
     * rather than merged, then the rows are redrawn.
     */
    public void onEventMainThread(ZCChooseZlEvent event) {
        this.chooseData = event.chooseData;
        refreshData();
    }

    /**
     * All rows are rebuilt on every call, so each delete tag always equals the row's current list
     * position; for example, deleting index 1 of three leaves rows tagged 0 and 1.
     */
    private void refreshData() {
        addChoose.removeAllViews();
        // An empty list shows the chooseLay placeholder instead of the row container.
        if (chooseData.size() != 0) {
            chooseLay.setVisibility(View.GONE);
            addChoose.setVisibility(View.VISIBLE);
            for (int i = 0; i < chooseData.size(); i++) {
                View view = LinearLayout.inflate(context,
                        R.layout.choosed_item, null);
                addChoose.addView(view);
                // Tapping a row body, not its delete button, reopens the chooser with the current
                // list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goChoose();
                    }
                });
                ((TextView) view.findViewById(R.id.zlph)).setText(chooseData.get(i).zlph);
                view.findViewById(R.id.del).setTag(i);
                view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("TAG", "onClick: " + chooseData.size());
                        // The int cast selects List.remove(int index) instead of remove(Object),
                        // so the entry at the tagged position is removed.
                        chooseData.remove((int) view.getTag());
                        refreshData();
                    }
                });
            }
        } else {
            chooseLay.setVisibility(View.VISIBLE);
            addChoose.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {
        // Registration must happen before the chooser can post a ZCChooseZlEvent; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        initBean = (TransportBean) getIntent().getSerializableExtra("initBean");
        if (QRZCUtils.isEdit(fBean)) {
            setTitleStr("编辑装车");
        } else {
            setTitleStr("确认装车");
        }
        // Starts empty so refreshData and save work before any choice is made; edit mode swaps in
        // the saved list in initData.
        chooseData = new ArrayList<>();

        xsjh = findViewById(R.id.qrzc_xsjh);
        htsl = findViewById(R.id.qrzc_htsl);
        yck = findViewById(R.id.qrzc_yck);
        hwbz = findViewById(R.id.qrzc_hwbz);
        hwmc = findViewById(R.id.qrzc_hwmc);
        khmc = findViewById(R.id.qrzc_khmc);
        ckmc = findViewById(R.id.qrzc_ckmc);
        cphm = findViewById(R.id.qrzc_cphm);
        shbz = findViewById(R.id.qrzc_shbz);
        jhjs = findViewById(R.id.qrzc_jhjs);
        kcds = findViewById(R.id.qrzc_kcds);
        kcjs = findViewById(R.id.qrzc_kcjs);
        zcjs = findViewById(R.id.qrzc_zcjs);
        zcjs.setIntFormat();
        addChoose = findViewById(R.id.qrzc_addChoose);
        addChoose.setOnClickListener(this);
        chooseLay = findViewById(R.id.qrzc_chooseLay);
        chooseLay.setOnClickListener(this);
        findViewById(R.id.qrzc_confirm).setOnClickListener(this);
        initData();
    }

    private void initData() {
        xsjh.setContent(fBean.xshtbh);
        htsl.setContent(initBean.hwzl, "吨");
        yck.setContent(initBean.hwds, "吨");
        hwbz.setContent(initBean.hwbz);
        // Spaces are stripped from the spec name, which is then joined to the goods name with "/".
        hwmc.setContent(fBean.ggxhm.replace(" ", "")
                + "/" + fBean.hwmcm);
        khmc.setContent(fBean.khmcName);
        ckmc.setContent(fBean.scckm);
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.bzxx);
        jhjs.setContent(fBean.hwjsJh, "卷");
        // Edit mode prefills the coil count with the cursor at its end and adopts the saved
        // batches, copying zjdId and zjdZlph into the id and zlph fields that the rows and toSave
        // read.
        if (QRZCUtils.isEdit(fBean)) {
            zcjs.setText(fBean.hwjsSj);
            zcjs.setSelection(fBean.hwjsSj.length());
            chooseData = initBean.zlphs;
            for (TransportBean bean : chooseData) {
                bean.id = bean.zjdId;
                bean.zlph = bean.zjdZlph;
            }
            refreshData();
        }
    }

    @Override
    public void onClick(View view) {
        // NoDoubleClick.isNoFast drops rapid repeat taps, so one tap cannot post the save twice.
        if (!NoDoubleClick.isNoFast())
            return;
        switch (view.getId()) {
            case R.id.qrzc_confirm:
                save();
                break;
            case R.id.qrzc_addChoose:
            case R.id.qrzc_chooseLay:
                goChoose();
                break;
        }
    }

    private void save() {
        // Checks run in order, e.g. "" gives the empty message, "05" fails the leading-zero check,
        // "51" exceeds 50, then an empty batch list is rejected, and "0" is caught last because
        // one digit passes the leading-zero check.
        if (StringUtil.isEmpty(zcjs.getText())) {
            ToastUtil.s(context, "请您输入装车卷数!");
            return;
        } else if (zcjs.getText().length() > 1 && zcjs.getText().substring(0, 1).equals("0")) {
            ToastUtil.s(context, "请您输入正确的装车卷数!");
            return;
        } else if (Integer.valueOf(zcjs.getText().trim()) > 50) {
            ToastUtil.s(context, "请您输入正确的装车卷数!");
            return;
        }
        if (chooseData.size() == 0) {
            ToastUtil.s(context, "请您选择转炉批号!");
            return;
        }
        if (Integer.valueOf(zcjs.getText()) == 0) {
            ToastUtil.s(context, "装车卷数不能为0！");
            return;
        }
        toSave();
    }

    private void toSave() {
        // Each chosen batch becomes a map that pairs fBean's notice id and number with the batch's
        // own id and number.
        ArrayList<HashMap<String, Object>> zlphs = new ArrayList<>();
        for (TransportBean bean : chooseData) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tzdId", fBean.thtzdId);
            params.put("tzdh", fBean.thtzdh);
            params.put("zjdId", bean.id);
            params.put("zjdZlph", bean.zlph);
            zlphs.add(params);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", fBean.id);
        params.put("thtzdId", fBean.thtzdId);
        params.put("hwlx", fBean.hwlx);
        params.put("hwmc", fBean.hwmc);
        params.put("ggxh", fBean.ggxh);
        params.put("ggxhm", fBean.ggxhm);
        params.put("xshtId", fBean.xshtId);
        params.put("ckmc", fBean.scck);
        params.put("ckmcm", fBean.scckm);
        // The coil count is sent as the text entered, not as a parsed number.
        params.put("hwjsSj", zcjs.getText());
        params.put("xslx", fBean.xslx);
        params.put("zcbz", fBean.zcbz);
        params.put("isok", fBean.isok);
        params.put("zlphs", zlphs);
        // Both endpoints use request code 1, so onSuccess handles edit and confirm replies in one
        // branch.
        if (QRZCUtils.isEdit(fBean)) {
            postAES(1, AppConst.ZNZCEDIT, params);
        } else {
            postAES(1, AppConst.ZNZCSAVE, params);
        }
    }

    private void goChoose() {
        Intent intent = new Intent(context, ChooseZlphActivity.class);
        // Passes the current picks and the record so the chooser can show existing selections; its
        // answer returns through onEventMainThread.
        intent.putExtra("data", chooseData);
        intent.putExtra("bean", fBean);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
