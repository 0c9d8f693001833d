/*
 * Form screen that publishes a loading entry. request() starts a chain of calls: request 0 yields
 * gblxBean, chosen by FaBuUtils.getGblx from the menu's page type, and its id starts request 1.
 * Request 1 loads the last entry, which fills the lastPlan panel. Pickers opened from the click
 * listener send their results back as ChooseCarEvent or DictionaryEvent, which is why the activity
 * registers with EventBus in initView and unregisters in onDestroy. The useLast checkbox copies
 * the last entry's location and three-level item into the form. save() checks the fields and posts
 * request 2, which closes the screen when it returns code 200.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.ZcdBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

/** 发布装车单 */
public class BuyZcdActivity extends BaseHttpActivity {

    private SelectLayout zcdd, cphm, chmc, lspz;
    private InputLayout bzxx;
    /**
     * The chosen location; its code and text are sent as zcck and zcckm.
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    /**
     * The three-level item choice: index 0 feeds hwlx/hwlxm, index 1 hwmc/hwmcm and index 2
     * ggxh/ggxhm; save refuses any other size.
     */
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();
    private DictionaryBean lspzBean = new DictionaryBean();
    /**
     * Replaced by each ChooseCarEvent; save sends the plate from the cphm view's text, not from
     * this bean.
     */
    private TransportBean carBean = new TransportBean();
    private CheckBox useLast;
    private View lastPlan;
    private ContentItem lastCphm, lastZcdd, lastChmc;
    /**
     * Null until request 1 answers.
     */
    private ZcdBean lastBean;
    private SunMenuBean menuBean;
    /**
     * Null until request 0 succeeds; save stops while it is missing.
     */
    private DictionaryBean gblxBean;

    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View view) {
            switch (view.getId()) {
                case R.id.buy_zcd_zcdd://装车地点
                    // The location picker searches the dictionary with code "xcdd"; its result
                    // comes back as a DictionaryEvent of type "zcck".
                    DicMapBean db = new DicMapBean(AppConst.ISYES);
                    db.dicMap.put("code", "xcdd");
                    openSearchDicActivity("装车地点", "zcck", db);
                    break;
                case R.id.buy_zcd_cphm://车牌号
                    openActivity(FBSearchCPHMActivity.class);
                    break;
                case R.id.buy_zcd_chmc://存货
                    // Cascading picker: level 1 is fixed to code "cghw" with parentId "0", while
                    // levels 2 and 3 set no fixed parentId but an extraValues entry that pairs
                    // parentId with "id". The result arrives as type "chmc".
                    DicMapBean db1 = new DicMapBean(AppConst.GETSCJHSECDIC);
                    db1.dicMap.put("code", "cghw");
                    db1.dicMap.put("level", "1");
                    db1.dicMap.put("parentId", "0");
                    DicMapBean db2 = new DicMapBean(AppConst.GETSCJHSECDIC);
                    db2.dicMap.put("level", "2");
                    db2.extraValues.put("parentId", "id");
                    DicMapBean db3 = new DicMapBean(AppConst.GETSCJHSECDIC);
                    db3.dicMap.put("level", "3");
                    db3.extraValues.put("parentId", "id");
                    openSearchDicActivity("存货名称", "chmc", db1, db2, db3);
                    break;
                case R.id.buy_zcd_lspz://历史皮重
                    // A plain dictionary choice with code "isYes"; the result arrives as type
                    // "lspz".
                    DicMapBean db4 = new DicMapBean(AppConst.ISYES);
                    db4.dicMap.put("code", "isYes");
                    openDicActivity("使用历史皮重", "lspz", db4);
                    break;
                case R.id.buy_zcd_submit:
                    save();
                    break;
            }
        }
    };


    @Override
    protected void onSuccess(int requestId, String response) {
        // Request 1 is sent only from here, after gblx is known, because the last-entry lookup
        // needs the gblx id.
        if (requestId == 0) {
            try {
                DictionaryListBean djBean = FastJsonUtils.getList(response, DictionaryListBean.class);
                if (djBean.isSuccess()) {
                    gblxBean = FaBuUtils.getGblx(djBean.res, menuBean.appPageType);
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("gblx", gblxBean.id);
                    getForId(1, AppConst.XSDYGETLASTJZJ, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(response, TransportBean.class);
                // lastBean is taken from jzj before the success check, but the panel is filled
                // only on success.
                lastBean = bean.jzj;
                if (bean.isSuccess()) {
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 2) {
            // Success is judged only by JSON code 200; any other code leaves the screen open and
            // this method shows no message.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "发布成功");
                finish();
            }
        }
    }


    private void setData() {
        // The panel appears only when the last entry has a location; e.g. an empty zcck hides it.
        if (StringUtil.isEmpty(lastBean.zcck)) {
            lastPlan.setVisibility(View.GONE);
        } else {
            lastPlan.setVisibility(View.VISIBLE);
            lastCphm.setContent(lastBean.zcphm);
            lastZcdd.setContent(lastBean.zcckm);
            lastChmc.setContent(lastBean.ggxhm);
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("formType", "jzj");
        get(0, AppConst.XSDYFBZCD, values);
    }

    /**
     * Only the plate is shown; the rest of the car bean is kept in carBean.
     */
    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
    }

    public void onEventMainThread(DictionaryEvent event) {
        // Events with no type or an empty list are ignored, and so are types not matched below.
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) {
            return;
        }
        if (event.type.equals("zcck")) {
            // A manual pick unchecks useLast, so the box no longer claims the form matches the
            // last entry.
            useLast.setChecked(false);
            zcckBean = event.dicList.get(0);
            zcdd.setText(zcckBean.text);
        } else if (event.type.equals("chmc")) {
            useLast.setChecked(false);
            chmcBeans = event.dicList;
            // Only the deepest level's text is shown; this needs at least three entries in the
            // list.
            chmc.setText(chmcBeans.get(2).text);
        } else if (event.type.equals("lspz")) {
            // This leaves useLast alone because useLast never fills this field.
            lspzBean = event.dicList.get(0);
            lspz.setText(lspzBean.text);
        }
    }

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);

        EventBus.getDefault().register(this);
        zcdd = findViewById(R.id.buy_zcd_zcdd);
        zcdd.setOnClickListener(click);
        cphm = findViewById(R.id.buy_zcd_cphm);
        cphm.setOnClickListener(click);
        chmc = findViewById(R.id.buy_zcd_chmc);
        chmc.setOnClickListener(click);
        lspz = findViewById(R.id.buy_zcd_lspz);
        lspz.setOnClickListener(click);
        bzxx = findViewById(R.id.buy_zcd_bzxx);
        findViewById(R.id.buy_zcd_submit).setOnClickListener(click);
        lastPlan = findViewById(R.id.buy_zcd_lastPlan);
        useLast = findViewById(R.id.buy_useLast);
        // A click listener is used rather than a checked-change listener, so the setChecked(false)
        // calls in the event handler do not run useLast. isChecked already shows the new state
        // when onClick runs.
        useLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useLast();
            }
        });
        lastCphm = findViewById(R.id.buy_last_cphm);
        lastZcdd = findViewById(R.id.buy_last_zcdd);
        lastChmc = findViewById(R.id.buy_last_chmc);
    }

    //使用最近一次发布计划
    private void useLast() {
        // Both fields are cleared first, so unchecking empties them and checking fills them again
        // from lastBean.
        zcckBean = new DictionaryBean();
        zcdd.setText("");
        chmcBeans = new ArrayList<>();
        chmc.setText("");
        if (useLast.isChecked()) {
            zcckBean.code = lastBean.zcck;
            zcckBean.text = lastBean.zcckm;
            zcdd.setText(zcckBean.text);
            ArrayList<DictionaryBean> temp = new ArrayList<>();
            // The list is rebuilt in the same order save reads it; plate and history choice are
            // not copied from the last entry.
            temp.add(new DictionaryBean(lastBean.hwlx, lastBean.hwlxm));
            temp.add(new DictionaryBean(lastBean.hwmc, lastBean.hwmcm));
            temp.add(new DictionaryBean(lastBean.ggxh, lastBean.ggxhm));
            chmcBeans = temp;
            chmc.setText(chmcBeans.get(2).text);
        }
    }

    private void save() {
        if (gblxBean == null||StringUtil.isEmpty(gblxBean.id)) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        // Checks run against the shown texts in order, and the first empty field stops the save
        // with its own message.
        if (StringUtil.isEmpty(zcdd.getText())) {
            ToastUtil.s(context, "请您选择装车地点!");
            return;
        }
        if (StringUtil.isEmpty(cphm.getText())) {
            ToastUtil.s(context, "请您选择车牌号码!");
            return;
        }
        if (StringUtil.isEmpty(chmc.getText())) {
            ToastUtil.s(context, "请您选择存货名称!");
            return;
        }
        if (StringUtil.isEmpty(lspz.getText())) {
            ToastUtil.s(context, "请您选择是否使用历史皮重!");
            return;
        }
        // This guards the fixed index reads below.
        if (chmcBeans.size() != 3) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("gblx", gblxBean.id);
        values.put("gblxm", gblxBean.name);
        values.put("zcphm", cphm.getText());
        values.put("hwlx", chmcBeans.get(0).code);
        values.put("hwlxm", chmcBeans.get(0).text);
        values.put("hwmc", chmcBeans.get(1).code);
        values.put("hwmcm", chmcBeans.get(1).text);
        values.put("ggxh", chmcBeans.get(2).code);
        values.put("ggxhm", chmcBeans.get(2).text);
        values.put("zcck", zcckBean.code);
        values.put("zcckm", zcckBean.text);
        values.put("zcbz", bzxx.getText());
        values.put("isLspz", lspzBean.code);
        // These two values are the same on every save.
        values.put("bflx", "4");
        values.put("hyZcdHwId", "0");
        postAES(2, AppConst.XSJZJSAVEDATAFORCGGB, values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_zcd;
    }
}
