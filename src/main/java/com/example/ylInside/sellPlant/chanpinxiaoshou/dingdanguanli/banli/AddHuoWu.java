/*
 * Form screen for adding or editing one goods line of a sales contract order. initView reads the
 * contract id, the order id and an optional existing row map from the intent. When that row map is
 * present, initData pre-fills the three picker beans and the text inputs, so the form edits that
 * row. Each picker opens a dictionary screen, and the choice comes back as a DictionaryEvent on
 * the EventBus, matched by the type string passed to openDicActivity. Confirm checks four fields,
 * builds the request map from the beans and inputs, and sends it to the update endpoint if the row
 * has an id, otherwise to the save endpoint.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabSecondEvent;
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

public class AddHuoWu extends BaseHttpActivity {
    private SelectLayout hwmc;
    private SelectLayout jtyq;
    private SelectLayout cplb;
    private InputLayout hwjj;
    private InputLayout bzxx;
    private InputLayout khyt;
    /**
     * Holds the chosen goods. Its fields, not the displayed label, are what confirm sends. The
     * whole object is replaced when a "hwmc" selection event arrives.
     */
    public DictionaryBean hwmcBean = new DictionaryBean();
    public DictionaryBean jtyqBean = new DictionaryBean();
    public DictionaryBean cplbBean = new DictionaryBean();
    private String htId;
    private String ddId;
    /**
     * Row map of the line being edited; null when the screen is opened to add a new line.
     */
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_huowu;
    }

    @Override
    protected void onSuccess(int requestCode, String responseBean) {
        // Only request code 0 (save or update) is handled. A reply whose code is not 200 leaves
        // the screen open with no message from this method.
        if (requestCode == 0) {
            int code = FastJsonUtils.getJsonCode(responseBean);
            if (code == 200) {
                ToastUtil.s(context, "保存成功");
                // AddHuoWuList subscribes to STabSecondEvent and reloads its list, so the saved
                // line shows up once this screen closes.
                EventBus.getDefault().post(new STabSecondEvent());
                finish();
            }
        }
    }

    @Override
    protected void request() {

    }

    public void onEventMainThread(DictionaryEvent event) {
        // Events with an empty type are ignored, and types other than the three keys fall through
        // untouched. Only the first entry of dicList is used.
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("hwmc")) {
            hwmcBean = event.dicList.get(0);
            // The label joins the spec name with the tonnage, e.g. ggxhm "A" and hwsl "5" display
            // as "A【5吨】".
            hwmc.setText(hwmcBean.ggxhm + "【" + hwmcBean.hwsl + "吨】");
        } else if (event.type.equals("jtyq")) {
            jtyqBean = event.dicList.get(0);
            jtyq.setText(jtyqBean.text);
        } else if (event.type.equals("cplb")) {
            cplbBean = event.dicList.get(0);
            cplb.setText(cplbBean.text);
        }
    }

    @Override
    protected void initView() {
        // Registered before any picker can be tapped so selection events reach this screen; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setTitleStr("货物信息");
        htId = getIntent().getStringExtra("htId");
        ddId = getIntent().getStringExtra("ddId");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        hwmc = findViewById(R.id.addhw_hwmc);
        hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The goods list is filtered by the order id, so the choices depend on the ddId
                // the caller passed.
                DicMapBean mapBean = new DicMapBean(AppConst.XSBJDDDLISTDATAS);
                mapBean.dicMap.put("xdid", ddId);
                mapBean.dicMap.put("parentId", "0");
                openDicActivity("货物名称", "hwmc", "ggxhm", mapBean);
            }
        });
        jtyq = findViewById(R.id.addhw_jtyq);
        jtyq.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean mapBean = new DicMapBean(AppConst.ISYES);
                mapBean.dicMap.put("code", "tsyq");
                mapBean.dicMap.put("parentId", "0");
                openDicActivity("具体要求", "jtyq", mapBean);
            }
        });
        cplb = findViewById(R.id.addhw_cplb);
        cplb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean mapBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                mapBean.dicMap.put("code", "xshwpl");
                mapBean.dicMap.put("parentId", "0");
                openDicActivity("产品类别", "cplb", mapBean);
            }
        });
        hwjj = findViewById(R.id.addhw_hwjj);
        hwjj.setLimitCount(3);
        khyt = findViewById(R.id.addhw_khyt);
        bzxx = findViewById(R.id.addhw_bzxx);
        // Runs after every view has been found, because it writes into them.
        initData();
        findViewById(R.id.addhw_confirm).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks the displayed text rather than the beans. bzxx and khyt are optional.
                if (StringUtil.isEmpty(hwmc.getText())) {
                    ToastUtil.s(context, "请选择货物名称");
                    return;
                }
                if (StringUtil.isEmpty(jtyq.getText())) {
                    ToastUtil.s(context, "请选择具体要求");
                    return;
                }
                if (StringUtil.isEmpty(cplb.getText())) {
                    ToastUtil.s(context, "请选择产品类别");
                    return;
                }
                if (StringUtil.isEmpty(hwjj.getText())) {
                    ToastUtil.s(context, "请输入货物加价");
                    return;
                }
                // Keys mirror the ones initData reads back. The goods quantity hwsl is sent as
                // "hwzl", and the product category is sent as "isok"/"isokm".
                Map<String, Object> map = new HashMap<>();
                map.put("bzxx", bzxx.getText());
                map.put("ggxh", hwmcBean.ggxh);
                map.put("ggxhm", hwmcBean.ggxhm);
                map.put("hwlx", hwmcBean.hwlx);
                map.put("hwlxm", hwmcBean.hwlxm);
                map.put("hwmc", hwmcBean.hwmc);
                map.put("hwmcm", hwmcBean.hwmcm);
                map.put("hwzl", hwmcBean.hwsl);

                map.put("hwjj", hwjj.getText());
                map.put("jtyq", jtyqBean.code);
                map.put("jtyqm", jtyqBean.text);

                map.put("isok", cplbBean.code);
                map.put("isokm", cplbBean.text);
                map.put("khyt", khyt.getText());

                map.put("xdid", ddId);
                map.put("xshtId", htId);
                // An edit is detected by an id in fBean. That id is copied into the request so the
                // update targets the same row.
                if (fBean != null && StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))) {
                    map.put("id", fBean.get("id"));
                    postAES(0, AppConst.XSXSHTHWUPDATEXSXSHTHWBYID, map);
                } else {
                    postAES(0, AppConst.XSXSHTHWSAVEXSXSHTHW, map);
                }
            }
        });
    }

    private void initData() {
        if (fBean != null) {
            // String.valueOf turns a key missing from fBean into the text "null", which is then
            // stored in the bean and sent back on confirm.
            hwmcBean.ggxh = String.valueOf(fBean.get("ggxh"));
            hwmcBean.ggxhm = String.valueOf(fBean.get("ggxhm"));
            hwmcBean.hwlx = String.valueOf(fBean.get("hwlx"));
            hwmcBean.hwlxm = String.valueOf(fBean.get("hwlxm"));
            hwmcBean.hwmc = String.valueOf(fBean.get("hwmc"));
            hwmcBean.hwmcm = String.valueOf(fBean.get("hwmcm"));
            hwmcBean.hwsl = String.valueOf(fBean.get("hwzl"));

            // In edit mode the label shows only ggxhm, without the tonnage suffix that a fresh
            // pick adds.
            hwmc.setText(hwmcBean.ggxhm);

            jtyqBean.code = String.valueOf(fBean.get("jtyq"));
            jtyqBean.text = String.valueOf(fBean.get("jtyqm"));

            jtyq.setText(jtyqBean.text);

            cplbBean.code = String.valueOf(fBean.get("isok"));
            cplbBean.text = String.valueOf(fBean.get("isokm"));

            cplb.setText(cplbBean.text);

            hwjj.setText(fBean.get("hwjj"));
            khyt.setText(fBean.get("khyt"));
            bzxx.setText(fBean.get("bzxx"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so a destroyed screen no longer receives selection
        // events.
        EventBus.getDefault().unregister(this);
    }
}
