/*
 * Builds and submits a sales loading form. request() fetches the process list (request 3), and its
 * response picks gblxBean and chains a query for the previous record (request 0), which is shown
 * in lastPlan. The user fills fields through picker screens that report back on the main thread
 * via EventBus, and each choice clears the fields that depend on it, in the chain location →
 * inventory → spec → category, roll count and stock. Choosing a category queries stock (request
 * 1). Submit validates, posts (request 2) and closes on code 200. EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.ZcdBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.view.SelectLayout;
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

/**
 * 描述： 销售装车单
 */
public class SellZCDActivity extends BaseHttpActivity implements View.OnClickListener {
    /**
     * Read in initView: name becomes the title, and appPageType selects the gblx entry from the
     * process list.
     */
    private SunMenuBean menuBean;
    /**
     * Null until the process response succeeds; save refuses to submit while it is null or its id
     * is empty.
     */
    private DictionaryBean gblxBean;
    private SelectLayout zcck;// 装车地点
    /**
     * ckmc holds the location code that is sent and checked before the inventory picker opens;
     * ckmcm holds the display name.
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    private SelectLayout zcphm;// 车牌号码
    private SelectLayout chmc;// 存货名称
    /**
     * When filled it holds two entries: index 0 is the inventory type, index 1 the inventory name;
     * clearChmc empties it.
     */
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();// 存货名称
    private SelectLayout ggxh;// 规格型号
    /**
     * Replaced by a fresh instance on clearing, so its code is empty, which the category picker's
     * guard relies on.
     */
    private DictionaryBean ggxhBean = new DictionaryBean();// 规格型号
    private SelectLayout cplb;// 产品类别
    private DictionaryBean cplbBean = new DictionaryBean();// 产品类别
    private InputLayout zcjs;// 装车卷数
    private SelectLayout lspz;// 历史皮重
    /**
     * Its code is sent as isLspz.
     */
    private DictionaryBean lspzBean = new DictionaryBean();// 历史皮重
    private InputLayout bz;// 备注

    //  上次运输数据
    private CheckBox useLast;// 是否使用历史数据
    private View kcLayout;// 库存数据，吨数和卷数
    private ContentItem kcds;// 库存数据，吨数
    private ContentItem kcjs;// 库存数据，卷数
    private View lastPlan;// 使用历史数据显示的参数
    /**
     * Null until the history response arrives; read by setData and useLast.
     */
    private ZcdBean lastBean;// 历史数据
    private ContentItem lastZcdd;// 使用历史数据
    private ContentItem lastCphm;// 使用历史数据
    private ContentItem lastChmc;// 使用历史数据
    private ContentItem lastGgxh;// 使用历史数据

    /**
     * Replaced by each ChooseCarEvent; only its plate number is displayed, and save sends the
     * displayed text.
     */
    private TransportBean carBean = new TransportBean();// 车辆档案Bean

    /**
     * Dispatches on the request code: 3 chains into 0, 0 fills history, 1 fills stock, 2 closes on
     * success. Parse exceptions are printed and swallowed, so a bad response leaves the screen
     * unchanged.
     */
    @Override
    protected void onSuccess(int requestWhat, String result) {
        if (requestWhat == 0) { // 使用历史数据
            try {
                TransportBean t = FastJsonUtils.getDataBean(result, TransportBean.class);
                // Assigned before the success check, so a failed response still replaces lastBean.
                lastBean = t.jzj;
                if (t.isSuccess()) {
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestWhat == 1) {  // 获取库存数据
            try {
                TransportBean t = FastJsonUtils.getDataBean(result, TransportBean.class);
                if (t.isSuccess()) {
                    kcLayout.setVisibility(View.VISIBLE);
                    kcds.setContent(t.hwds, "吨");
                    kcjs.setContent(t.hwjs, "卷");
                } else {
                    clearKcLayout();// 清空库存数据
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestWhat == 2) { // 提交成功进行提示，并关闭页面
            // Any code other than 200 leaves the form filled for another try, with no message from
            // here.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "发布成功");
                finish();
            }
        }
        if (requestWhat == 3) {// 根据流程获取对应流程代码
            try {
                DictionaryListBean l = FastJsonUtils.getList(result, DictionaryListBean.class);
                if (l.isSuccess()) {
                    // The history query needs this gblx id, which is why request 0 is sent only
                    // from inside this response.
                    gblxBean = FaBuUtils.getGblx(l.res, menuBean.appPageType);
                    // 根据流程代码查询上次的历史数据
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("gblx", gblxBean.id);
                    // Same parent code that the location picker uses in onClick.
                    map.put("parentCode", "XiaoShouKuFang");
                    getForId(0, AppConst.XSDYGETLASTJZJ, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 赋值操作
     */
    private void setData() {
        // An empty location means there is no previous record. The panel shows the display names,
        // while the codes stay in lastBean for useLast.
        if (StringUtil.isEmpty(lastBean.zcck)) {
            lastPlan.setVisibility(View.GONE);// 没有历史数据，则隐藏历史数据界面
        } else {
            lastPlan.setVisibility(View.VISIBLE);
            lastCphm.setContent(lastBean.zcphm);
            lastZcdd.setContent(lastBean.zcckm);
            lastChmc.setContent(lastBean.hwmcm);
            lastGgxh.setContent(lastBean.ggxhm);
        }
    }

    @Override
    protected void request() {// 统一在此处理需要请求的数据，此处首先获取流程
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType", "jzj");
        get(3, AppConst.XSDYFBZCD, map);
    }

    @Override
    protected void initView() {
        // getMenuBean must run before setTitleStr and before any process response reads
        // appPageType.
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        // Results from the picker screens arrive through the onEventMainThread methods registered
        // here.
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
        // Roll count accepts integers only.
        zcjs.setIntFormat();
        bz = findViewById(R.id.sell_bz);
        findViewById(R.id.sell_zcd_submit).setOnClickListener(this);

        lastPlan = findViewById(R.id.lastPlan);
        useLast = findViewById(R.id.useLast);
        // The checkbox has its own listener instead of the activity's onClick, so it bypasses the
        // NoDoubleClick guard.
        useLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useLast();
            }
        });
        lastCphm = findViewById(R.id.sell_last_cphm);
        lastZcdd = findViewById(R.id.sell_last_zcdd);
        lastChmc = findViewById(R.id.sell_last_chmc);
        lastGgxh = findViewById(R.id.sell_last_ggxh);
    }

    // eventBus  选择车牌查询
    public void onEventMainThread(ChooseCarEvent event) {
        // The plate chosen in FBSearchCPHMActivity arrives here.
        carBean = event.carBean;
        zcphm.setText(carBean.zcphm);
    }

    // eventBus 选择字典
    public void onEventMainThread(DictionaryEvent event) {
        // An event with no type or an empty list is ignored. The type matches the key passed when
        // the picker was opened, which routes each picker's result.
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) return;

        if (event.type.equals("zcck")) { // 选择装车地点/堆场
            // Reselecting the same location returns early and keeps all dependent fields. A new
            // one unticks history and clears everything below it.
            if (!checkChanges(zcckBean.code, event.dicList.get(0).code)) return;// 判断是否有变化
            useLast.setChecked(false);// 清空使用历史数据标识
            zcckBean = event.dicList.get(0);
            zcck.setText(zcckBean.ckmcm);
            clearChmc();
        } else if (event.type.equals("chmc")) { // 选择存货品类
            // This branch has no change check, so even an identical choice clears the spec,
            // category, roll count and stock.
            clearGgxh();// 清空品类之后的选项
            useLast.setChecked(false);// 清空使用历史数据标识
            // At least two entries are required, since index 1 is read directly.
            chmcBeans = event.dicList;// 注意顺序，第一个id表示存货类型，第二个id表示存货名称
            chmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text);
            // 判断是否需要显示装车卷数和产品类别
            if (CyhwUtils.needShow(chmcBeans.get(0).code)) {
                zcjs.setVisibility(View.VISIBLE);
                cplb.setVisibility(View.VISIBLE);
            }
        } else if (event.type.equals("ggxh")) { // 选择存货规格型号
            if (!checkChanges(ggxhBean.code, event.dicList.get(0).code)) return;// 判断是否有变化
            useLast.setChecked(false);// 清空使用历史数据标识
            ggxhBean = event.dicList.get(0);
            ggxh.setText(ggxhBean.text);
            // 判断是否需要显示装车卷数和产品类别
            if (CyhwUtils.needShow(chmcBeans.get(0).code)) {
                cplbBean = new DictionaryBean();
                cplb.setText("");
                clearKcLayout();// 清空库存数据
            }
        } else if (event.type.equals("cplb")) { // 选择产品类别
            cplbBean = event.dicList.get(0);
            cplb.setText(cplbBean.text);
            // 判断是否需要显示装车卷数和产品类别
            if (CyhwUtils.needShow(chmcBeans.get(0).code)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("hwlx", chmcBeans.get(0).code);// 存货类型
                map.put("hwmc", chmcBeans.get(1).code);// 选择存货名称
                map.put("ggxh", ggxhBean.code);// 选择规格型号
                map.put("isok", cplbBean.code);// 选择产品类别
                get(1, AppConst.XSDYGETKC, map);
            }
        } else if (event.type.equals("lspz")) { // 选择历史皮重
            // Only the code reaches the submitted map, as isLspz.
            lspzBean = event.dicList.get(0);
            lspz.setText(lspzBean.text);
        }
    }

    /**
     * 清空存货信息。如果选择了存货信息，则不论之前是否选择，都要清空
     */
    public void clearChmc() {
        // Ends in clearGgxh, so clearing the inventory cascades through the whole chain below it.
        chmcBeans.clear();
        chmc.setText("");
        clearGgxh();
    }

    /**
     * 清空规格型号以下信息。如果选择了规格型号，则不论之前是否选择，都要清空
     */
    public void clearGgxh() {
        // Fresh instances leave the codes empty. The category and roll count views are hidden
        // until a roll-tracked inventory is chosen again.
        ggxhBean = new DictionaryBean();
        ggxh.setText("");
        cplbBean = new DictionaryBean();
        cplb.setText("");
        cplb.setVisibility(View.GONE);
        zcjs.setText("");
        zcjs.setVisibility(View.GONE);
        clearKcLayout();// 清空库存信息
    }

    /**
     * 清空库存数据
     */
    public void clearKcLayout() {
        // Values are zeroed as well as hidden, so stale numbers never reappear when the layout is
        // shown again.
        kcLayout.setVisibility(View.GONE);
        kcds.setContent(0);
        kcjs.setContent(0);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast after the previous one are dropped before any picker opens.
        if (!NoDoubleClick.isNoFast()) return;// 防止快速点击，和两次点击
        switch (v.getId()) {
            case R.id.sell_zcck:// 装车地点
                DicMapBean dic = new DicMapBean(AppConst.XSDYZCCKDIC);
                dic.dicMap.put("parentCode", "XiaoShouKuFang");
                dic.dicMap.put("userId", SharedPreferencesUtil.getString("userId"));
                openDicActivity("装车地点", "zcck", "ckmcm", dic);
                break;
            case R.id.sell_zcphm:// 车牌号码
                openActivity(FBSearchCPHMActivity.class);// 车牌号码
                break;
            case R.id.sell_chmc:// 存货名称
                // Checks the location code, which useLast also fills, so history values unlock
                // this picker.
                if (StringUtil.isEmpty(zcckBean.ckmc)) {
                    ToastUtil.s(context, "请先选择装车地点");
                    return;
                }
                // Two-level picker: the first level lists inventory for the chosen location, the
                // second reads the xshw dictionary. Its result arrives as a two-entry list of type
                // chmc.
                DicMapBean chmcDic = new DicMapBean(AppConst.XSDYCHMCDIC);
                chmcDic.dicMap.put("ckmc", zcckBean.ckmc);
                DicMapBean chmcSecDic = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                chmcSecDic.dicMap.put("parentCode", "xshw");
                chmcSecDic.extraValues.put("code", "code");
                openDicActivity("存货名称", "chmc", chmcDic, chmcSecDic);
                break;
            case R.id.sell_ggxh:// 规格型号
                // Exactly two entries are required, matching what the inventory picker returns.
                if (chmcBeans == null || chmcBeans.size() != 2) {
                    ToastUtil.s(context, "请先选存货名称");
                    return;
                }
                DicMapBean ggxhDic = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                ggxhDic.dicMap.put("parentCode", "xshw");
                // The last entry, the inventory name, scopes the spec search.
                ggxhDic.dicMap.put("code", chmcBeans.get(chmcBeans.size() - 1).code);
                openSearchDicActivity("规格型号", "ggxh", ggxhDic);
                break;
            case R.id.sell_cplb:// 产品类别
                if (ggxhBean == null || StringUtil.isEmpty(ggxhBean.code)) {
                    ToastUtil.s(context, "请先选规格型号");
                    return;
                }
                DicMapBean scjhDic = new DicMapBean(AppConst.GETSCJHSECDIC);
                scjhDic.dicMap.put("code", "xshwpl");
                scjhDic.dicMap.put("parentId", "0");
                openDicActivity("产品类别", "cplb", scjhDic);
                break;
            case R.id.sell_lspz:// 是否使用历史皮重
                // A yes/no dictionary; the chosen entry's code becomes isLspz.
                DicMapBean lspzDic = new DicMapBean(AppConst.ISYES);
                lspzDic.dicMap.put("code", "isYes");
                openDicActivity("使用历史皮重", "lspz", lspzDic);
                break;
            case R.id.sell_zcd_submit:// 提交
                save();
                break;
        }
    }

    /**
     * 使用历史数据
     */
    private void useLast() {
        // Always resets the location and the cascade first, so unticking leaves these fields
        // empty. Ticking refills the location, inventory and spec from lastBean but not the plate,
        // category, roll count or history tare. zcckBean.code stays empty, so any later location
        // choice passes checkChanges.
        zcckBean = new DictionaryBean();
        zcck.setText("");
        clearChmc();
        if (useLast.isChecked()) {
            zcckBean.ckmc = lastBean.zcck;
            zcckBean.ckmcm = lastBean.zcckm;
            zcck.setText(zcckBean.ckmcm);
            ArrayList<DictionaryBean> chmcs = new ArrayList<>();
            chmcs.add(new DictionaryBean(lastBean.hwlx, lastBean.hwlxm));
            chmcs.add(new DictionaryBean(lastBean.hwmc, lastBean.hwmcm));
            chmcBeans = chmcs;
            chmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text);
            // ggxhBean is the fresh instance made by clearGgxh above, so writing into it touches
            // no earlier selection.
            ggxhBean.code = lastBean.ggxh;
            ggxhBean.text = lastBean.ggxhm;
            ggxh.setText(ggxhBean.text);
            // 判断是否需要显示装车卷数和产品类别
            if (CyhwUtils.needShow(chmcBeans.get(0).code)) {
                zcjs.setVisibility(View.VISIBLE);
                cplb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 提交数据
     */
    private void save() {
        // Checks run in order and the first failure shows its toast. Most of them test the
        // displayed text rather than the beans.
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
        // Roll count and category are required only for types where needShow is true.
        if (CyhwUtils.needShow(chmcBeans.get(0).code) && StringUtil.isEmpty(zcjs.getText())) {
            ToastUtil.s(context, "请您输入装车卷数!");
            return;
        }
        if (CyhwUtils.needShow(chmcBeans.get(0).code) && StringUtil.isEmpty(cplb.getText())) {
            ToastUtil.s(context, "请您选择产品类别!");
            return;
        }
        if (StringUtil.isEmpty(lspz.getText())) {
            ToastUtil.s(context, "请您选择是否使用历史皮重!");
            return;
        }
        // Guards the get(1) calls below, since the displayed text alone does not prove two
        // entries.
        if (chmcBeans.size() != 2) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("gblx", gblxBean.id);
        map.put("gblxm", gblxBean.name);
        map.put("zcphm", zcphm.getText());
        map.put("hwlx", chmcBeans.get(0).code);// 存货类型
        map.put("hwlxm", chmcBeans.get(0).text);
        map.put("hwmc", chmcBeans.get(1).code);// 选择存货名称
        map.put("hwmcm", chmcBeans.get(1).text);
        map.put("ggxh", ggxhBean.code);// 选择规格型号
        map.put("ggxhm", ggxhBean.text);
        map.put("zcck", zcckBean.ckmc);
        map.put("zcckm", zcckBean.ckmcm);
        map.put("zcbz", bz.getText());
        map.put("isLspz", lspzBean.code);
        // Roll-tracked types also send the roll count and category; other types omit these keys.
        if (CyhwUtils.needShow(chmcBeans.get(0).code)) {
            map.put("hwjs", zcjs.getText());
            map.put("isok", cplbBean.code);// 选择产品类别
            map.put("isokm", cplbBean.text);
        }
        // Fixed values sent with every submission.
        map.put("bflx", "5");
        map.put("hyZcdHwId", "0");// 货源单货物id
        postAES(2, AppConst.XSDYSAVEXSZCD, map);
    }

    /**
     * 判断是否更改
     */
    private boolean checkChanges(String old, String zcckid) {
        // Returns true when there was no previous code or it differs. Example: old "A", new "A"
        // gives false and the caller returns; old empty gives true for any new code.
        if (StringUtil.isEmpty(old) || !old.equals(zcckid))
            return true;
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_zcdactivity;
    }

    /**
     * Unregistering here stops events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
