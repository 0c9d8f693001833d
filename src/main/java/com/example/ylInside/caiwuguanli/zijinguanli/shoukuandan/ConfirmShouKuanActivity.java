/*
 * Confirms one pending receipt: it shows the account row and receipt bean passed in the intent,
 * lets the user choose a receipt type, customer, date and remark, and then posts the result.
 * Choosing a type in the dictionary picker arrives as a DictionaryEvent, and changeSklx then
 * either fills the customer from the account name or calls request() to look customers up.
 * Confirming validates the fields and calls save, which posts under request code 2 (check) or 0
 * (save). When the check answers with a message, the user confirms a popup and save("other")
 * resends. A request-0 success, or a check with no message, posts TabFirstEvent and closes the
 * screen.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.bean.ShouKuanBean;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收款
 */

public class ConfirmShouKuanActivity extends BaseHttpActivity {
    /**
     * List row received as the "bean" extra; save copies all of its entries into the payload, and
     * it supplies accountName, amount and the receiving account and bank fields.
     */
    private Map<String, Object> fBean;
    /**
     * Supplies skr and sktzdh, which go on screen and into the payload.
     */
    private ShouKuanBean skBean;
    private SelectLayout khmc, sklx, skrq;
    private InputLayout sksm;

    /**
     * Both start empty. khmcBean's deptName and deptId are sent as the customer, and sklxBean's
     * code and text as the receipt type.
     */
    private DictionaryBean khmcBean = new DictionaryBean(), sklxBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_shoukuan;
    }

    /**
     * Responses are routed by request code: 0 is a direct save, 1 is the customer lookup from
     * request(), and 2 is the check posted by save("normal").
     */
    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "保存成功！");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
        if (requestCode == 1) {
            try {
                DictionaryListBean listBean = FastJsonUtils.getList(response, DictionaryListBean.class);
                // The customer is auto-filled only when exactly one match comes back. With zero or
                // several matches the field stays empty and the user must pick one.
                if (listBean.isSuccess() && listBean.res.size() == 1) {
                    khmcBean.deptName = listBean.res.get(0).deptName;
                    khmcBean.deptId = listBean.res.get(0).deptId;
                    khmc.setText(khmcBean.deptName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A 200 code with a non-empty message means the check wants confirmation. A message of "3"
        // picks the first label and any other text picks the second. Confirming resends through
        // save("other").
        if (requestCode == 2) {
            int code = FastJsonUtils.getJsonCode(response);
            String msg = FastJsonUtils.getJsonStr(response);
            if (code == 200) {
                if (StringUtil.isNotEmpty(msg)) {
                    PopUtils.showPop(context, "【" + khmcBean.deptName + "】在系统中为【" + (msg.equals("3") ? "供应客户" : "销售客户") + "】，请确认收款类型是否正确！",
                            new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    save("other");
                                }
                            });
                } else {
                    ToastUtil.s(context, "保存成功！");
                    EventBus.getDefault().post(new TabFirstEvent());
                    finish();
                }
            }
        }
    }

    /**
     * Looks up customers for the current account name and receipt type. The reply is handled under
     * request code 1.
     */
    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("skr", fBean.get("accountName"));
        map.put("code", sklxBean.code);
        get(1, AppConst.GETGROUPBYDATA, map);
    }

    /**
     * Picker results arrive here on the main thread. Only the first entry of dicList is used, and
     * an empty type is ignored.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("khmc")) {
            khmcBean = event.dicList.get(0);
            khmc.setText(khmcBean.deptName);
        } else if (event.type.equals("sklx")) {
            sklxBean = event.dicList.get(0);
            sklx.setText(sklxBean.text);
            changeSklx();
        }
    }

    /**
     * Clears the previous customer first, because the customer list depends on the type. For code
     * "4" the account name itself becomes the customer, with an empty deptId and no server lookup.
     */
    public void changeSklx() {
        khmcBean = new DictionaryBean();
        khmc.setText("");
        if (sklxBean.code.equals("4")) {
            khmcBean.deptName = String.valueOf(fBean.get("accountName"));
            khmcBean.deptId = "";
            khmc.setText(khmcBean.deptName);
        } else {
            request();
        }
    }

    @Override
    protected void initView() {
        setTitleStr("确认收款");
        // Paired with the unregister in onDestroy. Without it, the DictionaryEvent results from
        // the pickers would never arrive.
        EventBus.getDefault().register(this);
        // Both extras must be present. Every later read of fBean and skBean assumes they are
        // non-null.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        skBean = (ShouKuanBean) getIntent().getSerializableExtra("skBean");

        ((ContentItem) findViewById(R.id.qrsk_zhmc)).setContent(fBean.get("accountName"));
        ((ContentItem) findViewById(R.id.qrsk_khh)).setContent(fBean.get("accountBankName"));
        ((ContentItem) findViewById(R.id.qrsk_skdh)).setContent(skBean.sktzdh);
        ((ContentItem) findViewById(R.id.qrsk_skje)).setContent(MathUtils.getQfwNum(fBean.get("amount")), "元");
        ((ContentItem) findViewById(R.id.qrsk_skdx)).setContent(MathUtils.digitUppercase(fBean.get("amount")));

        khmc = findViewById(R.id.qrsk_khmc);
        khmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The customer picker does nothing until a type is chosen, and nothing for code
                // "4", whose customer is fixed by changeSklx.
                if (StringUtil.isEmpty(sklxBean.code) || sklxBean.code.equals("4"))
                    return;
                DicMapBean dicMapBean = new DicMapBean(AppConst.GETGROUPBYDATA);
                dicMapBean.dicMap.put("skr", fBean.get("accountName"));
                dicMapBean.dicMap.put("code", sklxBean.code);
                openDicActivity("客户名称", "khmc", "deptName", dicMapBean);
            }
        });
        sklx = findViewById(R.id.qrsk_sklx);
        // The default type is code "1" and is set without calling changeSklx, so no customer
        // lookup runs until the user changes the type.
        sklxBean.code = "1";
        sklxBean.text = "销售货款";
        sklx.setText(sklxBean.text);
        sklx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicMapBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicMapBean.dicMap.put("code", "skd_sklx");
                dicMapBean.dicMap.put("parentId", "0");
                openDicActivity("收款类型", "sklx", dicMapBean);
            }
        });
        InputLayout jsfs = findViewById(R.id.qrsk_jsfs);
        jsfs.setText(fBean.get("jsfsm"));
        jsfs.setEnableNeed(false);
        skrq = findViewById(R.id.qrsk_skrq);
        skrq.setText(fBean.get("recordTime"));
        skrq.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the date already shown, which starts as the row's
                // recordTime.
                DateUtils.normalDatePicker(context, "收款日期", skrq.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        skrq.setText(time);
                    }
                });
            }
        });
        sksm = findViewById(R.id.qrsk_sksm);

        InputLayout skr = findViewById(R.id.qrsk_skr);
        skr.setText(skBean.skr);
        skr.setEnableNeed(false);
        InputLayout skzh = findViewById(R.id.qrsk_skzh);
        skzh.setText(fBean.get("receiveAccountNo"));
        skzh.setEnableNeed(false);
        InputLayout skyh = findViewById(R.id.qrsk_skyh);
        skyh.setText(fBean.get("receiveBankName"));
        skyh.setEnableNeed(false);
        findViewById(R.id.qrsk_confirm).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Customer, type and date are required in that order, and the first empty one
                // stops the save with a toast.
                if (StringUtil.isEmpty(khmc.getText())) {
                    ToastUtil.s(context, "请选择客户名称");
                    return;
                }
                if (StringUtil.isEmpty(sklx.getText())) {
                    ToastUtil.s(context, "请选择收款类型");
                    return;
                }
                if (StringUtil.isEmpty(skrq.getText())) {
                    ToastUtil.s(context, "请选择收款日期");
                    return;
                }
                // Both cases save without asking when both the customer and skr contain the fixed
                // substring, or when neither does. If, for example, only the customer contains it,
                // a confirmation popup comes first.
                if ((khmc.getText().contains("冷轧带钢") && skBean.skr.contains("冷轧带钢")) || (!khmc.getText().contains("冷轧带钢") && !skBean.skr.contains("冷轧带钢"))) {
                    save("normal");
                } else {
                    PopUtils.showPop(context, "所选客户名称可能存在错误,确认收款吗?", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            save("normal");
                        }
                    });
                }
            }
        });

    }

    /**
     * The payload starts as a copy of fBean, and the puts that follow override or add keys. type
     * "normal" is the first attempt and "other" is the resend after confirmation.
     */
    private void save(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(fBean);
        map.put("skr", skBean.skr);
        map.put("sktzdh", skBean.sktzdh);
        map.put("khmcName", khmcBean.deptName);
        map.put("khmcId", khmcBean.deptId);
        map.put("sklx", sklxBean.code);
        map.put("sklxm", sklxBean.text);
        map.put("skrq", skrq.getText());
        map.put("sksm", sksm.getText());
        map.put("flag", "4");
        map.put("skje", fBean.get("amount"));
        map.put("skzh", fBean.get("receiveAccountNo"));
        map.put("skkhh", fBean.get("receiveBankName"));
        map.put("skjedx", MathUtils.digitUppercase(fBean.get("amount")));
        map.put("userId", SharedPreferencesUtil.getString("userId"));
        map.put("userName", SharedPreferencesUtil.getString("name"));
        if (type.equals("normal")) {
            // Codes "1" and "4" go through the check endpoint under request code 2. Every other
            // code is saved directly under code 0 and gets the extra fkrq and gys fields.
            if (sklxBean.code.equals("1") || sklxBean.code.equals("4")) {
                postAES(2, AppConst.XSSKTZDCHECKDATA, map);
            } else {
                map.put("fkrq", skrq.getText());
                map.put("gysName", khmcBean.deptName);
                map.put("gysId", khmcBean.deptId);
                postAES(0, AppConst.CGFKTZDSAVETKTZD, map);
            }
        } else if (type.equals("other")) {
            // The resend marks isReq "1" and uses request code 0, so a successful reply finishes
            // the screen without checking again.
            map.put("isReq", "1");
            postAES(0, AppConst.XSSKTZDCHECKDATA, map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
