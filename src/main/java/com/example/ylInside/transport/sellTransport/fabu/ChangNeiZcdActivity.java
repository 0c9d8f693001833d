/*
 * Lets the user fill in and publish an in-plant loading order for the sales side. Loading starts a
 * chain of requests: request 0 fetches the management-type dictionary, onSuccess picks the entry
 * matching this menu through FaBuUtils.getGblx, and that id keys request 1, which loads the
 * previous record into the last-plan panel. Picker screens send results back over EventBus into
 * the onEventMainThread handlers, which fill the SelectLayouts and the backing beans. The use-last
 * checkbox can copy the previous record's location and goods instead. On submit, save checks every
 * field and posts request 2, and a JSON code of 200 closes the page.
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

/**
 * 场内装车单，销售
 */
public class ChangNeiZcdActivity extends BaseHttpActivity {
    private SelectLayout zcdd, cphm, chmc, lspz;
    private InputLayout bzxx;
    private ContentItem lastCphm, lastZcdd, lastChmc;
    private CheckBox useLast;
    private View lastPlan;
    private SunMenuBean menuBean;
    /**
     * Previous record taken from the request 1 response; setData shows it and useLast copies from
     * it.
     */
    private ZcdBean lastBean;
    private DictionaryBean gblxBean;//当前单据的管理类型
    /**
     * 选择的装车地点
     */
    private DictionaryBean zcckBean = new DictionaryBean();
    /**
     * Holds the three goods levels in the order type, name, spec; save reads indexes 0 to 2 and
     * the goods field always shows index 2.
     */
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();
    private DictionaryBean lspzBean = new DictionaryBean();
    /**
     * Replaced by each ChooseCarEvent, but save sends the plate text shown in cphm, not this bean.
     */
    private TransportBean carBean = new TransportBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_zcd;
    }

    @Override
    protected void request() {
        // Request code 0; its answer is handled by the first branch of onSuccess.
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("formType", "jzj");
        get(0, AppConst.XSDYFBZCD, bean);
    }

    @Override
    protected void onSuccess(int requestCode, String data) {
        if (0 == requestCode) {
            try {
                DictionaryListBean bean = FastJsonUtils.getList(data, DictionaryListBean.class);
                if (bean.isSuccess()) {
                    // menuBean is set in initView, and its appPageType picks which management type
                    // applies; that type's id then keys the last-record lookup.
                    gblxBean = FaBuUtils.getGblx(bean.res, menuBean.appPageType);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("gblx", gblxBean.id);
                    getForId(1, AppConst.XSDYGETLASTJZJ, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (1 == requestCode) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(data, TransportBean.class);
                lastBean = bean.jzj;
                // lastBean is assigned before the success check, so a failed reply still replaces
                // it.
                if (bean.isSuccess()) {
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (2 == requestCode) {
            // Only a JSON code of exactly 200 counts as success; any other reply leaves the form
            // open with no message.
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "发布成功");
                finish();
            }
        }
    }

    private void setData() {
        // The last-plan panel is shown only when the previous record has a loading-location code;
        // otherwise it is hidden.
        if (StringUtil.isEmpty(lastBean.zcck)) {
            lastPlan.setVisibility(View.GONE);
        } else {
            lastPlan.setVisibility(View.VISIBLE);
            lastCphm.setContent(lastBean.zcphm);
            lastZcdd.setContent(lastBean.zcckm);
            lastChmc.setContent(lastBean.ggxhm);
        }
    }

    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
    }

    public void onEventMainThread(DictionaryEvent event) {
        // Events with no type or an empty list are dropped, so the get(0) calls below never run on
        // an empty list.
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) {
            return;
        }
        if (event.type.equals("zcck")) {//装货地点
            // A hand-made choice unchecks use-last so the checkbox no longer claims the fields
            // came from the previous record.
            useLast.setChecked(false);
            zcckBean = event.dicList.get(0);
            zcdd.setText(zcckBean.text);
        } else if (event.type.equals("chmc")) {//存货名称
            useLast.setChecked(false);
            chmcBeans = event.dicList;
            // Assumes the picker returned all three levels; index 2 is the spec level shown to the
            // user.
            chmc.setText(chmcBeans.get(2).text);
        } else if (event.type.equals("lspz")) {//历史皮重
            // Does not touch use-last, because useLast never fills the tare field.
            lspzBean = event.dicList.get(0);
            lspz.setText(lspzBean.text);
        }
    }

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        // Registration here is paired with unregister in onDestroy; without it the picker events
        // would never reach this activity.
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
        // A click listener runs after the checkbox has toggled, so useLast reads the new checked
        // state.
        useLast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                useLast();
            }
        });
        lastCphm = findViewById(R.id.buy_last_cphm);
        lastZcdd = findViewById(R.id.buy_last_zcdd);
        lastChmc = findViewById(R.id.buy_last_chmc);
    }

    /**
     * 使用上次
     */
    private void useLast() {
        // Both fields are cleared first, so unchecking leaves them empty and checking then refills
        // them from the previous record.
        zcckBean = new DictionaryBean();
        zcdd.setText("");
        chmcBeans = new ArrayList<>();
        chmc.setText("");
        if (useLast.isChecked()) {
            zcckBean.code = lastBean.zcck;
            zcckBean.text = lastBean.zcckm;
            zcdd.setText(zcckBean.text);
            ArrayList<DictionaryBean> arr = new ArrayList<>();
            // The order type, name, spec must match the indexes save and the goods field read.
            arr.add(new DictionaryBean(lastBean.hwlx, lastBean.hwlxm));
            arr.add(new DictionaryBean(lastBean.hwmc, lastBean.hwmcm));
            arr.add(new DictionaryBean(lastBean.ggxh, lastBean.ggxhm));
            chmcBeans = arr;
            chmc.setText(chmcBeans.get(2).text);
        }

    }

    private void save() {
        // A missing management-type id means request 0 failed or found no match, so the user is
        // sent back instead of posting without it.
        if (gblxBean == null || StringUtil.isEmpty(gblxBean.id)) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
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
        // Guards the get(0), get(1) and get(2) calls below; a one-level list fails here even if
        // the goods field shows text.
        if (chmcBeans.size() != 3) {
            ToastUtil.s(context, "请您返回上一页重试!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gblx", gblxBean.id);
        map.put("gblxm", gblxBean.name);
        map.put("zcphm", cphm.getText());
        map.put("hwlx", chmcBeans.get(0).code);
        map.put("hwlxm", chmcBeans.get(0).text);
        map.put("hwmc", chmcBeans.get(1).code);
        map.put("hwmcm", chmcBeans.get(1).text);
        map.put("ggxh", chmcBeans.get(2).code);
        map.put("ggxhm", chmcBeans.get(2).text);
        map.put("zcck", zcckBean.code);
        map.put("zcckm", zcckBean.text);
        map.put("zcbz", bzxx.getText());
        map.put("isLspz", lspzBean.code);
        // These two values are sent as fixed constants, not taken from the form.
        map.put("bflx", "3");
        map.put("hyZcdHwId", "0");
        // Request code 2, so the success reply is handled by the last branch of onSuccess.
        postAES(2, AppConst.XSJZJSAVEDATAFORCGGB, map);
    }

    private NoFastClickListener click = new NoFastClickListener() {
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.buy_zcd_zcdd:
                    DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                    dicMapBean.dicMap.put("code", "cnjlzxc");
                    openSearchDicActivity("装车地点", "zcck", dicMapBean);
                    break;
                case R.id.buy_zcd_cphm:
                    openActivity(FBSearchCPHMActivity.class);
                    break;
                case R.id.buy_zcd_chmc:
                    // The goods picker is chained over three levels; level 1 starts from parentId
                    // 0, and levels 2 and 3 carry an extraValues entry mapping parentId to id
                    // instead of a fixed parent.
                    DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                    bean.dicMap.put("code", "cghw");
                    bean.dicMap.put("level", "1");
                    bean.dicMap.put("parentId", "0");

                    DicMapBean chuciBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                    chuciBean.dicMap.put("level", "2");
                    chuciBean.extraValues.put("parentId", "id");

                    DicMapBean ciciBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                    ciciBean.dicMap.put("level", "3");
                    ciciBean.extraValues.put("parentId", "id");
                    openSearchDicActivity("存货名称", "chmc", bean, chuciBean, ciciBean);
                    break;
                case R.id.buy_zcd_lspz:
                    DicMapBean isBean = new DicMapBean(AppConst.ISYES);
                    isBean.dicMap.put("code", "isYes");
                    // Uses openDicActivity rather than the search picker; the result comes back as
                    // the lspz event.
                    openDicActivity("使用历史皮重", "lspz", isBean);
                    break;
                case R.id.buy_zcd_submit:
                    save();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
