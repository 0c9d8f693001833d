/*
 * Builds and submits a delivery-notice form titled 送货通知单, either blank or prefilled from a map
 * passed as the "bean" extra. Picker rows open dictionary screens, and the choices come back as
 * DictionaryEvent or ChooseCarEvent posts on EventBus. The handlers store the chosen codes in the
 * per-field DictionaryBean and TransportBean fields and show their labels. request() either copies
 * the passed map into those fields or fetches a default company with request code 0. The submit
 * button validates the form, builds a flat map from the bean fields and input texts, and posts it
 * with request code 1; onSuccess then shows a toast, notifies the first tab and closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli.ChooseKhActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicRequestBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.FileUpload.PrepareUpLoad;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in two places: the row texts the user sees, and the bean fields, which hold the
 * codes that are actually submitted. Each event-handler branch updates both, so the two stay in
 * step.
 */
public class AddTongZhiDan extends BaseHttpActivity {

    /**
     * Picker rows. On submit their text is at most checked for emptiness; the values sent come
     * from bean fields or fixed codes, not from this text.
     */
    private SelectLayout shtzd_gys, shtzd_fhd, shtzd_shd, shtzd_jsfs, cglx, hwmc, jldw, hsxx, zjbz, jlbz, cphm, sfcy, yfjs,cgs;
    /**
     * Free-text rows, most of them read straight into the submit map. shtzd_hsz and shtzd_yfdj are
     * hidden and cleared whenever their controlling picker does not need them.
     */
    private InputLayout shtzd_fhf, shtzd_fhxxdz, shtzd_shf, shtzd_shxxdz, shtzd_dzxm, shtzd_bzxx, shtzd_hwdj, shtzd_hsz, shtzd_hwbz, shtzd_sjxm, shtzd_yfdj, shtzd_yfsl;
    /**
     * Date row, defaulted to the current time in initView and sent as fhsj.
     */
    private SelectLayout shtzd_fhsj;

    /**
     * Photo uploader. Its getPath() result is sent as fhPath, and new photos reach it through
     * onActivityResult.
     */
    private PictureUpload shtzd_fhpz;

    /**
     * Map from the "bean" intent extra. Non-null means an existing notice is being edited and its
     * values prefill the form; null means a blank form.
     */
    private Map<String,Object>fBean;

    //收货地
    private ArrayList<DictionaryBean> shdBean = new ArrayList<>();

    //发货地
    private ArrayList<DictionaryBean> fhdBean = new ArrayList<>();

    //货物名称查询
    private ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();

    //计量单位查询
    private ArrayList<DictionaryBean> jldwBean = new ArrayList<>();

    //供应商
    private DictionaryBean gysBean = new DictionaryBean();

    //采购类型bean
    private DictionaryBean cglxBean = new DictionaryBean();

    //货损信息
    private DictionaryBean hsxxBean = new DictionaryBean();

    //计量标准
    private DictionaryBean jlbzBean = new DictionaryBean();

    //质检标准
    private DictionaryBean zjbzBean = new DictionaryBean();

    //车辆的信息
    private TransportBean carBean = new TransportBean();

    //是否采样
    private DictionaryBean sfcyBean = new DictionaryBean();

    //结算方式
    private DictionaryBean jsfsBean = new DictionaryBean();

    //运费结算
    private DictionaryBean yfjsBean = new DictionaryBean();

    //采购商
    private DictionaryBean cgsBean = new DictionaryBean();

    /**
     * Handles both requests this screen sends: code 0 is the default-company lookup from
     * request(), and code 1 is the save or update posted by the submit button.
     */
    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                // On a 200 reply, the returned company fills both the receiving party and cgs. Its
                // province, city and county become the three shdBean entries that submit reads by
                // index. A parsing failure is only printed, leaving whatever was set before it.
                BenaMapBean beanMap = FastJsonUtils.getBeanMap(response);
                if (beanMap.code == 200) {
                    shtzd_shf.setText(beanMap.map.get("deptName"));
                    cgs.setText(beanMap.map.get("deptName"));
                    cgsBean.deptName = String.valueOf(beanMap.map.get("deptName"));
                    cgsBean.id = String.valueOf(beanMap.map.get("id"));
                    // The leading empty string forces string concatenation, so the province, city
                    // and county names are joined with no separator.
                    shtzd_shd.setText("" + beanMap.map.get("provinceName") + beanMap.map.get("cityName") + beanMap.map.get("countiesName"));
                    shtzd_shxxdz.setText(beanMap.map.get("address"));
                    DictionaryBean provinceBean = new DictionaryBean();
                    provinceBean.code = String.valueOf(beanMap.map.get("provinceCode"));
                    provinceBean.name = String.valueOf(beanMap.map.get("provinceName"));
                    DictionaryBean cityBean = new DictionaryBean();
                    cityBean.code = String.valueOf(beanMap.map.get("cityCode"));
                    cityBean.name = String.valueOf(beanMap.map.get("cityName"));
                    DictionaryBean countyBean = new DictionaryBean();
                    countyBean.code = String.valueOf(beanMap.map.get("countiesCode"));
                    countyBean.name = String.valueOf(beanMap.map.get("countiesName"));

                    // Order matters: submit reads the province at index 0, the city at 1 and the
                    // county at 2.
                    shdBean.add(provinceBean);
                    shdBean.add(cityBean);
                    shdBean.add(countyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a 200 code closes the screen. Any other code leaves the form open for another try,
        // with no message from this method.
        if (requestCode == 1) {
            int jsonCode = FastJsonUtils.getJsonCode(response);
            if (jsonCode == 200) {
                ToastUtil.s(context, "操作成功");
                // Posted before finish() so TabFirstEvent subscribers are told of the new or
                // changed notice.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    /**
     * Receives dictionary choices and dispatches on event.type, which matches the type string
     * passed when the picker was opened, for example "hwmc" or "fhd". Each branch stores the
     * chosen bean and shows its label. The branches index into event.dicList without size checks,
     * except fhd and shd, which ignore lists that are not exactly three levels long.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) return;
        // A supplier choice also replaces the shipping party, shipping area and shipping address
        // with the supplier's own data. fhdBean is cleared first so the three new entries land at
        // indexes 0 to 2.
        if (event.type.equals("khmc")) {
            fhdBean.clear();
            gysBean = event.dicList.get(0);
            shtzd_gys.setText(gysBean.deptName);
            shtzd_fhf.setText(gysBean.deptName);
            DictionaryBean provinceBean = new DictionaryBean();
            provinceBean.code = String.valueOf(gysBean.provinceCode);
            provinceBean.name = String.valueOf(gysBean.provinceName);
            DictionaryBean cityBean = new DictionaryBean();
            cityBean.code = String.valueOf(gysBean.cityCode);
            cityBean.name = String.valueOf(gysBean.cityName);
            DictionaryBean countyBean = new DictionaryBean();
            countyBean.code = String.valueOf(gysBean.countiesCode);
            countyBean.name = String.valueOf(gysBean.countiesName);

            fhdBean.add(provinceBean);
            fhdBean.add(cityBean);
            fhdBean.add(countyBean);
            // A supplier without a province name leaves the area text empty, so submit stops at
            // the shipping-area check until an area is picked.
            if (StringUtil.isNotEmpty(fhdBean.get(0).name)) {
                shtzd_fhd.setText(fhdBean.get(0).name + fhdBean.get(1).name + fhdBean.get(2).name);
            } else {
                shtzd_fhd.setText("");
            }
            shtzd_fhxxdz.setText(gysBean.address);
        } else if (event.type.equals("cglx")) {
            cglxBean = event.dicList.get(0);
            cglx.setText(cglxBean.name);
        } else if (event.type.equals("jldw")) {
            // Unit picks arrive as two levels, shown for example as 重量/吨 and sent as jjdw and
            // jjdwEr.
            jldwBean = event.dicList;
            jldw.setText(jldwBean.get(0).text + "/" + jldwBean.get(1).text);
        } else if (event.type.equals("fhd") && event.dicList.size() == 3) {
            fhdBean = event.dicList;
            shtzd_fhd.setText(fhdBean.get(0).name + fhdBean.get(1).name + fhdBean.get(2).name);
        } else if (event.type.equals("shd") && event.dicList.size() == 3) {
            shdBean = event.dicList;
            shtzd_shd.setText(shdBean.get(0).name + shdBean.get(1).name + shdBean.get(2).name);
        } else if (event.type.equals("hwmc")) {
            // Goods arrive as three levels, sent as hwlx, hwmc and ggxh. The first level then
            // decides the sampling row through controllSfcy.
            chmcBeans = event.dicList;
            hwmc.setText(chmcBeans.get(0).text + "/" + chmcBeans.get(1).text + "/" + chmcBeans.get(2).text);
            controllSfcy();
        } else if (event.type.equals("hsxx")) {
            hsxxBean = event.dicList.get(0);
            hsxx.setText(hsxxBean.text);
            // Only codes blcd and zdds need the extra hsz input. For any other code it is cleared
            // and hidden, so a stale value cannot remain.
            if (hsxxBean.code.equals("blcd") || hsxxBean.code.equals("zdds")) {
                shtzd_hsz.setVisibility(View.VISIBLE);
            } else {
                shtzd_hsz.setText("");
                shtzd_hsz.setVisibility(View.GONE);
            }
        } else if (event.type.equals("zjbz")) {
            zjbzBean = event.dicList.get(0);
            zjbz.setText(zjbzBean.text);
        } else if (event.type.equals("jlbz")) {
            jlbzBean = event.dicList.get(0);
            jlbz.setText(jlbzBean.text);
        } else if (event.type.equals("sfcy")) {
            sfcyBean = event.dicList.get(0);
            sfcy.setText(sfcyBean.text);
        } else if (event.type.equals("jsfs")) {
            jsfsBean = event.dicList.get(0);
            shtzd_jsfs.setText(jsfsBean.text);
        }else if(event.type.equals("cgs")){
            cgsBean=event.dicList.get(0);
            cgs.setText(cgsBean.deptName);
        } else if (event.type.equals("yfjs")) {
            yfjsBean = event.dicList.get(0);
            yfjs.setText(yfjsBean.text);
            // Code 1 turns on the freight price input, which submit then requires and sends as
            // yfdjDp. Other codes clear and hide it.
            if (yfjsBean.code.equals("1")) {
                shtzd_yfdj.setVisibility(View.VISIBLE);
            } else {
                shtzd_yfdj.setText("");
                shtzd_yfdj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Derives the sampling choice from the first goods level: code 002 hides the row and forces
     * 0/否, while any other code shows it and resets it to 1/是. It runs after each goods pick, so
     * it overrides a sampling value chosen earlier. For example, picking goods whose first level
     * is 002 submits iscy 0 with the row hidden. It needs chmcBeans to be filled.
     */
    private void controllSfcy() {
        if (chmcBeans.get(0).code.equals("002")) {
            sfcy.setVisibility(View.GONE);
            sfcyBean.code="0";
            sfcyBean.text="否";
        } else {
            sfcy.setVisibility(View.VISIBLE);
            sfcyBean.code="1";
            sfcyBean.text="是";
        }
        sfcy.setText(sfcyBean.text);
    }

    /**
     * The chosen vehicle replaces carBean entirely. Its plate and holder name fill cphm and
     * shtzd_sjxm, and its ysdwName later decides whether freight settlement is allowed.
     */
    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
        shtzd_sjxm.setText(carBean.syrName);
    }


    /**
     * Chooses the starting data. In edit mode the passed map fills the form with no network call;
     * otherwise a company lookup with request code 0 fills the receiving side.
     */
    @Override
    protected void request() {

        if(fBean!=null){
            initData();
        }else {
            get(0, AppConst.DEPTGETPRODUCTCOMPANY);
        }
    }

    //初始化数据
    private void initData() {
        // Copies an existing notice back into the form, largely using the same keys the submit map
        // writes. The (String) casts need those values to be strings or absent. The hsxx and yfjs
        // codes must be present, because they are compared with equals below. It writes into views
        // that initView looks up, so initView must have run first.
        gysBean.id= (String) fBean.get("gysId");
        gysBean.deptName= (String) fBean.get("gysName");
        shtzd_gys.setText(gysBean.deptName);

        shtzd_fhf.setText(fBean.get("fhf"));

        DictionaryBean provinceBean = new DictionaryBean();
        provinceBean.code = String.valueOf(fBean.get("fhdProvinceCode"));
        provinceBean.name = String.valueOf(fBean.get("fhdProvinceName"));
        DictionaryBean cityBean = new DictionaryBean();
        cityBean.code = String.valueOf(fBean.get("fhdCityCode"));
        cityBean.name = String.valueOf(fBean.get("fhdCityName"));
        DictionaryBean countyBean = new DictionaryBean();
        countyBean.code = String.valueOf(fBean.get("fhdCountyCode"));
        countyBean.name = String.valueOf(fBean.get("fhdCountyName"));

        fhdBean.add(provinceBean);
        fhdBean.add(cityBean);
        fhdBean.add(countyBean);
        if (StringUtil.isNotEmpty(fhdBean.get(0).name)) {
            shtzd_fhd.setText(fhdBean.get(0).name + fhdBean.get(1).name + fhdBean.get(2).name);
        } else {
            shtzd_fhd.setText("");
        }
        shtzd_fhxxdz.setText(fBean.get("fhdDetail"));

        cgsBean.id=String.valueOf(fBean.get("cgsId"));
        cgsBean.deptName=String.valueOf(fBean.get("cgsName"));
        cgs.setText(cgsBean.deptName);
        shtzd_shf.setText(fBean.get("shf"));
        shtzd_shd.setText("" + fBean.get("shdProvinceName") + fBean.get("shdCityName") + fBean.get("shdCountyName"));
        shtzd_shxxdz.setText(fBean.get("shdDetail"));

        DictionaryBean shdProvinceBean = new DictionaryBean();
        shdProvinceBean.code = String.valueOf(fBean.get("shdProvinceCode"));
        shdProvinceBean.name = String.valueOf(fBean.get("shdProvinceName"));
        DictionaryBean shdCityBean = new DictionaryBean();
        shdCityBean.code = String.valueOf(fBean.get("shdCityCode"));
        shdCityBean.name = String.valueOf(fBean.get("shdCityName"));
        DictionaryBean shdCountyBean = new DictionaryBean();
        shdCountyBean.code = String.valueOf(fBean.get("shdCountyCode"));
        shdCountyBean.name = String.valueOf(fBean.get("shdCountyName"));

        // shdBean is filled in the same province, city, county order that submit indexes.
        shdBean.add(shdProvinceBean);
        shdBean.add(shdCityBean);
        shdBean.add(shdCountyBean);

        // cglxBean is restored by id and name, matching the flowId and flowName keys that submit
        // sends.
        cglxBean.id= (String) fBean.get("flowId");
        cglxBean.name= (String) fBean.get("flowName");
        cglx.setText(cglxBean.name);

        shtzd_dzxm.setText(fBean.get("dzxm"));
        shtzd_bzxx.setText(fBean.get("bzxx"));

       // String.valueOf keeps these codes non-null, so the 002 comparison below cannot throw on a
       // missing value.
       chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("hwlx")),String.valueOf(fBean.get("hwlxm"))));
       chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("hwmc")),String.valueOf(fBean.get("hwmcm"))));
       chmcBeans.add(new DictionaryBean(String.valueOf(fBean.get("ggxh")),String.valueOf(fBean.get("ggxhm"))));
        hwmc.setText(chmcBeans.get(0).text+"/"+chmcBeans.get(1).text+"/"+chmcBeans.get(2).text);

       // Only visibility follows the goods type here; sfcyBean is taken from the saved iscy value
       // further down.
       if(chmcBeans.get(0).code.equals("002")){
           sfcy.setVisibility(View.GONE);
       }else {
           sfcy.setVisibility(View.VISIBLE);
       }

        // Clears the weight/ton default pair added in initView, so indexes 0 and 1 hold the saved
        // units and not the defaults.
        jldwBean.clear();
       jldwBean.add(new DictionaryBean(String.valueOf(fBean.get("jjdw")),String.valueOf(fBean.get("jjdwm"))));
       jldwBean.add(new DictionaryBean(String.valueOf(fBean.get("jjdwEr")),String.valueOf(fBean.get("jjdwmEr"))));
       jldw.setText(jldwBean.get(0).text+"/"+jldwBean.get(1).text);

        jsfsBean.code= (String) fBean.get("jsfs");
        jsfsBean.text= (String) fBean.get("jsfsm");
        shtzd_jsfs.setText(jsfsBean.text);

        shtzd_hwdj.setText(fBean.get("hwdj"));

        hsxxBean.code= (String) fBean.get("hsxx");
        hsxxBean.text= (String) fBean.get("hsxxm");
        hsxx.setText(hsxxBean.text);

        // Same hsz rule as the event handler, except that the saved hsxxHsz value is restored when
        // the input is shown.
        if (hsxxBean.code.equals("blcd") || hsxxBean.code.equals("zdds")) {
            shtzd_hsz.setVisibility(View.VISIBLE);
            shtzd_hsz.setText(fBean.get("hsxxHsz"));
        } else {
            shtzd_hsz.setText("");
            shtzd_hsz.setVisibility(View.GONE);
        }

        zjbzBean.code= (String) fBean.get("zjbz");
        zjbzBean.text= (String) fBean.get("zjbzm");
        zjbz.setText(zjbzBean.text);

        jlbzBean.code= (String) fBean.get("jlbz");
        jlbzBean.text= (String) fBean.get("jlbzm");
        jlbz.setText(jlbzBean.text);

        shtzd_hwbz.setText(fBean.get("hwbz"));

        // Rebuilds the vehicle from flat keys, with cjrId becoming syrId. A saved notice that has
        // a driver id resends name, id and phone; one without falls back to the typed driver name
        // at submit.
        carBean.ysdwId= (String) fBean.get("ysdwId");
        carBean.ysdwName= (String) fBean.get("ysdwName");
        carBean.zcphm= (String) fBean.get("zcphm");
        carBean.syrId= (String) fBean.get("cjrId");
        carBean.syrName= (String) fBean.get("cjrName");
        carBean.lxrdh= (String) fBean.get("lxdh");
        cphm.setText(carBean.zcphm);
        shtzd_sjxm.setText(carBean.syrName);

        sfcyBean.code= (String) fBean.get("iscy");
        sfcyBean.text= (String) fBean.get("iscym");
        sfcy.setText(sfcyBean.text);

        yfjsBean.code= (String) fBean.get("yfjs");
        yfjsBean.text= (String) fBean.get("yfjsm");
        yfjs.setText(yfjsBean.text);
        // yfdjDp is restored only when freight settlement is on, matching submit, which sends it
        // only in that case.
        if (yfjsBean.code.equals("1")) {
            shtzd_yfdj.setText(fBean.get("yfdjDp"));
            shtzd_yfdj.setVisibility(View.VISIBLE);
        } else {
            shtzd_yfdj.setText("");
            shtzd_yfdj.setVisibility(View.GONE);
        }

        // Overwrites the current-time default set in initView. The quantity row is filled from the
        // fhjz key that submit writes.
        shtzd_fhsj.setText(fBean.get("fhsj"));
        shtzd_yfsl.setText(fBean.get("fhjz"));

    }

    /**
     * Looks up every row, wires its picker and sets defaults. It registers with EventBus before
     * any picker can be opened, so choices reach the onEventMainThread handlers; onDestroy
     * unregisters.
     */
    @Override
    protected void initView() {
        setTitleStr("送货通知单");
        EventBus.getDefault().register(this);
        // Unchecked cast of the optional "bean" extra. It is null for a new notice, which sends
        // request() and submit down the create path.
        fBean= (Map<String, Object>) getIntent().getSerializableExtra("bean");

        shtzd_gys = findViewById(R.id.shtzd_gys);
        shtzd_gys.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The supplier picker uses ChooseKhActivity with search enabled instead of
                // openDicActivity. parentCode 0 and flag 3 are sent to DEPTGETDEPTSBYFLAG, and
                // type khmc routes the result to the supplier branch of the event handler.
                DicMapBean dicBean = new DicMapBean(AppConst.DEPTGETDEPTSBYFLAG);
                dicBean.dicMap.put("parentCode", "0");
                dicBean.dicMap.put("flag", "3");
                DicRequestBean requestBean = new DicRequestBean();
                requestBean.title = "供应商名";
                requestBean.type = "khmc";
                requestBean.showFont = "deptName";
                requestBean.needSearch = true;
                requestBean.dicMapBeans.add(dicBean);
                Intent intent = new Intent(context, ChooseKhActivity.class);
                intent.putExtra("bean", requestBean);
                startActivity(intent);
            }
        });

        cgs=findViewById(R.id.shtzd_cgs);
        cgs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Picks cgs from DEPTGETCOMPANYANDCHLID starting at parentId 0. The chosen bean's
                // deptName and id are what submit sends.
                DicMapBean dicBean = new DicMapBean(AppConst.DEPTGETCOMPANYANDCHLID);
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("采购商", "cgs", "deptName", dicBean);
            }
        });

        shtzd_fhf = findViewById(R.id.shtzd_fhf);
        shtzd_fhd = findViewById(R.id.shtzd_fhd);
        shtzd_fhd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Both area rows share getSsq; only the type differs, which routes the result to
                // the fhd or the shd branch.
                getSsq("发货地", "fhd");
            }
        });
        shtzd_fhxxdz = findViewById(R.id.shtzd_fhxxdz);

        shtzd_shf = findViewById(R.id.shtzd_shf);
        shtzd_shd = findViewById(R.id.shtzd_shd);
        shtzd_shd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                getSsq("收货地", "shd");
            }
        });
        shtzd_shxxdz = findViewById(R.id.shtzd_shxxdz);

        cglx = findViewById(R.id.shtzd_cglx);
        cglx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Sends formType shtzd with parentId 0 to XSDYFBZCD. The chosen bean's id and name
                // become flowId and flowName on submit.
                DicMapBean dicBean = new DicMapBean(AppConst.XSDYFBZCD);
                dicBean.dicMap.put("formType", "shtzd");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("采购类型", "cglx", "name", dicBean);
            }
        });
        shtzd_dzxm = findViewById(R.id.shtzd_dzxm);
        shtzd_bzxx = findViewById(R.id.shtzd_bzxx);

        hwmc = findViewById(R.id.shtzd_hwmc);
        hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // A three-level chained pick. The first level is fixed to parentId 0 under code
                // cghw, and the two later levels carry an extraValues entry mapping parentId to id
                // instead of a fixed parent. This yields the three entries the hwmc branch
                // expects.
                DicMapBean dicBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicBean.dicMap.put("code", "cghw");
                dicBean.dicMap.put("parentId", "0");
                DicMapBean nameBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                nameBean.dicMap.put("code", "cghw");
                nameBean.extraValues.put("parentId", "id");
                DicMapBean specBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                specBean.dicMap.put("code", "cghw");
                specBean.extraValues.put("parentId", "id");
                openSearchDicActivity("货物名称", "hwmc", dicBean, nameBean, specBean);
            }
        });

        jldw = findViewById(R.id.shtzd_jldw);
        jldw.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Two-level version of the same chaining, under code jjdw.
                DicMapBean dicBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicBean.dicMap.put("code", "jjdw");
                dicBean.dicMap.put("parentId", "0");
                DicMapBean childBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                childBean.dicMap.put("code", "jjdw");
                childBean.extraValues.put("parentId", "id");
                openDicActivity("计量单位", "jldw", dicBean, childBean);
            }
        });
        // Defaults the unit to codes weight/001, shown as 重量/吨, so a new notice can pass the unit
        // check without opening the picker.
        jldwBean.add(new DictionaryBean("weight", "重量"));
        jldwBean.add(new DictionaryBean("001", "吨"));
        jldw.setText(jldwBean.get(0).text + "/" + jldwBean.get(1).text);

        shtzd_jsfs=findViewById(R.id.shtzd_jsfs);
        shtzd_jsfs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.ISYES);
                dicBean.dicMap.put("code", "JieSuanFangShi");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("结算方式", "jsfs", dicBean);
            }
        });

        shtzd_hwdj = findViewById(R.id.shtzd_hwdj);
        shtzd_hwdj.setLimitCount(2);

        hsxx = findViewById(R.id.shtzd_hsxx);
        hsxx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicBean.dicMap.put("code", "hsxx");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("货损信息", "hsxx", dicBean);
            }
        });
        shtzd_hsz = findViewById(R.id.shtzd_hsz);
        shtzd_hsz.setLimitCount(3);

        zjbz = findViewById(R.id.shtzd_zjbz);
        zjbz.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.ISYES);
                dicBean.dicMap.put("code", "ZhiJianBiaoZhun");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("质检标准", "zjbz", dicBean);
            }
        });

        jlbz = findViewById(R.id.shtzd_jlbz);
        jlbz.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.GETSCJHSECDIC);
                dicBean.dicMap.put("code", "JiLiangBiaoZhun");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("计量标准", "jlbz", dicBean);
            }
        });
        shtzd_hwbz = findViewById(R.id.shtzd_hwbz);

        cphm = findViewById(R.id.shtzd_cphm);
        cphm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(TongZhiDanChooseCar.class);
            }
        });
        shtzd_sjxm = findViewById(R.id.shtzd_sjxm);

        sfcy = findViewById(R.id.shtzd_sfcy);
        sfcy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.ISYES);
                dicBean.dicMap.put("code", "isYes");
                openDicActivity("是否采样", "sfcy", dicBean);
            }
        });
        // Sampling defaults to 1/是, the same value controllSfcy sets for goods whose first level
        // is not 002.
        sfcyBean.code = "1";
        sfcyBean.text = "是";
        sfcy.setText(sfcyBean.text);

        yfjs = findViewById(R.id.shtzd_yfjs);
        yfjs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicBean = new DicMapBean(AppConst.ISYES);
                dicBean.dicMap.put("code", "isYes");
                dicBean.dicMap.put("parentId", "0");
                openDicActivity("运费结算", "yfjs", dicBean);
            }
        });
        // Freight settlement defaults to 0/否, so the freight price input is not required until
        // yfjs is changed to 1.
        yfjsBean.code = "0";
        yfjsBean.text = "否";
        yfjs.setText(yfjsBean.text);

        shtzd_yfdj = findViewById(R.id.shtzd_yfdj);
        shtzd_yfdj.setLimitCount(2);

        shtzd_fhsj = findViewById(R.id.shtzd_fhsj);
        shtzd_fhsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The date picker opens at the row's current text, which starts as the current
                // time set below.
                DateUtils.normalDatePicker(context, "发货时间", shtzd_fhsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String s) {
                        shtzd_fhsj.setText(s);
                    }
                });
            }
        });
        shtzd_fhsj.setText(DateUtils.getCurrentTime());

        shtzd_yfsl = findViewById(R.id.shtzd_yfsl);
        shtzd_yfsl.setLimitCount(3);

        shtzd_fhpz = findViewById(R.id.shtzd_fhpz);
        // In edit mode the saved fhPath seeds the uploader. Choosing a file launches
        // FileUtils.chooseFile with request code 1, which onActivityResult matches.
        shtzd_fhpz.initFile(fBean!=null?String.valueOf(fBean.get("fhPath")):"", new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                //开始选择文件
                FileUtils.chooseFile(context, 1);
            }
        });

        //提交
        findViewById(R.id.shtzd_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in form order and stop at the first failure with a toast, so nothing
                // is posted until every required field passes. Optional inputs such as dzxm, bzxx
                // and hwbz are never checked.
                if (StringUtil.isEmpty(shtzd_gys.getText())) {
                    ToastUtil.s(context, "请选择供应商名");
                    return;
                }
                if (StringUtil.isEmpty(cgs.getText())) {
                    ToastUtil.s(context, "请选择采购商");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_fhf.getText())) {
                    ToastUtil.s(context, "请输入发货方");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_fhd.getText())) {
                    ToastUtil.s(context, "请选择发货地");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_shf.getText())) {
                    ToastUtil.s(context, "请输入收货方");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_shd.getText())) {
                    ToastUtil.s(context, "请选择收货地");
                    return;
                }
                if (StringUtil.isEmpty(cglx.getText())) {
                    ToastUtil.s(context, "请选择采购类型");
                    return;
                }
                if (StringUtil.isEmpty(hwmc.getText())) {
                    ToastUtil.s(context, "请选择货物名称");
                    return;
                }
                // Reached only after hwmc has text, so chmcBeans holds the chosen levels. A second
                // level with code 014 and text 废钢铁 is refused; the same code with another label
                // passes.
                if (chmcBeans.get(1).code.equals("014") && chmcBeans.get(1).text.equals("废钢铁")) {
                    ToastUtil.s(context, "该送货通知单暂不支持废钢铁");
                    return;
                }
                if (StringUtil.isEmpty(jldw.getText())) {
                    ToastUtil.s(context, "请选择计量单位");
                    return;
                }
                if (StringUtil.isEmpty(yfjs.getText())) {
                    ToastUtil.s(context, "请选择是否结算运费");
                    return;
                }
                // yfdj is hidden unless yfjs is 1, so its emptiness only matters in that case.
                if (yfjsBean.code.equals("1") && StringUtil.isEmpty(shtzd_yfdj.getText())) {
                    ToastUtil.s(context, "请输入运费单价");
                    return;
                }
                // The vehicle must be chosen before the next check reads carBean.ysdwName. With
                // freight settlement on, a car whose ysdwName is empty or 个人 is refused; for
                // example, yfjs 1 with ysdwName 个人 stops here.
                if (StringUtil.isEmpty(cphm.getText())) {
                    ToastUtil.s(context, "请选择车牌号码");
                    return;
                }
                //运输单位为空或为个人的车辆不能结算运费
                if ((StringUtil.isEmpty(carBean.ysdwName) || carBean.ysdwName.equals("个人")) && yfjsBean.code.equals("1")) {
                    ToastUtil.s(context,"个人车辆不允许运费结算！");
                    return;
                }
                if (StringUtil.isEmpty(sfcy.getText())) {
                    ToastUtil.s(context, "请选择是否采样");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_fhsj.getText())) {
                    ToastUtil.s(context, "请选择发货时间");
                    return;
                }
                if (StringUtil.isEmpty(shtzd_yfsl.getText())) {
                    ToastUtil.s(context, "请输入原发数量");
                    return;
                }
                // Builds the payload from bean fields and input texts. fhdBean, shdBean and
                // chmcBeans must each hold three entries and jldwBean two, or the get calls throw.
                // The shipping area is sent twice, as fhd* keys and as zcd* keys.
                HashMap map = new HashMap<>();
                map.put("bzxx",shtzd_bzxx.getText());
                map.put("cgsId",cgsBean.id);
                map.put("cgsName",cgsBean.deptName);
                map.put("dzxm",shtzd_dzxm.getText());
                map.put("fhPath",shtzd_fhpz.getPath());
                map.put("fhdCityCode",fhdBean.get(1).code);
                map.put("fhdCityName",fhdBean.get(1).name);
                map.put("fhdCountyCode",fhdBean.get(2).code);
                map.put("fhdCountyName",fhdBean.get(2).name);
                map.put("fhdDetail",shtzd_fhxxdz.getText());
                map.put("fhdProvinceCode",fhdBean.get(0).code);
                map.put("fhdProvinceName",fhdBean.get(0).name);
                map.put("fhf",shtzd_fhf.getText());
                map.put("fhjz",shtzd_yfsl.getText());
                map.put("fhsj",shtzd_fhsj.getText());
                map.put("flowId",cglxBean.id);
                map.put("flowName",cglxBean.name);
                map.put("ggxh",chmcBeans.get(2).code);
                map.put("ggxhm",chmcBeans.get(2).text);
                map.put("gysId",gysBean.id);
                map.put("gysName",gysBean.deptName);
                // hsxx, hwdj, jlbz, jsfs, jjfs, psfs and zjbz go out as fixed codes with their
                // labels, independent of the hsxx, jlbz, jsfs and zjbz pickers and the hwdj input.
                map.put("hsxx","bcd");
                map.put("hsxxm","不承担");
                map.put("bzxxHw",shtzd_hwbz.getText());
                map.put("hwbz",shtzd_hwbz.getText());
                map.put("hwdj","0");
                map.put("hwlx",chmcBeans.get(0).code);
                map.put("hwlxm",chmcBeans.get(0).text);
                map.put("hwmc",chmcBeans.get(1).code);
                map.put("hwmcm",chmcBeans.get(1).text);
                map.put("iscy",sfcyBean.code);
                map.put("iscym",sfcyBean.text);
                map.put("jjdw",jldwBean.get(0).code);
                map.put("jjdwm",jldwBean.get(0).text);
                map.put("jjdwEr",jldwBean.get(1).code);
                map.put("jjdwmEr",jldwBean.get(1).text);
                map.put("jlbz","002");
                map.put("jlbzm","收货数");
                map.put("jsfs","001");
                map.put("jsfsm","电汇");
                map.put("shdCityCode",shdBean.get(1).code);
                map.put("shdCityName",shdBean.get(1).name);
                map.put("shdCountyCode",shdBean.get(2).code);
                map.put("shdCountyName",shdBean.get(2).name);
                map.put("shdDetail",shtzd_shxxdz.getText());
                map.put("shdProvinceCode",shdBean.get(0).code);
                map.put("shdProvinceName",shdBean.get(0).name);
                map.put("shf",shtzd_shf.getText());
                map.put("yfjs",yfjsBean.code);
                map.put("yfjsm",yfjsBean.text);
                map.put("jjfs","delivery");
                map.put("jjfsm","交货数");
                // yfdjDp is added only when freight settlement is on; otherwise the key is absent,
                // not empty.
                if(yfjsBean.code.equals("1")){
                    map.put("yfdjDp",shtzd_yfdj.getText());
                }
                map.put("psfs","002");
                map.put("psfsm","供应方配送");
                map.put("ysdwId",carBean.ysdwId);
                map.put("ysdwName",carBean.ysdwName);
                map.put("zcphm",carBean.zcphm);
                // Without a driver id from the car choice, only the typed driver name is sent.
                // With one, the car's name, id and phone are sent and the typed text is ignored.
                if (StringUtil.isEmpty(carBean.syrId)) {
                    map.put("cjrName",shtzd_sjxm.getText());
                } else {
                    map.put("cjrName",carBean.syrName);
                    map.put("cjrId",carBean.syrId);
                    map.put("lxdh",carBean.lxrdh);
                }
                map.put("zcdCityCode",fhdBean.get(1).code);
                map.put("zcdCityName",fhdBean.get(1).name);
                map.put("zcdCountyCode",fhdBean.get(2).code);
                map.put("zcdCountyName",fhdBean.get(2).name);
                map.put("zcdProvinceCode",fhdBean.get(0).code);
                map.put("zcdProvinceName",fhdBean.get(0).name);
                map.put("zjbz","001");
                map.put("zjbzm","我方质检");
                // An edit with an id updates that notice and includes the id; otherwise a new
                // notice is saved. Both posts use request code 1, so onSuccess closes the screen
                // after either.
                if(fBean!=null&&StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))){
                    map.put("id", fBean.get("id"));
                    postAES(1, AppConst.SHTZDUPDATESHTZDBYID, map);
                }else {
                    postAES(1, AppConst.SHTZDSAVESHTZD, map);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches FileUtils.chooseFile(context, 1) from the uploader, and cancelled
        // picks are ignored. Only the first selected path is used: it is compressed, then the
        // compressed file and bitmap are uploaded by shtzd_fhpz.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("select_result");
            FileUtils.startCompression(context, list.get(0), new CompressSuc() {
                @Override
                public void compressSuc(String path, Bitmap bitmap) {
                    shtzd_fhpz.postFileActivity(AppConst.SHTZDFHPZFORUPLOADFILES, "0", new File(path), bitmap);
                }
            });
        }
    }

    /**
     * Opens a three-level province, city and county picker, with each level sorted by num
     * ascending. The first level starts at parentId 0, and the later two carry an extraValues
     * mapping of parentId to id. The result returns as a DictionaryEvent of the given type, which
     * the fhd and shd branches accept only with all three levels.
     */
    private void getSsq(String title, String type) {
        DicMapBean provinceBean = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        provinceBean.dicMap.put("parentId", "0");
        provinceBean.dicMap.put("sortKey", "num");
        provinceBean.dicMap.put("sortOrder", "asc");
        DicMapBean cityBean = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        cityBean.extraValues.put("parentId", "id");
        cityBean.dicMap.put("sortKey", "num");
        cityBean.dicMap.put("sortOrder", "asc");

        DicMapBean countyBean = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        countyBean.extraValues.put("parentId", "id");
        countyBean.dicMap.put("sortKey", "num");
        countyBean.dicMap.put("sortOrder", "asc");
        context.openDicActivity(title, type, "name", provinceBean, cityBean, countyBean);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in initView so EventBus no longer holds this finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_tongzhidan;
    }
}
