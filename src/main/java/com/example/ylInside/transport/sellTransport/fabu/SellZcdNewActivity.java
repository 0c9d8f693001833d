/*
 * Builds and submits a sales loading order, offering the previous entry as a template. request
 * asks for the weighing types (id 3). On success it picks gblxBean by the menu's appPageType and
 * asks for the last entry (id 0), which fills the "last plan" panel. Picker screens return choices
 * over EventBus, and each choice clears the fields that depend on it, in the order warehouse,
 * goods, spec, then count or roll list and stock. A spec choice or reuse of the last entry may
 * request stock (id 1), and save validates the form and posts it (id 2), closing the screen on a
 * 200 code.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.ZcdBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.view.SelectLayout;
import com.example.ylInside.warehousing.querenzhuangche.event.FzpChooseEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.util.ArrayList;
import java.util.HashMap;

public class SellZcdNewActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Stock panel for tonnage and roll count; shown only after a successful id 1 reply, and hidden
     * and zeroed again by clearKcLayout.
     */
    private View kcLayout;
    private ContentItem kcds;
    private ContentItem kcjs;

    //上一次填写
    private ZcdBean lastBean;
    /**
     * Panel for the previous entry; setData shows it only when lastBean carries a warehouse code,
     * and useLast copies its values into the form.
     */
    private View lastPlan;
    private ContentItem lastCphm;
    private ContentItem lastZcdd;
    private ContentItem lastChmc;
    private ContentItem lastGgxh;
    /**
     * Each new warehouse, goods or spec choice unchecks this box, so it stays checked only while
     * the copied values are untouched.
     */
    private CheckBox useLast;

    private SelectLayout zcck;
    private SelectLayout zcphm;
    private SelectLayout chmc;
    private SelectLayout ggxh;
    private SelectLayout lspz;
    private SelectLayout cplb;
    private InputLayout zcjs;
    private InputLayout bz;
    //选中卷的id
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * ckmc is the code that is sent and checked before goods can be picked, and ckmcm is the
     * display name; while ckmc is empty, any warehouse pick counts as a change.
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    /**
     * Holds two entries, the goods type (index 0, sent as hwlx) and the goods name (index 1, sent
     * as hwmc); the spec picker and save both require exactly two.
     */
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();//存货名称选中的结果
    private DictionaryBean ggxhBean = new DictionaryBean();//规格型号选中的结果
    private DictionaryBean lspzBean = new DictionaryBean();//历史皮重是否使用
    /**
     * Only its zcphm is shown; save reads the plate from the label, not from this bean.
     */
    private TransportBean carBean = new TransportBean();
    /**
     * Stays null until the id 3 reply succeeds; save refuses to post while it is null or has no
     * id.
     */
    private DictionaryBean gblxBean;
    private SunMenuBean menuBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_zcdactivity;
    }

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        EventBus.getDefault().register(this);
        kcLayout = findViewById(R.id.sell_kcLayout);
        kcds = findViewById(R.id.sell_kcds);
        kcjs = findViewById(R.id.sell_kcjs);
        zcck = findViewById(R.id.sell_zcck);
        zcck.setOnClickListener(this);
        zcphm = findViewById(R.id.sell_zcphm);
        zcphm.setOnClickListener(this);
        chmc = findViewById(R.id.sell_chmc);
        chmc.setOnClickListener(this);
        ggxh = findViewById(R.id.sell_ggxh);
        ggxh.setOnClickListener(this);
        lspz = findViewById(R.id.sell_lspz);
        lspz.setOnClickListener(this);
        cplb = findViewById(R.id.sell_cplb);
        cplb.setOnClickListener(this);
        zcjs = findViewById(R.id.sell_zcjs);
        zcjs.setIntFormat();
        bz = findViewById(R.id.sell_bz);
        findViewById(R.id.sell_zcd_submit).setOnClickListener(this);
        lastPlan = findViewById(R.id.lastPlan);
        useLast = findViewById(R.id.useLast);
        useLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useLast();
            }
        });
        lastCphm = findViewById(R.id.sell_last_cphm);
        lastZcdd = findViewById(R.id.sell_last_zcdd);
        lastChmc = findViewById(R.id.sell_last_chmc);
        lastGgxh = findViewById(R.id.sell_last_ggxh);
    }

    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        zcphm.setText(carBean.zcphm);
    }

    /**
     * Replaces the roll id list with the picker's result; with 3 ids the label reads "3卷", and
     * save sends the count and the joined ids.
     */
    public void onEventMainThread(FzpChooseEvent event) {
        ids = event.ids;
        cplb.setText(ids.size() + "卷");
    }

    /**
     * The event type matches the key given to openDicActivity in onClick; events with no type or
     * an empty list change nothing.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.dicList.size() == 0) {
            return;
        }
        if (event.type.equals("zcck")) {
            // Picking the same warehouse code again keeps the goods, spec and count; a different
            // code clears them all through clearChmc.
            if(!checkChanges(zcckBean.code,event.dicList.get(0).code)){
                return;
            }
            useLast.setChecked(false);
            zcckBean = event.dicList.get(0);
            zcck.setText(zcckBean.ckmcm);
            clearChmc();
        } else if (event.type.equals("chmc")) {
            // The picker returns two levels, and the label reads indexes 0 and 1, category first
            // and name second.
            clearGgxh();
            useLast.setChecked(false);
            chmcBeans = event.dicList;
            chmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text);
        } else if (event.type.equals("ggxh")) {
            useLast.setChecked(false);
            // Count, roll list and stock are cleared before the new spec decides which of them to
            // show.
            clearZcs();
            ggxhBean = event.dicList.get(0);
            ggxh.setText(ggxhBean.text);
            // needFzp wins for visibility, so when both checks hold only the roll picker appears;
            // the stock request below depends on needShow alone.
            if (CyhwUtils.needFzp(chmcBeans.get(0).code, ggxhBean.text)) {
                cplb.setVisibility(View.VISIBLE);
            } else if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text)) {
                zcjs.setVisibility(View.VISIBLE);
            }
            if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text) == true) {
                // The stock query filters on goods type, name and spec, with fixed status and
                // scFlag values; the reply arrives as id 1.
                HashMap<String, Object> map = new HashMap<>();
                map.put("hwlx", chmcBeans.get(0).code);
                map.put("hwmc", chmcBeans.get(1).code);
                map.put("ggxh", ggxhBean.code);
                map.put("ggxhm", ggxhBean.text);
                map.put("status", "80");
                map.put("scFlag", "0");
                get(1, AppConst.GETRKHWKCFORAPPPCD, map);
            }
        } else if (event.type.equals("lspz")) {
            // The tare choice neither clears other fields nor unchecks useLast.
            lspzBean = event.dicList.get(0);
            lspz.setText(lspzBean.text);
        }
    }

    /**
     * The clear methods cascade clearChmc to clearGgxh to clearZcs to clearKcLayout, so clearing a
     * level also clears every level below it.
     */
    public void clearChmc() {
        chmcBeans.clear();
        chmc.setText("");
        clearGgxh();
    }

    public void clearGgxh() {
        // A new instance rather than blanked fields, so useLast writes its code and text into a
        // fresh object.
        ggxhBean = new DictionaryBean();
        ggxh.setText("");
        clearZcs();
    }

    public void clearZcs() {
        zcjs.setVisibility(View.GONE);
        zcjs.setText("");
        cplb.setVisibility(View.GONE);
        cplb.setText("");
        // Emptied so rolls picked for the previous goods are not submitted with the new ones.
        ids.clear();
        clearKcLayout();
    }

    public void clearKcLayout() {
        kcLayout.setVisibility(View.GONE);
        kcds.setContent(0);
        kcjs.setContent(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by NoDoubleClick.isNoFast are ignored for every button, submit included.
        if(!NoDoubleClick.isNoFast()){
            return;
        }
        Intent intent;
        DicMapBean bean;
        switch (v.getId()) {
            case R.id.sell_cplb:
                // Only reachable once the roll picker is visible, which happens after a spec is
                // set, so chmcBeans holds both entries here.
                intent = new Intent(context, ChooseFzpList.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("hwlx", chmcBeans.get(0).code);
                map.put("hwmc", chmcBeans.get(1).code);
                map.put("ggxhm", ggxhBean.text);
                map.put("ids", ids);
                intent.putExtra("bean", map);
                startActivity(intent);
                break;
            case R.id.sell_zcck:
                // The warehouse list is filtered by a parent code and by the userId stored in
                // shared preferences.
                bean = new DicMapBean(AppConst.XSDYZCCKDIC);
                bean.dicMap.put("parentCode", "XiaoShouKuFang");
                bean.dicMap.put("userId", SharedPreferencesUtil.getString("userId"));
                openDicActivity("装车地点", "zcck", "ckmcm", bean);

                break;
            case R.id.sell_zcphm:
                openActivity(FBSearchCPHMActivity.class);
                break;
            case R.id.sell_chmc:
                // Checks the warehouse code, not the label; useLast fills this code as well.
                if (StringUtil.isEmpty(zcckBean.ckmc)) {
                    ToastUtil.s(context, "请先选择装车地点");

                    return;
                }
                bean = new DicMapBean(AppConst.XSDYCHMCDIC);
                bean.dicMap.put("ckmc", zcckBean.ckmc);
                DicMapBean bean2 = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                bean2.dicMap.put("parentCode", "xshw");
                bean2.extraValues.put("code", "code");
                openDicActivity("存货名称", "chmc", bean, bean2);
                break;
            case R.id.sell_ggxh:
                if (chmcBeans == null || chmcBeans.size() != 2) {
                    ToastUtil.s(context, "请先选存货名称");
                    return;
                }
                bean = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                bean.dicMap.put("parentCode", "xshw");
                // The last entry is the goods name, so the specs listed are those under the chosen
                // name.
                bean.dicMap.put("code", chmcBeans.get(chmcBeans.size() - 1).code);
                openSearchDicActivity("规格型号", "ggxh", bean);
                break;
            case R.id.sell_lspz:
                bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "isYes");
                openDicActivity("使用历史皮重", "lspz", bean);
                break;
            case R.id.sell_zcd_submit:
                save();
                break;
        }
    }

    /**
     * Resets the warehouse and everything below it first, so unchecking leaves those fields empty.
     * Checking copies warehouse, goods pair and spec from lastBean and reruns the visibility and
     * stock logic; plate number and tare choice are not copied.
     */
    private void useLast() {
        zcckBean = new DictionaryBean();
        zcck.setText("");
        clearChmc();
        if (useLast.isChecked()) {
            zcckBean.ckmc = lastBean.zcck;
            zcckBean.ckmcm = lastBean.zcckm;
            zcck.setText(zcckBean.ckmcm);
            ArrayList<DictionaryBean> list = new ArrayList<>();
            list.add(new DictionaryBean(lastBean.hwlx, lastBean.hwlxm));
            list.add(new DictionaryBean(lastBean.hwmc, lastBean.hwmcm));
            chmcBeans = list;
            chmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text);
            // ggxhBean was just replaced by clearGgxh, so no stale spec values remain.
            ggxhBean.code = lastBean.ggxh;
            ggxhBean.text = lastBean.ggxhm;
            ggxh.setText(ggxhBean.text);
            if (CyhwUtils.needFzp(chmcBeans.get(0).code, ggxhBean.text)) {
                cplb.setVisibility(View.VISIBLE);
            } else if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text)) {
                zcjs.setVisibility(View.VISIBLE);
            }
            if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text) == true) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("hwlx", chmcBeans.get(0).code);
                map.put("hwmc", chmcBeans.get(1).code);
                map.put("ggxh", ggxhBean.code);
                map.put("ggxhm", ggxhBean.text);
                map.put("status", "80");
                map.put("scFlag", "0");
                get(1, AppConst.GETRKHWKCFORAPPPCD, map);
            }

        }

    }

    /**
     * 请求成功后的操作
     *
     * @param msg
     */
    @Override
    protected void onSuccess(int id, String msg) {
        // Replies are routed by request id: 3 leads to 0 (last entry), 1 is stock, and 2 is the
        // save result.
        if (id == 0) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(msg, TransportBean.class);
                // lastBean is assigned before the success check, but the panel is only updated
                // when the reply reports success.
                lastBean = bean.jzj;
                if (bean.isSuccess()) {
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 1) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(msg, TransportBean.class);
                if (bean.isSuccess()) {
                    // A failed stock reply hides the panel and zeroes both values.
                    kcLayout.setVisibility(View.VISIBLE);
                    kcds.setContent(bean.hwds, "吨");
                    kcjs.setContent(bean.hwjs, "卷");
                } else {
                    clearKcLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 2) {
            // Only JSON code 200 closes the screen; any other code leaves the form as it is, with
            // no message.
            if (FastJsonUtils.getJsonCode(msg) == 200) {
                ToastUtil.s(context, "发布成功");
                finish();
            }
        }
        if (id == 3) {
            try {
                DictionaryListBean bean = FastJsonUtils.getList(msg, DictionaryListBean.class);
                if (bean.isSuccess()) {
                    // The menu's appPageType selects the weighing type, whose id is used both for
                    // the last-entry query and in save.
                    gblxBean = FaBuUtils.getGblx(bean.res, menuBean.appPageType);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("gblx",gblxBean.id);
                    map.put("parentCode", "XiaoShouKuFang");
                    getForId(0,AppConst.XSDYGETLASTJZJ,map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData() {
        // An entry with no warehouse is treated as no previous entry.
        if (StringUtil.isEmpty(lastBean.zcck)) {
            lastPlan.setVisibility(View.GONE);
        } else {
            lastPlan.setVisibility(View.VISIBLE);
            lastCphm.setContent(lastBean.zcphm);
            lastZcdd.setContent(lastBean.zcckm);
            lastChmc.setContent(lastBean.hwmcm);
            lastGgxh.setContent(lastBean.ggxhm);
        }
    }

    /**
     * Rules are checked in order and the first failure shows its toast and stops; most checks read
     * the labels rather than the beans.
     */
    private void save() {
        if (gblxBean == null || StringUtil.isEmpty(gblxBean.id)) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        if (StringUtil.isEmpty(zcck.getText())) {
            ToastUtil.s(context, "请您选择装车地点!");
            return;
        }
        if (StringUtil.isEmpty(zcphm.getText())) {
            ToastUtil.s(context, "请您选择车牌号码!");
            return;
        }
        if (StringUtil.isEmpty(chmc.getText())) {
            ToastUtil.s(context, "请您选择存货名称!");
            return;
        }
        if (StringUtil.isEmpty(ggxh.getText())) {
            ToastUtil.s(context, "请您选择规格型号!");
            return;
        }
        // The typed count is required only when needShow holds, and the roll list only when
        // needFzp holds.
        if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text) && StringUtil.isEmpty(zcjs.getText())) {
            ToastUtil.s(context, "请您输入装车卷数!");
            return;
        }
        if (CyhwUtils.needFzp(chmcBeans.get(0).code, ggxhBean.text) && StringUtil.isEmpty(cplb.getText())) {
            ToastUtil.s(context, "请您选择装车型号!");
            return;
        }
        if (StringUtil.isEmpty(lspz.getText())) {
            ToastUtil.s(context, "请您选择是否使用历史皮重!");
            return;
        }
        // Guards the index 0 and 1 reads below.
        if (chmcBeans.size() != 2) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gblx", gblxBean.id);
        map.put("gblxm", gblxBean.name);
        map.put("zcphm", zcphm.getText());
        map.put("hwlx", chmcBeans.get(0).code);
        map.put("hwlxm", chmcBeans.get(0).text);
        map.put("hwmc", chmcBeans.get(1).code);
        map.put("hwmcm", chmcBeans.get(1).text);
        map.put("ggxh", ggxhBean.code);
        map.put("ggxhm", ggxhBean.text);
        map.put("zcck", zcckBean.ckmc);
        map.put("zcckm", zcckBean.ckmcm);
        map.put("zcbz", bz.getText());
        map.put("isLspz", lspzBean.code);
        if (CyhwUtils.needFzp(chmcBeans.get(0).code, ggxhBean.text)) {
            // hwjs is the number of rolls, and the ids are joined with commas: ["a","b","c"]
            // becomes "a,b,c", and an empty list becomes "".
            map.put("hwjs", ids.size());
            String idStr = "";
            for (int j = 0; j < ids.size(); j++) {
                if (j == ids.size() - 1) {
                    idStr = idStr + ids.get(j);
                } else {
                    idStr = idStr + ids.get(j) + ",";
                }
            }
            map.put("ids", idStr);
        }
        // Puts the typed count under the same hwjs key.
        if (CyhwUtils.needShow(chmcBeans.get(0).code, ggxhBean.text)) {
            map.put("hwjs", zcjs.getText());
        }
        // bflx and hyZcdHwId are fixed values sent as given; the form goes out through postAES,
        // and its reply is handled as id 2.
        map.put("bflx", "5");
        map.put("hyZcdHwId", "0");
        postAES(2, AppConst.XSDYSAVEXSZCD, map);
    }

    /**
     * Returns true when the old code is empty or differs from the new one: old "" gives true, old
     * "K1" with new "K1" gives false.
     */
    private boolean checkChanges(String oldCode, String newCode) {
        if (StringUtil.isEmpty(oldCode)) {
            return true;
        }
        if ( !oldCode.equals(newCode)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {
        // Starts the chain with formType "jzj", and the reply is handled as id 3.
        HashMap<String, Object> map= new HashMap<>();
        map.put("formType","jzj");
        get(3,AppConst.XSDYFBZCD,map);
    }
}
