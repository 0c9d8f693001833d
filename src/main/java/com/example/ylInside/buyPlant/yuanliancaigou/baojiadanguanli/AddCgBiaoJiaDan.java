/*
 * Collects one quotation sheet and sends it through postAES. The fields are a three-level goods
 * pick (type, name, spec), total quantity, minimum and maximum amount, and a note. When the screen
 * is opened with a "bean" extra map, it works in edit mode: the form is prefilled, the goods
 * picker is locked, and the save carries that record's id so the update endpoint is used. The
 * goods choice arrives later as a DictionaryEvent over EventBus, which is registered in initView
 * and unregistered in onDestroy. A save answered with code 200 posts RefreshEditEvent so the list
 * screen reloads, then closes this screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli;

import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshEditEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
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
import java.util.Map;

public class AddCgBiaoJiaDan extends BaseHttpActivity {
    private SelectLayout hwmc;
    private InputLayout hwzl;
    private EditText cgsm;
    private InputLayout zdje;
    private InputLayout zxje;
    private View addBjd;

    /**
     * Holds the selected goods levels in fixed order: index 0 is type, 1 is name, 2 is spec. The
     * label, the save check (size must be 3) and the request fields all read these three indices.
     */
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();

    /**
     * The record being edited, read from the intent; null means a new sheet is being added.
     */
    private Map<String, Object> fBean;

    @Override
    protected void onSuccess(int reqCode, String res) {
        switch (reqCode) {
            case 0:
                // Save and update both use request code 0. Any code other than 200 leaves the form
                // open and shows no message here.
                if (FastJsonUtils.getJsonCode(res) == 200) {
                    ToastUtil.s(context, "保存成功");
                    EventBus.getDefault().post(new RefreshEditEvent());
                    finish();
                }
                break;

        }
    }


    /**
     * 初始化界面
     */
    @Override
    protected void initView() {

        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        setTitleStr("报价单信息");

        // Must be registered before the picker can answer, because the goods choice only arrives
        // through onEventMainThread.
        EventBus.getDefault().register(this);

        hwmc = findViewById(R.id.add_bjd_hwmc);
        hwmc.setOnClickListener(clickListener);

        hwzl = findViewById(R.id.add_bjd_hwzl);
        hwzl.setLimitCount(3);

        zxje = findViewById(R.id.add_bjd_zxje);
        zxje.setLimitCount(2);

        zdje = findViewById(R.id.add_bjd_zdje);
        zdje.setLimitCount(2);


        cgsm = findViewById(R.id.add_bjd_cgsm);

        addBjd = findViewById(R.id.add_bjd_button);
        addBjd.setOnClickListener(clickListener);

        initData();
    }

    private void initData() {
        if (null != fBean) {
            // String.valueOf turns a missing key into the text "null", so an absent field shows as
            // "null" in the label rather than failing.
            chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("hwlx")), String.valueOf(fBean.get("hwlxm"))));
            chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("hwmc")), String.valueOf(fBean.get("hwmcm"))));
            chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("ggxh")), String.valueOf(fBean.get("ggxhm"))));

            hwmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text + "/" + chmcBeans.get(2).text);
            // In edit mode the goods cannot be re-picked, so chmcBeans keeps the three entries
            // rebuilt from the bean.
            hwmc.setClickable(false);

            cgsm.setText(LTextUtils.getText(fBean.get("cgsm")));
            hwzl.setText(fBean.get("hwzl"));
            zxje.setText(fBean.get("bjMin"));
            zdje.setText(fBean.get("bjMax"));
        }
    }

    /**
     * 按数值比较金额，无法解析时按文本比较
     */
    private static int compareAmount(String min, String max) {
        try {
            // Compares as numbers first, because text order is wrong for amounts. For example, "5"
            // vs "10" gives -1 as numbers but a positive result as text. Only input that cannot be
            // parsed, such as "abc", falls back to String.compareTo.
            return Double.compare(Double.parseDouble(min), Double.parseDouble(max));
        } catch (NumberFormatException e) {
            return min.compareTo(max);
        }
    }

    private NoFastClickListener clickListener = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View view) {
            switch (view.getId()) {
                case R.id.add_bjd_hwmc:
                    // Three level requests share code "cghw". Level one is fixed to parentId "0".
                    // Levels two and three put parentId in extraValues mapped to "id" instead of a
                    // fixed value. The type tag "hwmc" is what onEventMainThread matches on
                    // return.
                    DicMapBean dicMapBeanOne = new DicMapBean(AppConst.GETSCJHSECDIC);
                    dicMapBeanOne.dicMap.put("code", "cghw");
                    dicMapBeanOne.dicMap.put("parentId", "0");


                    DicMapBean dicMapBeanTwo = new DicMapBean(AppConst.GETSCJHSECDIC);
                    dicMapBeanTwo.dicMap.put("code", "cghw");
                    dicMapBeanTwo.extraValues.put("parentId", "id");

                    DicMapBean dicMapBeanThree = new DicMapBean(AppConst.GETSCJHSECDIC);
                    dicMapBeanThree.dicMap.put("code", "cghw");
                    dicMapBeanThree.extraValues.put("parentId", "id");

                    openDicActivity("货物名称", "hwmc", dicMapBeanOne, dicMapBeanTwo, dicMapBeanThree);
                    break;
                case R.id.add_bjd_button:
                    // The size check guards the get(0), get(1) and get(2) calls below. An empty
                    // label also counts as no selection.
                    if (AddCgBiaoJiaDan.this.chmcBeans.size() != 3 || StringUtil.isEmpty(hwmc.getText())) {
                        ToastUtil.s(AddCgBiaoJiaDan.this.context, "请选择货物名称");
                        return;
                    }
                    if (StringUtil.isEmpty(hwzl.getText())) {
                        ToastUtil.s(AddCgBiaoJiaDan.this.context, "请输入货物总量");
                        return;
                    }
                    if (StringUtil.isEmpty(zxje.getText())) {
                        ToastUtil.s(AddCgBiaoJiaDan.this.context, "请输入最小金额");
                        return;
                    }
                    if (StringUtil.isEmpty(zdje.getText())) {
                        ToastUtil.s(AddCgBiaoJiaDan.this.context, "请输入最大金额");
                        return;
                    }
                    // Both amounts are known to be non-empty here. A minimum of 12.5 with a
                    // maximum of 9 gives 1 and is rejected; equal amounts pass.
                    if (compareAmount(zxje.getText(), zdje.getText()) > 0) {
                        ToastUtil.s(AddCgBiaoJiaDan.this.context, "最小金额不能大于最大金额");
                        return;
                    }

                    HashMap<String, Object> requestHashMap = new HashMap<>();
                    requestHashMap.put("hwlx", AddCgBiaoJiaDan.this.chmcBeans.get(0).code);
                    requestHashMap.put("hwlxm", AddCgBiaoJiaDan.this.chmcBeans.get(0).text);
                    requestHashMap.put("hwmc", AddCgBiaoJiaDan.this.chmcBeans.get(1).code);
                    requestHashMap.put("hwmcm", AddCgBiaoJiaDan.this.chmcBeans.get(1).text);
                    requestHashMap.put("ggxh", AddCgBiaoJiaDan.this.chmcBeans.get(2).code);
                    requestHashMap.put("ggxhm", AddCgBiaoJiaDan.this.chmcBeans.get(2).text);
                    requestHashMap.put("bjMax", AddCgBiaoJiaDan.this.zdje.getText());
                    requestHashMap.put("bjMin", AddCgBiaoJiaDan.this.zxje.getText());
                    requestHashMap.put("cgsm", AddCgBiaoJiaDan.this.cgsm.getText());
                    requestHashMap.put("hwzl", AddCgBiaoJiaDan.this.hwzl.getText());
                    requestHashMap.put("userId", SharedPreferencesUtil.getString("userId"));
                    requestHashMap.put("userName", SharedPreferencesUtil.getString("userName"));

                    // A bean with an id sends that id to the update endpoint. Otherwise the save
                    // endpoint is used. Both paths use request code 0, so onSuccess treats them
                    // the same.
                    if (null != fBean && StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))) {
                        requestHashMap.put("id", fBean.get("id"));
                        AddCgBiaoJiaDan.this.postAES(0, AppConst.CGBJDUPDATEDATABYID, requestHashMap);
                    } else {
                        AddCgBiaoJiaDan.this.postAES(0, AppConst.CGBJDSAVEDATA, requestHashMap);
                    }
                    break;
            }
        }
    };

    /**
     * Ignores events with no type or an empty list. The list replaces chmcBeans as a whole, and
     * the label reads indices 0 to 2, so it needs at least three entries.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type))
            return;

        if (event.dicList.size() == 0)
            return;

        switch (event.type) {
            case "hwmc":
                this.chmcBeans = event.dicList;
                hwmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text + "/" + chmcBeans.get(2).text);
                break;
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

    @Override
    protected int getContentView() {
        return R.layout.activity_add_cg_biaojiadan;
    }


}
