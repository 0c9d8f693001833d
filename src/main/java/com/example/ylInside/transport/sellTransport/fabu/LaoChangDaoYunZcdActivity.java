/*
 * Builds and submits a loading form for an old-plant transfer. On start it fetches dictionary
 * entries with formType xzys and picks the weighing type for the current menu's page type. It then
 * requests the last plan for that type and shows it as a preset the user can reuse. Picks for
 * place, plate, goods and historical weight come back as EventBus events from search and
 * dictionary screens. Responses are chained by tag: tag 0 triggers tag 1, and save sends tag 2,
 * which closes the screen on code 200.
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

import java.util.HashMap;

/**
 * 老厂倒运
 */
public class LaoChangDaoYunZcdActivity extends BaseHttpActivity {

    /**
     * Stays null until the tag-0 response succeeds, and save refuses to submit while it is null or
     * has no id.
     */
    private DictionaryBean gblxBean;//传过来的
    /**
     * Preset in initView to a fixed code and text, then replaced by a dictionary pick or by
     * useLast.
     */
    private DictionaryBean zcckBean = new DictionaryBean();//装车地点
    private DictionaryBean chmcBean = new DictionaryBean();//存货名称
    private DictionaryBean lspzBean = new DictionaryBean();//历史磅重

    private SelectLayout zcdd;
    private SelectLayout cphm;
    private SelectLayout chmc;
    private SelectLayout lspz;
    private InputLayout bzxx;
    private CheckBox useLast;//使用上次计划
    private View lastPlan;//上次计划
    private ContentItem lastCphm,lastZcdd,lastChmc;//上次计划
    /**
     * Assigned from the tag-1 response before its success check, so it can be set even when that
     * response reports failure.
     */
    private ZcdBean lastBean;
    private TransportBean carBean = new TransportBean();//车辆

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_zcd;
    }

    @Override
    protected void onSuccess(int tag, String result) {
        // Tag 0 is the dictionary list; on success its weighing type id is sent as gblx in the
        // tag-1 request for the last plan.
        if (tag == 0) {
            try {
                DictionaryListBean bean = FastJsonUtils.getList(result, DictionaryListBean.class);
                if(bean.isSuccess()){
                    // The weighing type is chosen from the returned list using the menu's
                    // appPageType.
                    gblxBean = FaBuUtils.getGblx(bean.res,getMenuBean().appPageType);
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("gblx",gblxBean.id);
                    getForId(1, AppConst.XSDYGETLASTJZJ,map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(tag==1){
            try {
                TransportBean data = FastJsonUtils.getDataBean(result, TransportBean.class);
                lastBean = data.jzj;
                //有返回数据的
                if(data.isSuccess()){
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag == 2) {
            // Tag 2 is the submit result; any code other than 200 leaves the screen open with no
            // message.
            int code = FastJsonUtils.getJsonCode(result);
            if (code == 200) {
                ToastUtil.s(context, "发布成功");
                finish();
            }
        }
    }

    private void setData() {
        // The last-plan panel appears only when the plan has a loading place code, and its three
        // items are display only.
        if(StringUtil.isEmpty(lastBean.zcck)){//没有数据
            lastPlan.setVisibility(View.GONE);
        }else {
            lastPlan.setVisibility(View.VISIBLE);
            lastCphm.setContent(lastBean.zcphm);
            lastZcdd.setContent(lastBean.zcckm);
            lastChmc.setContent(lastBean.ggxhm);
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType",  "xzys");
        get(0, AppConst.XSDYFBZCD, map);
    }
    /**
     * Posted by the plate search screen; the whole car bean is kept, but only its plate reaches
     * the form.
     */
    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
    }
    public void onEventMainThread(DictionaryEvent event) {
        // Events with no type or an empty list are ignored, and only the first entry of a list is
        // used.
        if (StringUtil.isEmpty(event.type))
            return;
        if (event.dicList.size() == 0)
            return;
        // Type keys match those passed when each picker opened; changing place or goods unchecks
        // useLast because the form no longer matches the last plan, while lspz leaves it alone.
        if (event.type.equals("zcck")) {
            useLast.setChecked(false);
            zcckBean = event.dicList.get(0);
            zcdd.setText(zcckBean.text);
        } else if (event.type.equals("chmc")) {
            useLast.setChecked(false);
            chmcBean = event.dicList.get(0);
            chmc.setText(chmcBean.text);
        }else if(event.type.equals("lspz")){
            lspzBean = event.dicList.get(0);
            lspz.setText(lspzBean.text);
        }
    }

    /**
     * Shared handler for the four pickers and the submit button, dispatching on view id.
     */
    private NoFastClickListener click = new NoFastClickListener() {

        @Override
        protected void onNoFastClick(View view) {
            switch (view.getId()) {
                case R.id.buy_zcd_zcdd:
                    DicMapBean bean = new DicMapBean(AppConst.ISYES);
                    bean.dicMap.put("code", "lcxz_zcdd");
                    openSearchDicActivity("装车地点", "zcck", bean);
                    break;
                case R.id.buy_zcd_cphm:
                    openActivity(FBSearchCPHMActivity.class);
                    break;
                case R.id.buy_zcd_chmc:
                    // Goods names are looked up under the given parent code and child code.
                    DicMapBean bean1 = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                    bean1.dicMap.put("parentCode", "cghw");
                    bean1.dicMap.put("code", "lcdy");
                    openSearchDicActivity("存货名称", "chmc", bean1);
                    break;
                case R.id.buy_zcd_lspz://历史磅重
                    DicMapBean bean2 = new DicMapBean(AppConst.ISYES);
                    bean2.dicMap.put("code", "isYes");
                    openDicActivity("使用历史磅重", "lspz", bean2);
                    break;
                case R.id.buy_zcd_submit:
                    save();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        // Registered before any picker can post results, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        zcdd = findViewById(R.id.buy_zcd_zcdd);
        zcdd.setOnClickListener(click);
        // Default loading place, shown until the user picks another or applies the last plan.
        zcckBean.code="lclc";
        zcckBean.text="老厂料场";
        zcdd.setText(zcckBean.text);
        cphm = findViewById(R.id.buy_zcd_cphm);
        cphm.setOnClickListener(click);
        chmc = findViewById(R.id.buy_zcd_chmc);
        chmc.setOnClickListener(click);
        lspz = findViewById(R.id.buy_zcd_lspz);
        lspz.setOnClickListener(click);
        bzxx = findViewById(R.id.buy_zcd_bzxx);
        findViewById(R.id.buy_zcd_submit).setOnClickListener(click);
        lastPlan=findViewById(R.id.buy_zcd_lastPlan);
        useLast=(CheckBox) findViewById(R.id.buy_useLast);
        useLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useLast();
            }
        });
        lastCphm=(ContentItem)findViewById(R.id.buy_last_cphm);
        lastZcdd=(ContentItem)findViewById(R.id.buy_last_zcdd);
        lastChmc=(ContentItem)findViewById(R.id.buy_last_chmc);
    }

    private void useLast(){
        // Both fields are cleared first, so unchecking empties them instead of restoring earlier
        // picks; checking copies place and goods from lastBean, e.g. zcck and zcckm become
        // zcckBean's code and text.
        zcckBean = new DictionaryBean();//装车地点
        zcdd.setText("");
        chmcBean = new DictionaryBean();//存货名称
        chmc.setText("");
        if(useLast.isChecked()){
            zcckBean.code=lastBean.zcck;
            zcckBean.text=lastBean.zcckm;
            zcdd.setText(zcckBean.text);
            chmcBean.code= lastBean.ggxh;
            chmcBean.text =lastBean.ggxhm;
            chmc.setText(chmcBean.text);
        }
    }
    private void save() {
        // Checks run in form order and stop at the first failure; they test the shown text, while
        // the map sends the bean codes behind it.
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
        if(StringUtil.isEmpty(lspz.getText())){
            ToastUtil.s(context, "请您选择是否使用历史磅重!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gblx", gblxBean.id);
        map.put("gblxm",gblxBean.name );
        map.put("zcphm", cphm.getText());
        // Goods type and goods name are fixed for this form, and only the goods spec comes from
        // the user's pick.
        map.put("hwlx", "001");//货物类型
        map.put("hwlxm", "生产原料");//货物类型名
        map.put("hwmc", "lcdy");//货物名称
        map.put("hwmcm", "老厂倒运");//货物名称名
        map.put("ggxh", chmcBean.code);//货物规格型号
        map.put("ggxhm", chmcBean.text);//货物规格型号名
        map.put("zcck", zcckBean.code);
        map.put("zcckm", zcckBean.text);
        map.put("zcbz", bzxx.getText());//装车备注
        // Sends the code of the yes/no choice from the historical-weight picker.
        map.put("isLspz",lspzBean.code);
        map.put("bflx","6");
        map.put("hyZcdHwId","0");
        // Sent encrypted under tag 2, whose reply is handled in onSuccess.
        postAES(2, AppConst.XSJZJSAVEDATAFORCGGB, map);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
