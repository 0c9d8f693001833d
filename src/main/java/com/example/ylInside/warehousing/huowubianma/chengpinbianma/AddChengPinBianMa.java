/*
 * Form that creates or edits a finished-goods code entry. Goods type and name are picked together
 * on a dictionary search screen. The result arrives as a DictionaryEvent on the EventBus and fills
 * hwlxBean with the type at index 0 and the name at index 1. When the type needs sizes, two size
 * fields appear and are joined with the entered name into ggxhm. The add button validates, then
 * posts an update when the incoming "bean" map has an id and a save otherwise; a 200 reply posts
 * TabFirstEvent and closes. Bus registration in initView is undone in onDestroy.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinbianma;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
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

/**
 * 成品编码添加
 */

public class AddChengPinBianMa extends BaseHttpActivity {

    private SelectLayout hwlx;
    private InputLayout hwmc;
    private View ggxhLayout;
    private InputLayout ggxhF;
    private InputLayout ggxhS;
    private MultiInputLayout jmyy;
    /**
     * Selected dictionary pair: index 0 is the goods type, index 1 the goods name, whose id is
     * sent as parentId. Empty until a selection or edit data arrives.
     */
    ArrayList<DictionaryBean> hwlxBean = new ArrayList<>();
    /**
     * Record passed in for editing; null or lacking an id means a new entry.
     */
    private Map<String, Object> fBean;


    @Override
    protected int getContentView() {
        return R.layout.activity_add_chengpin_bianma;
    }

    /**
     * 请求
     */
    @Override
    protected void request() {

    }

    /**
     * 成功 编码保存成功
     *
     * @param requestCode
     * @param result
     */
    @Override
    protected void onSuccess(int requestCode, String result) {
        // Request code 0 covers both save and update; a reply other than 200 leaves the form open.
        if (requestCode == 0) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread for each dictionary result. Only the "hwlx" type is handled,
     * and it reads entries 0 and 1, so the list must hold both.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) return;
        if (event.type.equals("hwlx")) {
            hwlxBean = event.dicList;
            hwlx.setText(hwlxBean.get(0).text + "/" + hwlxBean.get(1).text);
            // A new type can change whether sizes apply, so the dependent fields are reset.
            clearHwmc();
        }
    }

    /**
     * Empties name, reason and both sizes, enables the name and reason inputs, and shows the size
     * block only when CyhwUtils.needShow accepts the type code.
     */
    private void clearHwmc() {
        hwmc.setText("");
        hwmc.setEnableNeed(true);
        jmyy.setText("");
        jmyy.setEnableNeed(true);
        ggxhF.setText("");
        ggxhS.setText("");
        if (CyhwUtils.needShow(hwlxBean.get(0).code)) {
            ggxhLayout.setVisibility(View.VISIBLE);
        } else {
            ggxhLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {
        setTitleStr("编码信息");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        EventBus.getDefault().register(this);
        hwlx = findViewById(R.id.addcpbm_hwlx);
        hwlx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Two-level lookup: types under code xshw with parentId 0, then names under
                // parentCode xshw. The result key "hwlx" is the one onEventMainThread checks.
                DicMapBean hwlxq = new DicMapBean(AppConst.GETSCJHSECDIC);
                hwlxq.dicMap.put("code", "xshw");
                hwlxq.dicMap.put("parentId", "0");
                DicMapBean hwmcq = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                hwmcq.extraValues.put("code", "code");
                hwmcq.dicMap.put("parentCode", "xshw");
                openSearchDicActivity("货物类型", "hwlx", hwlxq, hwmcq);
            }
        });
        hwmc = findViewById(R.id.addcpbm_hwmc);
        hwmc.toUp();
        // Name and reason stay disabled until a type is chosen or an existing record is loaded.
        hwmc.setEnableNeed(false);
        ggxhLayout = findViewById(R.id.addcpbm_ggxh_layout);
        ggxhF = findViewById(R.id.addcpbm_ggxh_f);
        ggxhS = findViewById(R.id.addcpbm_ggxh_s);
        jmyy = findViewById(R.id.addcpbm_jmyy);
        jmyy.setEnableNeed(false);
        findViewById(R.id.addcpbm_add).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(hwlx.getText())) {
                    ToastUtil.s(context, "请选择货物类型");
                    return;
                }
                if (StringUtil.isEmpty(hwmc.getText())) {
                    ToastUtil.s(context, "请输入货物名称");
                    return;
                }
                // Sizes are required only when the chosen type shows them, and both must be
                // filled.
                if (CyhwUtils.needShow(hwlxBean.get(0).code) && (StringUtil.isEmpty(ggxhF.getText()) || StringUtil.isEmpty(ggxhS.getText()))) {
                    ToastUtil.s(context, "请输入规格型号");
                    return;
                }
                if (StringUtil.isEmpty(jmyy.getText())) {
                    ToastUtil.s(context, "请输入加码原因");
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                // With sizes 10 and 20 and name ab, ggxhm becomes "10*20 AB"; without sizes it is
                // just "AB".
                if (CyhwUtils.needShow(hwlxBean.get(0).code)) {
                    param.put("ggxhm", ggxhF.getText() + "*" + ggxhS.getText() + " " + hwmc.getText().toUpperCase());
                } else {
                    param.put("ggxhm", hwmc.getText().toUpperCase());
                }
                param.put("hwlx", hwlxBean.get(0).code);
                param.put("hwlxm", hwlxBean.get(0).text);
                param.put("hwmc", hwlxBean.get(1).code);
                param.put("hwmcm", hwlxBean.get(1).text);
                param.put("parentId", hwlxBean.get(1).id);
                param.put("tjyy", jmyy.getText());
                param.put("type", "2");
                param.put("typem", ggxhF.getText().toUpperCase());
                param.put("typem1", ggxhS.getText().toUpperCase());
                param.put("text", hwmc.getText().toUpperCase());
                // An id in the incoming record turns the request into an update of that record.
                if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id"))) {
                    param.put("id", fBean.get("id"));
                    postAES(0, AppConst.SYSDICTIONARYTEMPUPDATEDATABYID, param);
                } else {
                    postAES(0, AppConst.SYSDICTIONARYTEMPSAVEDATA, param);
                }
            }
        });
        initData();
    }

    /**
     * Refills the form only when editing a record that has an id; otherwise the form stays empty
     * and disabled.
     */
    private void initData() {
        if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id"))) {
            hwlxBean.add(new DictionaryBean((String) fBean.get("hwlx"), (String) fBean.get("hwlxm")));
            // The name entry keeps its parentId so an update sends it again.
            hwlxBean.add(new DictionaryBean((String) fBean.get("hwmc"), (String) fBean.get("hwmcm"),(String)fBean.get("parentId")));
            hwlx.setText(hwlxBean.get(0).text + "/" + hwlxBean.get(1).text);
            hwmc.setEnableNeed(true);
            jmyy.setText(fBean.get("tjyy"));
            jmyy.setEnableNeed(true);
            String ggxh = String.valueOf(fBean.get("ggxhm"));
            if (CyhwUtils.needShow(hwlxBean.get(0).code)) {
                ggxhLayout.setVisibility(View.VISIBLE);
            } else {
                ggxhLayout.setVisibility(View.GONE);
            }
            // Splits ggxhm back on the space. One part is the name alone; two parts are
            // "first*second" and the name, e.g. "10*20 AB" gives sizes 10 and 20 and name AB. Any
            // other count leaves the name empty.
            String[] strs = ggxh.split(" ");
            if (strs.length == 1) {
                hwmc.setText(strs[0]);
            } else if (strs.length == 2) {
                String[] ggs = strs[0].split("\\*");
                if (ggs.length == 2) {
                    ggxhF.setText(ggs[0]);
                    ggxhS.setText(ggs[1]);
                }
                hwmc.setText(strs[1]);

            }
            jmyy.setText(LTextUtils.getText(fBean.get("tjyy")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
