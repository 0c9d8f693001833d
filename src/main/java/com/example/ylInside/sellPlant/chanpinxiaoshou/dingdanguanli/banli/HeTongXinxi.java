/*
 * Collects a sales contract's fields on a form, fills several of them from the server and from
 * picker screens, and sends them in one save or update request. The quote map in the fragment
 * arguments supplies the price, goods and default customer, and request() fetches the shipper
 * company to fill the shipping side. While the fragment is registered on EventBus, DictionaryEvent
 * and AreaEvent callbacks fill the customer, sale type, settlement, region and unloading-place
 * fields. The save button checks nine fields and builds the request from the views and stored
 * beans. It posts a new save until the server returns an id, then posts updates against that id.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.AreaBean;
import com.example.ylInside.bean.AreaList;
import com.example.ylInside.event.AreaEvent;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.XYBaseActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicRequestBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：合同信息
 */

public class HeTongXinxi extends BaseHttpFragment {
    /**
     * Beans set by the pickers. Each starts empty so the save handler can read its fields before
     * any choice. initKh seeds khmcBean with the quote's customer id and name.
     */
    private DictionaryBean khmcBean = new DictionaryBean(),
            xslxBean = new DictionaryBean(),
            jsfsBean = new DictionaryBean();
    /**
     * Unloading place from the AreaEvent. Its shd-prefixed region fields are sent under the
     * xcd-prefixed keys.
     */
    private AreaBean xcddBean = new AreaBean();
    /**
     * Shipping and receiving regions, with province, city and county at indexes 0, 1 and 2; the
     * save handler reads exactly these three entries. In this code each field's text is only set
     * together with its list, so the non-empty text check before saving means the list is filled.
     */
    private ArrayList<DictionaryBean> fhdBean = new ArrayList<>(),
            shdBean = new ArrayList<>();
    private InputLayout htbh, fhf, fhdz, shdz, bzxx;
    private SelectLayout khmc, xslx, fhd, shd, jsfs, ddrq, xcdd;
    /**
     * Shipper company response from request(). Its map supplies deptId, deptName and hzf when
     * saving.
     */
    private BenaMapBean fhfMap;
    /**
     * Contract id from the first successful save; once it is set, later saves become updates.
     */
    private String htId;
    /**
     * Quote record passed in the fragment arguments under "bean". It is read for defaults and
     * copied into the save request.
     */
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_he_tong_xinxi;
    }

    /**
     * Dispatches on the request type: 0 is the shipper company, 1 a new save, 2 an update, and 3
     * the unloading-place list.
     */
    @Override
    protected void onSuccess(int type, String str) {
        if (type == 0) {
            try {
                // When this parse or the code check fails, fhfMap is left null or without data,
                // and the save handler then sends no shipper id or shipper department name.
                fhfMap = FastJsonUtils.getBeanMap(str);
                // Only a 200 code fills the shipping side: the shipper name, the joined region
                // text, the address, and fhdBean with three levels in province, city, county
                // order.
                if (fhfMap.code == 200) {
                    fhf.setText(fhfMap.map.get("deptName"));
                    // Region names are joined with no separator, province first.
                    fhd.setText("" + fhfMap.map.get("provinceName") + fhfMap.map.get("cityName") + fhfMap.map.get("countiesName"));
                    fhdz.setText(fhfMap.map.get("address"));
                    DictionaryBean b1 = new DictionaryBean();
                    b1.code = String.valueOf(fhfMap.map.get("provinceCode"));
                    b1.name = String.valueOf(fhfMap.map.get("provinceName"));
                    DictionaryBean b2 = new DictionaryBean();
                    b2.code = String.valueOf(fhfMap.map.get("cityCode"));
                    b2.name = String.valueOf(fhfMap.map.get("cityName"));
                    DictionaryBean b3 = new DictionaryBean();
                    b3.code = String.valueOf(fhfMap.map.get("countiesCode"));
                    b3.name = String.valueOf(fhfMap.map.get("countiesName"));
                    fhdBean.add(b1);
                    fhdBean.add(b2);
                    fhdBean.add(b3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1) {
            // The response body is taken as the new contract id. An empty id shows no toast and
            // leaves the next save as a new save.
            htId = FastJsonUtils.getJsonStr(str);
            if (StringUtil.isNotEmpty(htId)) {
                ((ZhuanHeTongActivity) context).skipAddHw(htId);
                ToastUtil.s(context, "保存成功");
                EventBus.getDefault().post(new TabFirstEvent());
            }
        }
        if (type == 2) {
            // An update changes no local state; only a 200 code shows the success toast.
            if (FastJsonUtils.getJsonCode(str) == 200) {
                ToastUtil.s(context, "保存成功");
            }
        }
        if (type == 3) {
            try {
                AreaList bean = FastJsonUtils.getList(str, AreaList.class);
                if (bean.isSuccess()) {
                    // The unloading-place screen opens only for a non-empty list, and the whole
                    // AreaList goes along as a serializable extra.
                    if (bean.res != null && bean.res.size() != 0) {
                        Intent intent = new Intent(context, XsXieCheDiDian.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        get(0, AppConst.DEPTGETPRODUCTCOMPANY);
    }

    /**
     * EventBus delivers this on the main thread. event.type matches the type string each picker in
     * this fragment was opened with, and a null or empty type is ignored.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        // Picking a customer takes the first selected entry and also resets the receiving region
        // and address to that customer's, rebuilding shdBean from scratch. Example: a customer in
        // province P, city C and county X sets the shd text to PCX and fills shdBean with those
        // three codes in that order.
        if (event.type.equals("khmc")) {
            shdBean.clear();
            khmcBean = event.dicList.get(0);
            khmc.setText(khmcBean.deptName);
            DictionaryBean b1 = new DictionaryBean();
            b1.code = String.valueOf(khmcBean.provinceCode);
            b1.name = String.valueOf(khmcBean.provinceName);
            DictionaryBean b2 = new DictionaryBean();
            b2.code = String.valueOf(khmcBean.cityCode);
            b2.name = String.valueOf(khmcBean.cityName);
            DictionaryBean b3 = new DictionaryBean();
            b3.code = String.valueOf(khmcBean.countiesCode);
            b3.name = String.valueOf(khmcBean.countiesName);
            shdBean.add(b1);
            shdBean.add(b2);
            shdBean.add(b3);
            shd.setText(shdBean.get(0).name + shdBean.get(1).name + shdBean.get(2).name);
            shdz.setText(khmcBean.address);
        } else if (event.type.equals("xslx")) {
            xslxBean = event.dicList.get(0);
            xslx.setText(xslxBean.name);
        } else if (event.type.equals("jsfs")) {
            jsfsBean = event.dicList.get(0);
            jsfs.setText(jsfsBean.text);
        } else if (event.type.equals("fhd")) {
            // Region results count only with exactly three levels; a shorter pick leaves the
            // previous list and text unchanged.
            if (event.dicList.size() == 3) {
                fhdBean = event.dicList;
                fhd.setText(fhdBean.get(0).name + fhdBean.get(1).name + fhdBean.get(2).name);
            }
        } else if (event.type.equals("shd")) {
            if (event.dicList.size() == 3) {
                shdBean = event.dicList;
                shd.setText(shdBean.get(0).name + shdBean.get(1).name + shdBean.get(2).name);
            }
        }
    }

    public void onEventMainThread(AreaEvent event) {
        xcddBean = event.areaBean;
        xcdd.setText(xcddBean.allName);
    }

    @Override
    protected void initView(View v) {
        // Registration comes before any picker can open, so result events reach this fragment;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // fBean must be read before initKh and initHtxx, which both use it.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        initKh(v);
        initFhf(v);
        initHtxx(v);
        v.findViewById(R.id.hetong_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Fields are checked in screen order, and the first empty one stops the save with
                // its own prompt.
                if (StringUtil.isEmpty(htbh.getText())) {
                    ToastUtil.s(context, "请输入合同编号");
                    return;
                }
                if (StringUtil.isEmpty(khmc.getText())) {
                    ToastUtil.s(context, "请选择客户名称");
                    return;
                }
                if (StringUtil.isEmpty(xslx.getText())) {
                    ToastUtil.s(context, "请选择销售类型");
                    return;
                }
                if (StringUtil.isEmpty(fhf.getText())) {
                    ToastUtil.s(context, "请输入发货方名称");
                    return;
                }
                if (StringUtil.isEmpty(fhd.getText())) {
                    ToastUtil.s(context, "请选择发货地");
                    return;
                }
                if (StringUtil.isEmpty(shd.getText())) {
                    ToastUtil.s(context, "请输入收货地");
                    return;
                }
                if (StringUtil.isEmpty(jsfs.getText())) {
                    ToastUtil.s(context, "请选择结算方式");
                    return;
                }
                if (StringUtil.isEmpty(ddrq.getText())) {
                    ToastUtil.s(context, "请选择订单日期");
                    return;
                }
                if (StringUtil.isEmpty(xcdd.getText())) {
                    ToastUtil.s(context, "请选择卸车地点");
                    return;
                }
                // isht is sent as a fixed "3", and bjdid carries the quote's id.
                Map<String, Object> map = new HashMap<>();
                map.put("isht", "3");
                map.put("bjdid", fBean.get("id"));
                map.put("cpbj", fBean.get("cpbj"));
                map.put("ddrq", ddrq.getText());
                // Without a successful shipper lookup, the three shipper-derived fields are sent
                // as null instead of throwing.
                boolean hasFhf = fhfMap != null && fhfMap.map != null;
                map.put("deptId", hasFhf ? fhfMap.map.get("id") : null);
                map.put("deptName", hasFhf ? fhfMap.map.get("deptName") : null);
                map.put("dhsj", fBean.get("dhsj"));
                map.put("fhdProvinceCode", fhdBean.get(0).code);
                map.put("fhdProvinceName", fhdBean.get(0).name);
                map.put("fhdCityCode", fhdBean.get(1).code);
                map.put("fhdCityName", fhdBean.get(1).name);
                map.put("fhdCountyCode", fhdBean.get(2).code);
                map.put("fhdCountyName", fhdBean.get(2).name);
                map.put("fhdDetail", fhdz.getText());
                map.put("fhf", fhf.getText());
                // hwdj reuses the quote's cpbj value, the same price shown in the hetong_hwdj
                // item.
                map.put("hwdj", fBean.get("cpbj"));
                map.put("hwlx", fBean.get("hwlx"));
                map.put("hwlxm", fBean.get("hwlxm"));
                map.put("hwmc", fBean.get("hwmc"));
                map.put("hwmcm", fBean.get("hwmcm"));
                map.put("hzf", hasFhf ? fhfMap.map.get("deptName") : null);
                map.put("jhbz", bzxx.getText());
                map.put("jsfs", jsfsBean.code);
                map.put("jsfsm", jsfsBean.text);
                // Until a customer is picked, these come from the bean seeded in initKh; shf
                // repeats the customer name.
                map.put("khmcId", khmcBean.id);
                map.put("khmcName", khmcBean.deptName);
                map.put("shdProvinceCode", shdBean.get(0).code);
                map.put("shdProvinceName", shdBean.get(0).name);
                map.put("shdCityCode", shdBean.get(1).code);
                map.put("shdCityName", shdBean.get(1).name);
                map.put("shdCountyCode", shdBean.get(2).code);
                map.put("shdCountyName", shdBean.get(2).name);
                map.put("shdDetail", shdz.getText());
                map.put("shf", khmcBean.deptName);
                map.put("userId", SharedPreferencesUtil.getString("userId"));
                map.put("userName", SharedPreferencesUtil.getString("userName"));
                map.put("xshtbh", htbh.getText());
                map.put("xslx", xslxBean.id);
                map.put("xslxm", xslxBean.name);
                // The xcdd text check above means an AreaEvent has already filled this bean.
                map.put("xcdProvinceCode", xcddBean.shdProvinceCode);
                map.put("xcdProvinceName", xcddBean.shdProvinceName);
                map.put("xcdCityCode", xcddBean.shdCityCode);
                map.put("xcdCityName", xcddBean.shdCityName);
                map.put("xcdCountyCode", xcddBean.shdCountyCode);
                map.put("xcdCountyName", xcddBean.shdCountyName);
                // On the first tap htId is empty, so the save is posted as type 1. The returned id
                // is stored, so the next tap adds "id" and posts as type 2 to the update endpoint.
                if (StringUtil.isNotEmpty(htId)) {
                    map.put("id", htId);
                    postAES(2, AppConst.XSXSHTUPDATEXSXSHTBYID, map);
                } else {
                    postAES(1, AppConst.XSXSHTSAVEXSXSHT, map);
                }
            }
        });
    }

    private void initFhf(View v) {
        fhf = v.findViewById(R.id.hetong_fhf);
        fhdz = v.findViewById(R.id.hetong_fhdz);
        fhd = v.findViewById(R.id.hetong_fhd);
        fhd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                getSsq("发货地", "fhd");
            }
        });
    }

    // 省/市/区三级地区选择
    private void getSsq(String title, String type) {
        // All three levels use the same area endpoint, are limited to hot entries and are sorted
        // by num ascending. Only the first level fixes parentId to 0, so results come back as
        // province, city, county.
        DicMapBean dic1 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        dic1.dicMap.put("hot", "1");
        dic1.dicMap.put("parentId", "0");
        dic1.dicMap.put("sortKey", "num");// 根据什么字段进行排序
        dic1.dicMap.put("sortOrder", "asc");// 排序方式 正序还是倒序
        DicMapBean dic2 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        dic2.dicMap.put("hot", "1");
        dic2.extraValues.put("parentId", "id");// 用上一级所选项的id作为下一级的parentId
        dic2.dicMap.put("sortKey", "num");
        dic2.dicMap.put("sortOrder", "asc");
        DicMapBean dic3 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        dic3.dicMap.put("hot", "1");
        dic3.extraValues.put("parentId", "id");
        dic3.dicMap.put("sortKey", "num");
        dic3.dicMap.put("sortOrder", "asc");
        ((XYBaseActivity) context).openDicActivity(title, type, "name", dic1, dic2, dic3);
    }

    /**
     * Fills the read-only price and goods items from the quote and wires the sale type,
     * settlement, date and unloading-place pickers.
     */
    private void initHtxx(View v) {
        ((ContentItem) v.findViewById(R.id.hetong_hwdj)).setContent(fBean.get("cpbj"), "元");
        ((ContentItem) v.findViewById(R.id.hetong_hwmc)).setContent(fBean.get("hwlxm") + "/" + fBean.get("hwmcm"));
        htbh = v.findViewById(R.id.hetong_htbh);
        xslx = v.findViewById(R.id.hetong_xslx);
        xslx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Sale type choices come from the XSDYFBZCD list with formType thtzd at the top
                // level. The result returns as the xslx event.
                DicMapBean dic = new DicMapBean(AppConst.XSDYFBZCD);
                dic.dicMap.put("formType", "thtzd");
                dic.dicMap.put("parentId", "0");
                ((XYBaseActivity) context).openDicActivity("销售类型", "xslx", "name", dic);
            }
        });
        jsfs = v.findViewById(R.id.hetong_jsfs);
        jsfs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dic = new DicMapBean(AppConst.GETSCJHSECDIC);
                dic.dicMap.put("code", "JieSuanFangShi");// 字典名称
                dic.dicMap.put("parentId", "0");
                ((XYBaseActivity) context).openDicActivity("结算方式", "jsfs", dic);
            }
        });
        ddrq = v.findViewById(R.id.hetong_ddrq);
        ddrq.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The date picker opens at the field's current text and writes the chosen date
                // straight back, with no event round trip.
                DateUtils.ymdDatePicker(context, "订单日期", ddrq.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        ddrq.setText(time);
                    }
                });
            }
        });

        xcdd = v.findViewById(R.id.hetong_xcdd);
        // Unlike the other pickers, this one first fetches the places as type 3, and onSuccess
        // opens the list.
        xcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                get(3, AppConst.XSYFBJDDETAILGETAREADICFORXSHT);
            }
        });
        bzxx = v.findViewById(R.id.hetong_bzxx);
    }

    /**
     * Seeds the customer from the quote's deptId and deptName. String.valueOf gives the text
     * "null" when a key is absent.
     */
    private void initKh(View v) {
        khmcBean.id = String.valueOf(fBean.get("deptId"));
        khmcBean.deptName = String.valueOf(fBean.get("deptName"));
        khmc = v.findViewById(R.id.hetong_khmc);
        khmc.setText(khmcBean.deptName);
        khmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Customers come from the department list with flag 4 at the top level.
                // ChooseKhActivity gets the request with search on and deptName as the shown
                // field.
                DicMapBean dic1 = new DicMapBean(AppConst.DEPTGETDEPTSBYFLAG);
                dic1.dicMap.put("parentCode", "0");
                dic1.dicMap.put("flag", "4");
                DicRequestBean bean = new DicRequestBean();
                bean.title = "客户名称";
                bean.type = "khmc";
                bean.showFont = "deptName";
                bean.needSearch = true;
                bean.dicMapBeans.add(dic1);
                Intent intent = new Intent(context, ChooseKhActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        // The receiving fields are wired here because the customer choice also fills them.
        shd = v.findViewById(R.id.hetong_shd);
        shd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                getSsq("收货地", "shd");
            }
        });
        shdz = v.findViewById(R.id.hetong_shdz);

    }

    /**
     * Unregistering stops EventBus from delivering events to the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
