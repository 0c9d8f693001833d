/*
 * Screen for creating or editing a scrap-steel delivery notice. When no "bean" map comes in the
 * intent, request() fetches a default purchaser company (type 0). When a map does come in,
 * request() looks up the purchase contract by its number (type 2), and on success initData fills
 * the form from that map. The contract, car and dictionary pickers open other screens, and their
 * results come back as EventBus events handled on the main thread, which update requestMap,
 * carBean and the dictionary beans. Submit checks the fields, copies the form values and fixed
 * codes into requestMap, and posts it encrypted to the update or save endpoint; a type-1 success
 * closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.TongZhiDanChooseCar;
import com.example.ylInside.event.MapEvent;
import com.example.ylInside.event.TabFirstEvent;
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
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.FileUpload.PrepareUpLoad;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFeiGangTongZhiDan extends BaseHttpActivity {
    private View noHeTong, htxx;
    private ContentItem htbh, hthw, htgys;
    private InputLayout bzxx, hwbz, yfdj, xjdj;
    private SelectLayout sfcy, cgs, yfjs, hwmc;
    private SelectLayout fhsj, cphm;
    private PictureUpload fhpz;
    private InputLayout yfsl;
    private InputLayout sjxm;
    /**
     * Payload sent on submit. It is replaced whole when a contract is chosen, or in edit mode by
     * fBean itself, so every contract field in that map is sent along with the form values.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Record passed in as the "bean" extra; null means a new notice. It decides the request made
     * in request(), the initial photo path and the submit endpoint.
     */
    private Map<String, Object> fBean;
    //车辆信息
    private TransportBean carBean = new TransportBean();


    /**
     * Each dictionary bean keeps the code/text pair of the last choice, and submit reads codes and
     * labels from these beans rather than from the views.
     */
    private DictionaryBean sfcyBean = new DictionaryBean();//是否采样
    private DictionaryBean yfjsBean = new DictionaryBean();//运费结算
    private DictionaryBean cgsBean = new DictionaryBean();//采购商
    private DictionaryBean hwmcBean = new DictionaryBean();//货物名称


    @Override
    protected void onSuccess(int requestType, String result) {
        // Type 0, the default purchaser: it fills both the view and cgsBean, so the id and name
        // are sent even if the user never opens the purchaser picker.
        if (requestType == 0) {
            try {
                // Parse errors are only printed, which leaves the purchaser blank; submit then
                // stops at the purchaser prompt.
                BenaMapBean bean = FastJsonUtils.getBeanMap(result);
                if (bean.code == 200) {
                    cgs.setText(bean.map.get("deptName"));
                    cgsBean.deptName = String.valueOf(bean.map.get("deptName"));
                    cgsBean.id = String.valueOf(bean.map.get("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestType == 1) {
            // A non-200 submit reply does nothing, so the screen stays open with its data.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
        // Type 2, the contract lookup in edit mode. The returned id is stored as cghtId in fBean
        // before initData runs, and since initData makes requestMap the same object as fBean, the
        // id is later submitted.
        if (requestType == 2) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(result, TransportBean.class);
                if (bean.isSuccess()) {
                    fBean.put("cghtId", bean.id);
                    // The form is only filled after a successful lookup; if the lookup fails in
                    // edit mode, the fields keep their initView defaults.
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //数据字典返回
    public void onEventMainThread(DictionaryEvent event) {
        // Events without a type are ignored, and unmatched types fall through untouched. Each
        // branch keeps only the first entry of dicList.
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("sfcy")) {
            sfcyBean = event.dicList.get(0);
            sfcy.setText(sfcyBean.text);
        } else if (event.type.equals("cgs")) {
            cgsBean = event.dicList.get(0);
            cgs.setText(cgsBean.deptName);
        } else if (event.type.equals("hwmc")) {
            hwmcBean = event.dicList.get(0);
            hwmc.setText(hwmcBean.text);
        } else if (event.type.equals("yfjs")) {
            yfjsBean = event.dicList.get(0);
            yfjs.setText(yfjsBean.text);
            // Code "1" (settle freight) shows the unit-price field. Any other code clears and
            // hides it, so that a price typed earlier cannot reappear if settlement is switched
            // back on.
            if (yfjsBean.code.equals("1")) {
                yfdj.setVisibility(View.VISIBLE);
            } else {
                yfdj.setText("");
                yfdj.setVisibility(View.GONE);
            }
        }
    }

    //选择车辆监听
    public void onEventMainThread(ChooseCarEvent event) {
        // Replaces the whole car record; its ysdwName and syrId later decide whether freight
        // settlement is allowed and which driver fields are sent.
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
        sjxm.setText(carBean.syrName);
    }

    //选择合同监听
    public void onEventMainThread(MapEvent event) {
        // Contract picked: requestMap becomes the event's map, so anything put into the old map is
        // dropped. The contract's "id" is copied to cghtId, and the remark is cleared so that a
        // previous contract's remark is not kept.
        noHeTong.setVisibility(View.GONE);
        htxx.setVisibility(View.VISIBLE);
        requestMap = event.hashMap;
        requestMap.put("cghtId", requestMap.get("id"));
        htbh.setContent(requestMap.get("cghtbh"));
        hthw.setContent(requestMap.get("hwlxm") + "/" + requestMap.get("hwmcm"));
        htgys.setContent(requestMap.get("gysName"));
        bzxx.setText("");
    }


    @Override
    protected void request() {
        // Edit mode looks the contract up by the number stored under "PBh"; a new notice only
        // needs the default purchaser.
        if (fBean != null) {
            HashMap map = new HashMap();
            map.put("cghtBh", fBean.get("PBh"));
            get(2, AppConst.CGCGHTGETCGHTBYBH, map);
        } else {
            get(0, AppConst.DEPTGETPRODUCTCOMPANY);
        }
    }

    private void initData() {
        noHeTong.setVisibility(View.GONE);
        htxx.setVisibility(View.VISIBLE);

        // After this cast, requestMap and fBean are one object, so every later put also changes
        // fBean. The cast needs fBean to really be a HashMap.
        requestMap = (HashMap<String, Object>) fBean;
        // Copies "PBh" to the "cghtbh" key that the contract-picker path also uses for the number
        // display.
        requestMap.put("cghtbh", fBean.get("PBh"));
        htbh.setContent(requestMap.get("cghtbh"));
        hthw.setContent(requestMap.get("hwlxm") + "/" + requestMap.get("hwmcm"));
        htgys.setContent(requestMap.get("gysName"));
        bzxx.setText(fBean.get("bzxx"));

        //采购商
        cgsBean.id = String.valueOf(fBean.get("cgsId"));
        cgsBean.deptName = String.valueOf(fBean.get("cgsName"));
        cgs.setText(cgsBean.deptName);

        //车辆信息
        carBean.ysdwId = (String) fBean.get("ysdwId");
        carBean.ysdwName = (String) fBean.get("ysdwName");
        carBean.zcphm = (String) fBean.get("zcphm");
        carBean.syrId = (String) fBean.get("cjrId");
        carBean.syrName = (String) fBean.get("cjrName");
        carBean.lxrdh = (String) fBean.get("lxdh");

        cphm.setText(carBean.zcphm);
        sjxm.setText(carBean.syrName);

        //废钢铁
        hwmcBean.code = (String) fBean.get("ggxh");
        hwmcBean.text = (String) fBean.get("ggxhm");
        hwmc.setText(hwmcBean.text);
        yfsl.setText(fBean.get("fhjz"));
        xjdj.setText(fBean.get("xydj"));
        hwbz.setText(fBean.get("hwbz"));

        //发货时间
        fhsj.setText(fBean.get("fhsj"));
        //是否采样
        sfcyBean.code = (String) fBean.get("iscy");
        sfcyBean.text = (String) fBean.get("iscym");
        sfcy.setText(sfcyBean.text);
        //运费结算
        yfjsBean.code = (String) fBean.get("yfjs");
        yfjsBean.text = (String) fBean.get("yfjsm");
        yfjs.setText(yfjsBean.text);
        // Same show/hide rule as the freight-settlement picker, but the stored price "yfdjDp" is
        // restored when settlement is "1".
        if (yfjsBean.code.equals("1")) {
            yfdj.setText(fBean.get("yfdjDp"));
            yfdj.setVisibility(View.VISIBLE);
        } else {
            yfdj.setText("");
            yfdj.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("废钢铁通知单");
        // Registered here and unregistered in onDestroy; the picker screens' results only arrive
        // while this is registered.
        EventBus.getDefault().register(this);

        requestMap = new HashMap<>();
        fBean = (Map) getIntent().getSerializableExtra("bean");

        noHeTong = findViewById(R.id.shtzd_noht);//没选合同
        // The empty placeholder and the filled contract panel both open the contract chooser,
        // whose choice returns as a MapEvent.
        noHeTong.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(ChooseHeTong.class);
            }
        });
        htxx = findViewById(R.id.shtzd_htxx);//合同信息
        htxx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(ChooseHeTong.class);
            }
        });
        htbh = findViewById(R.id.shtzd_htbh);//合同编号
        hthw = findViewById(R.id.shtzd_hthw);//货物
        htgys = findViewById(R.id.shtzd_htgys);//供应商
        bzxx = findViewById(R.id.shtzd_htbz);//备注信息

        cgs = findViewById(R.id.shtzd_cgs);//采购商
        cgs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Top-level companies (parentId "0") listed by deptName; the choice returns as a
                // DictionaryEvent of type "cgs".
                DicMapBean mapBean = new DicMapBean(AppConst.DEPTGETCOMPANYANDCHLID);
                mapBean.dicMap.put("parentId", "0");
                openDicActivity("采购商", "cgs", "deptName", mapBean);
            }
        });

        hwmc = findViewById(R.id.shtzd_hwmc);//货物名称
        hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Searchable goods list filtered by parentCode "cghw" and code "014"; the result
                // returns as type "hwmc".
                DicMapBean mapBean = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                mapBean.dicMap.put("parentCode", "cghw");
                mapBean.dicMap.put("code", "014");
                mapBean.dicMap.put("parentId", "0");
                openSearchDicActivity("货物名称", "hwmc", mapBean);
            }
        });

        xjdj = findViewById(R.id.shtzd_xydj);//协议单价
        hwbz = findViewById(R.id.shtzd_hwbz);//货物备注

        cphm = findViewById(R.id.shtzd_cphm);//车牌号码
        cphm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The chosen car comes back as a ChooseCarEvent, which fills the plate and the
                // driver name.
                openActivity(TongZhiDanChooseCar.class);
            }
        });

        sjxm = findViewById(R.id.shtzd_sjxm);//司机姓名
        sfcy = findViewById(R.id.shtzd_sfcy);//是否采样
        sfcy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Yes/no dictionary; the choice returns as type "sfcy".
                DicMapBean mapBean = new DicMapBean(AppConst.ISYES);
                mapBean.dicMap.put("code", "isYes");
                openDicActivity("是否采样", "sfcy", mapBean);
            }
        });
        // Defaults for a new notice are sampling yes ("1") and freight settlement no ("0");
        // initData overwrites both in edit mode.
        sfcyBean.code = "1";
        sfcyBean.text = "是";
        sfcy.setText(sfcyBean.text);

        yfjs = findViewById(R.id.shtzd_yfjs);//运费结算
        yfjs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean mapBean = new DicMapBean(AppConst.ISYES);
                mapBean.dicMap.put("code", "isYes");
                mapBean.dicMap.put("parentId", "0");
                openDicActivity("运费结算", "yfjs", mapBean);
            }
        });
        yfjsBean.code = "0";
        yfjsBean.text = "否";
        yfjs.setText(yfjsBean.text);

        yfdj = findViewById(R.id.shtzd_yfdj);//运费单价
        yfdj.setLimitCount(2);
        fhsj = findViewById(R.id.shtzd_fhsj);//发货时间
        fhsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the field's current text, and the chosen time is written
                // back into the field.
                DateUtils.normalDatePicker(context, "发货时间", fhsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        fhsj.setText(time);
                    }
                });
            }
        });
        // Defaults to now; in edit mode initData replaces it with the stored "fhsj".
        fhsj.setText(DateUtils.getCurrentTime());
        yfsl = findViewById(R.id.shtzd_yfsl);//原发数量
        yfsl.setLimitCount(3);


        fhpz = findViewById(R.id.shtzd_fhpz);//发货凭证照片
        // Edit mode starts from the stored "fhPath"; String.valueOf gives the text "null" if that
        // key is missing. Picking a photo uses request code 1, which onActivityResult checks for.
        fhpz.initFile(fBean != null ? String.valueOf(fBean.get("fhPath")) : "", new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                FileUtils.chooseFile(context, 1);
            }
        });

        findViewById(R.id.shtzd_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The contract check relies on "hwlxm", which both the picker map and the
                // edit-mode map must contain.
                if (requestMap == null || StringUtil.isEmpty(String.valueOf(requestMap.get("hwlxm")))) {
                    ToastUtil.s(context, "请选择采购合同");
                    return;
                }
                if (StringUtil.isEmpty(bzxx.getText())) {
                    ToastUtil.s(context, "请输入合同备注");
                    return;
                }
                if (StringUtil.isEmpty(cgs.getText())) {
                    ToastUtil.s(context, "请选择采购商");
                    return;
                }
                if (StringUtil.isEmpty(cphm.getText())) {
                    ToastUtil.s(context, "请选择车牌号码");
                    return;
                }
                if (StringUtil.isEmpty(hwmc.getText())) {
                    ToastUtil.s(context, "请选择货物名称");
                    return;
                }
                if (StringUtil.isEmpty(yfsl.getText())) {
                    ToastUtil.s(context, "请输入原发数量");
                    return;
                }
                if (StringUtil.isEmpty(fhsj.getText())) {
                    ToastUtil.s(context, "请选择发货时间");
                    return;
                }
                if (StringUtil.isEmpty(sfcy.getText())) {
                    ToastUtil.s(context, "请选择是否采样");
                    return;
                }
                if (StringUtil.isEmpty(yfjs.getText())) {
                    ToastUtil.s(context, "请选择是否结算运费");
                    return;
                }
                // The unit price is required only when freight settlement is "1".
                if (yfjsBean.code.equals("1") && StringUtil.isEmpty(yfdj.getText())) {
                    ToastUtil.s(context, "请输入运费单价");
                    return;
                }
                // Blocks only when freight settlement is "1" and the carrier is personal, meaning
                // ysdwName is empty or "个人". Examples: "个人" with code "1" gives the toast; "个人"
                // with "0" is sent; any named company with "1" is sent.
                if ((!(StringUtil.isEmpty(carBean.ysdwName) || carBean.ysdwName.equals("个人")) || !yfjsBean.code.equals("1"))) {
                    requestMap.put("bzxx", bzxx.getText());
                    requestMap.put("cgsId", cgsBean.id);
                    requestMap.put("cgsName", cgsBean.deptName);
                    requestMap.put("fhPath", fhpz.getPath());

                    requestMap.put("fhjz", yfsl.getText());
                    requestMap.put("fhsj", fhsj.getText());
                    // The goods remark is sent under both bzxxHw and hwbz.
                    requestMap.put("bzxxHw", hwbz.getText());
                    requestMap.put("hwbz", hwbz.getText());

                    requestMap.put("xydj", xjdj.getNum());
                    requestMap.put("iscy", sfcyBean.code);
                    requestMap.put("iscym", sfcyBean.text);
                    requestMap.put("yfjs", yfjsBean.code);
                    requestMap.put("yfjsm", yfjsBean.text);
                    requestMap.put("ggxh", hwmcBean.code);
                    requestMap.put("ggxhm", hwmcBean.text);

                    // Fixed codes with their labels, sent with every notice whatever the form
                    // holds.
                    requestMap.put("isglht", "1");
                    requestMap.put("jjfs", "delivery");
                    requestMap.put("jjfsm", "交货数");
                    requestMap.put("hsxx", "bcd");
                    requestMap.put("hsxxm", "不承担");

                    requestMap.put("jlbz", "002");
                    requestMap.put("jlbzm", "收货数");
                    requestMap.put("jsfs", "001");
                    requestMap.put("jsfsm", "电汇");
                    requestMap.put("psfs", "002");
                    requestMap.put("psfsm", "供应方配送");
                    requestMap.put("zjbz", "001");
                    requestMap.put("zjbzm", "我方质检");
                    requestMap.put("hkjs", "1");
                    requestMap.put("hkjsm", "是");
                    requestMap.put("sfbc", "0");
                    requestMap.put("sfbcm", "否");
                    // Without settlement the unit price is sent as "0" instead of the hidden
                    // field's text.
                    if (yfjsBean.code.equals("1")) {
                        requestMap.put("yfdjDp", yfdj.getText());
                    } else {
                        requestMap.put("yfdjDp", "0");
                    }

                    //车辆信息
                    requestMap.put("ysdwId", carBean.ysdwId);
                    requestMap.put("ysdwName", carBean.ysdwName);
                    requestMap.put("zcphm", carBean.zcphm);

                    // A driver without an id (typed by hand, or a car record without syrId) sends
                    // only the typed name; otherwise the name, id and phone come from carBean.
                    if (StringUtil.isEmpty(carBean.syrId)) {
                        requestMap.put("cjrName", sjxm.getText());
                    } else {
                        requestMap.put("cjrName", carBean.syrName);
                        requestMap.put("cjrId", carBean.syrId);
                        requestMap.put("lxdh", carBean.lxrdh);
                    }
                    // A non-empty stored id means an update, and that id is added to the payload;
                    // otherwise a new notice is saved. Both use request type 1.
                    if (fBean != null && StringUtil.isNotEmpty(String.valueOf(fBean.get("id")))) {
                        requestMap.put("id", fBean.get("id"));
                        postAES(1, AppConst.UPDATEFGTBYID, requestMap);
                    } else {
                        postAES(1, AppConst.SHTZDSAVESHTZD, requestMap);
                    }
                } else {
                    ToastUtil.s(context, "个人车辆不允许运费结算！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches FileUtils.chooseFile above. Only the first selected path is compressed,
        // and the compressed file is then uploaded through the photo view.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            FileUtils.startCompression(context, mSelectPath.get(0), new CompressSuc() {
                @Override
                public void compressSuc(String path, Bitmap bitmap) {
                    fhpz.postFileActivity(AppConst.SHTZDFHPZFORUPLOADFILES, "0", new File(path), bitmap);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_feigangtongzhidan;
    }
}
