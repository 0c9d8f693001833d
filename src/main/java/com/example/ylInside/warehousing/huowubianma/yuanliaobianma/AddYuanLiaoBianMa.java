/*
 * Lets the user enter or edit one code record: a two-level goods-type choice, an upper-cased name
 * and a reason, sent as a save or an update request. The type field opens a dictionary search. Its
 * result returns through a DictionaryEvent and fills hwlxBean, from which submission reads the
 * codes, texts and parent id. When the "bean" extra carries a record with an id, initData preloads
 * the form and submission goes to the update endpoint with that id. A reply with code 200 posts
 * TabFirstEvent so listeners can reload, then closes the screen.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaobianma;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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
import com.dorverix.lyklibrary.view.MultiInputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddYuanLiaoBianMa extends BaseHttpActivity {

    private SelectLayout hwlx;
    private InputLayout hwmc;
    private MultiInputLayout jmyy;

    /**
     * The record passed as the "bean" extra when editing; null when the screen is opened to add a
     * record.
     */
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_yuanliaobianma;
    }

    @Override
    protected void onSuccess(int requestId, String result) {
        if (requestId == 0) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    /**
     * Selected type path: index 0 is the first level and index 1 the second. It is filled by a
     * DictionaryEvent or by initData and read on submit.
     */
    ArrayList<DictionaryBean> hwlxBean = new ArrayList<>();

    public void onEventMainThread(DictionaryEvent event) {
        // Events with an empty type or an empty list, or with a type other than "hwlx", are
        // ignored.
        if (!StringUtil.isEmpty(event.type) && event.dicList.size() != 0) {
            if (event.type.equals("hwlx")) {
                hwlxBean = event.dicList;
                // Shows both levels as "first/second"; e.g. entries with texts A and B display as
                // "A/B".
                hwlx.setText(hwlxBean.get(0).text + "/" + hwlxBean.get(1).text);
                // A new type choice wipes the name and reason entered for the previous one.
                clearHwmc();
            }
        }
    }

    private void clearHwmc() {
        hwmc.setText("");
        hwmc.setEnableNeed(true);
        jmyy.setText("");
        jmyy.setEnableNeed(true);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitleStr("编码信息");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        hwlx = findViewById(R.id.addylbm_hwlx);
        hwlx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Two dictionary queries are handed to the search screen: the first is filtered by
                // code cghw and parentId 0, the second by parentCode cghw. The result comes back
                // under the key "hwlx".
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "cghw");
                bean.dicMap.put("parentId", "0");

                DicMapBean bean2 = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                bean2.extraValues.put("code", "code");
                bean2.dicMap.put("parentCode", "cghw");
                openSearchDicActivity("货物类型", "hwlx", bean, bean2);
            }
        });
        hwmc = findViewById(R.id.addylbm_hwmc);
        hwmc.toUp();
        // Name and reason start with setEnableNeed(false) and switch to true once a type is chosen
        // or an existing record is loaded.
        hwmc.setEnableNeed(false);
        jmyy = findViewById(R.id.addylbm_jmyy);
        jmyy.setEnableNeed(false);

        findViewById(R.id.addylbm_add).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in field order and stop at the first empty field with a toast, so no
                // request is sent until all three are filled.
                if (StringUtil.isEmpty(hwlx.getText())) {
                    ToastUtil.s(context, "请选择货物类型");
                    return;
                }
                if (StringUtil.isEmpty(hwmc.getText())) {
                    ToastUtil.s(context, "请输入货物名称");
                    return;
                }
                if (StringUtil.isEmpty(jmyy.getText().toString().trim())) {
                    ToastUtil.s(context, "请输入加码原因");
                    return;
                }
                Map<String, Object> requestMap = new HashMap<>();
                // The name is sent upper-cased; e.g. "ab12" becomes "AB12".
                requestMap.put("ggxhm", hwmc.getText().toUpperCase());

                requestMap.put("hwlx", hwlxBean.get(0).code);
                requestMap.put("hwlxm", hwlxBean.get(0).text);
                requestMap.put("hwmc", hwlxBean.get(1).code);
                requestMap.put("hwmcm", hwlxBean.get(1).text);
                requestMap.put("parentId", hwlxBean.get(1).id);

                requestMap.put("tjyy", jmyy.getText());
                requestMap.put("type", "1");
                // A non-empty id in the passed record selects the update endpoint; otherwise the
                // same fields go to the save endpoint, both under request id 0.
                if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id"))) {
                    requestMap.put("id", fBean.get("id"));
                    postAES(0, AppConst.SYSDICTIONARYTEMPUPDATEDATABYID, requestMap);
                } else {
                    postAES(0, AppConst.SYSDICTIONARYTEMPSAVEDATA, requestMap);
                }
            }
        });

        initData();
    }

    private void initData() {
        // Edit mode rebuilds the two-level selection from the record's stored codes and texts, so
        // the form can be submitted without choosing the type again.
        if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id"))) {
            hwlxBean.add(new DictionaryBean((String) fBean.get("hwlx"), (String) fBean.get("hwlxm")));
            hwlxBean.add(new DictionaryBean((String) fBean.get("hwmc"), (String) fBean.get("hwmcm"), (String) fBean.get("parentId")));

            hwlx.setText(hwlxBean.get(0).text + "/" + hwlxBean.get(1).text);
            hwmc.setText(fBean.get("ggxhm"));
            hwmc.setEnableNeed(true);
            jmyy.setText(fBean.get("tjyy"));
            jmyy.setEnableNeed(true);
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
