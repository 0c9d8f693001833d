/*
 * Builds the contract-info form for an order and collects it for submission. request() loads the
 * buyer company as call 0. When that call succeeds, it fills the receiving side and then loads the
 * supplier by the order's deptId as call 1 to fill the shipping side, so the two lookups always
 * run in that order. Choices for purchase type, transport, units and both places return through
 * EventBus as DictionaryEvent keyed by type, and a loading place arrives as AreaEvent. getHtXx()
 * validates the fields and turns them, together with the chosen beans, into the map the host
 * screen submits.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.AreaBean;
import com.example.ylInside.bean.AreaList;
import com.example.ylInside.event.AreaEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.XYBaseActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 采购办理单详情---合同信息
 */
public class CgHeTongXinXi extends BaseHttpFragment {

    private InputLayout htbh;//合同编号
    private SelectLayout cglx;//采购类型
    private InputLayout bzxx;//备注信息
    private SelectLayout ysfs;//运输方式
    private SelectLayout jldw;//计量单位
    private SelectLayout zcdd;//裝車地点
    private InputLayout fhf;//发货方
    private SelectLayout fhd;//发货地
    private InputLayout fhdz;//发货地址
    private InputLayout shf;//收货方
    private SelectLayout shd;//收货地
    private InputLayout shdz;//收货地址
    private InputLayout dzxm;//答收人姓名
    private Map<String, Object> fBean;
    /**
     * Created up front so getHtXx can read them before any pick is made.
     */
    private DictionaryBean cglxBean = new DictionaryBean();
    /**
     * Buyer company reply from call 0; it stays null until that call succeeds.
     */
    private BenaMapBean shfMap;
    /**
     * Supplier company reply from call 1; it stays null until that call succeeds.
     */
    private BenaMapBean fhfMap;
    private DictionaryBean ysfsBean = new DictionaryBean();
    private AreaBean zcddBean = new AreaBean();
    /**
     * After a pick it holds two entries, the main unit then the second unit, which are read at
     * indexes 0 and 1.
     */
    private ArrayList<DictionaryBean> jldwBean = new ArrayList<>();
    /**
     * Province, city and county at indexes 0 to 2, filled either by call 1 or by a three-level
     * pick.
     */
    private ArrayList<DictionaryBean> fhdBean = new ArrayList<>();
    private ArrayList<DictionaryBean> shdBean = new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_he_tong_xin_xi;
    }

    @Override
    protected void request() {
        get(0, AppConst.DEPTGETPRODUCTCOMPANY);//查询收货方企业信息
    }


    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                // Parsing sits inside the try, so a failure only prints the trace and skips the
                // follow-up supplier lookup.
                shfMap = FastJsonUtils.getBeanMap(response);
                if (shfMap.code == 200) {
                    shf.setText(shfMap.map.get("deptName"));
                    // The place text joins the province, city and county names with nothing
                    // between them, so names A, B and C show as ABC.
                    shd.setText((shfMap.map.get("provinceName") + "" + shfMap.map.get("cityName") + "" + shfMap.map.get("countiesName")));
                    shdz.setText(shfMap.map.get("address"));
                    DictionaryBean bean=new DictionaryBean();
                    bean.code=String.valueOf(shfMap.map.get("provinceCode"));
                    bean.name=String.valueOf(shfMap.map.get("provinceName"));
                    DictionaryBean bean2=new DictionaryBean();
                    bean2.code=String.valueOf(shfMap.map.get("cityCode"));
                    bean2.name=String.valueOf(shfMap.map.get("cityName"));

                    DictionaryBean bean3=new DictionaryBean();
                    bean3.code=String.valueOf(shfMap.map.get("countiesCode"));
                    bean3.name=String.valueOf(shfMap.map.get("countiesName"));
                    // Entries are appended rather than replaced, and getHtXx reads only indexes 0
                    // to 2.
                    shdBean.add(bean);
                    shdBean.add(bean2);
                    shdBean.add(bean3);
                    Map<String, Object> params = new HashMap<>();
                    // The supplier call starts only after the buyer lookup succeeds, so if call 0
                    // fails the shipping side stays empty.
                    params.put("id", fBean.get("deptId"));
                    get(1, AppConst.DEPTGETDEPTBYDEPTID, params);//根据供应商企业id查询企业基本信息
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            try {
                fhfMap=  FastJsonUtils.getBeanMap(response);
                // Shapes the reply the same way as call 0 but for the shipping side; no further
                // call follows.
                if (fhfMap.code == 200) {
                    fhf.setText(fhfMap.map.get("deptName"));
                    fhd.setText((fhfMap.map.get("provinceName") + "" + fhfMap.map.get("cityName") + "" + fhfMap.map.get("countiesName")));
                    fhdz.setText(fhfMap.map.get("address"));
                    DictionaryBean bean=new DictionaryBean();
                    bean.code=String.valueOf(fhfMap.map.get("provinceCode"));
                    bean.name=String.valueOf(fhfMap.map.get("provinceName"));
                    DictionaryBean bean2=new DictionaryBean();
                    bean2.code=String.valueOf(fhfMap.map.get("cityCode"));
                    bean2.name=String.valueOf(fhfMap.map.get("cityName"));
                    DictionaryBean bean3=new DictionaryBean();
                    bean3.code=String.valueOf(fhfMap.map.get("countiesCode"));
                    bean3.name=String.valueOf(fhfMap.map.get("countiesName"));
                    fhdBean.add(bean);
                    fhdBean.add(bean2);
                    fhdBean.add(bean3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2) {
            try {
                AreaList list = FastJsonUtils.getList(response, AreaList.class);
                // The picker opens only for a successful reply with at least one area; otherwise
                // the click shows nothing.
                if (list.isSuccess() && list.res != null && list.res.size() != 0) {
                    Intent intent = new Intent(context, CgChooseDiDian.class);
                    intent.putExtra("bean", list);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes picker results by the type string given to openDicActivity and ignores an empty type.
     * Single-choice types take item 0 and units take two items. Place types accept only exactly
     * three levels, so a partial pick keeps the previous value.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("cglx")) {
            cglxBean = event.dicList.get(0);
            // Purchase type displays name, matching the "name" display key passed when its picker
            // opened; transport and units display text instead.
            cglx.setText(cglxBean.name);
        } else if (event.type.equals("jldw")) {
            jldwBean = event.dicList;
            // Shown as first unit over second, so texts A and B give A/B.
            jldw.setText(jldwBean.get(0).text + "/" + jldwBean.get(1).text);
        } else if (event.type.equals("fhd")) {
            if (event.dicList.size() == 3) {
                fhdBean = event.dicList;
                fhd.setText(fhdBean.get(0).name + fhdBean.get(1).name + fhdBean.get(2).name);
            }
        } else if (event.type.equals("shd")) {
            if (event.dicList.size() == 3) {
                shdBean = event.dicList;
                shd.setText(shdBean.get(0).name + shdBean.get(1).name + shdBean.get(2).name);
            }

        } else if (event.type.equals("ysfs")) {
            ysfsBean = event.dicList.get(0);
            ysfs.setText(ysfsBean.text);
        }
    }

    public void onEventMainThread(AreaEvent event) {
        // Replaces the whole loading-place bean; getHtXx copies its six fhd* fields into the zcd*
        // keys.
        zcddBean = event.areaBean;
        zcdd.setText(zcddBean.allName);
    }

    @Override
    protected void initView(View view) {
        // Registered before any request so picker events reach this fragment; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Order map from the host activity; its hwlx and hwmc values pass unchanged into getHtXx.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        ContentItem hwlx = view.findViewById(R.id.hetong_hwlx);
        // Shows goods type over goods name, so values X and Y give X/Y, and a missing key appears
        // as the text null.
        hwlx.setContent(fBean.get("hwlxm") + "/" + fBean.get("hwmcm"));
        ContentItem gys = view.findViewById(R.id.hetong_gys);
        gys.setContent(fBean.get("deptName"));
        ContentItem cgs = view.findViewById(R.id.hetong_cgs);
        cgs.setContent("示例公司");
        initHtxx(view);
        initFhf(view);
        initShf(view);
    }

    private void initFhf(View view) {
        fhf = view.findViewById(R.id.hetong_fhf);
        fhdz = view.findViewById(R.id.hetong_fhdz);
        fhd = view.findViewById(R.id.hetong_fhd);
        fhd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                getSsq("发货地", "fhd");
            }
        });
    }

    /**
     * Chains three area levels: the first asks for parentId 0, and the next two take parentId from
     * the chosen item's id, each sorted by num ascending. The type string comes back in the
     * DictionaryEvent, so the result lands in fhd or shd.
     */
    private void getSsq(String name, String type) {
        DicMapBean bean1 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        bean1.dicMap.put("parentId", "0");
        bean1.dicMap.put("sortKey", "num");
        bean1.dicMap.put("sortOrder", "asc");
        DicMapBean bean2 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        bean2.extraValues.put("parentId", "id");
        bean2.dicMap.put("sortKey", "num");
        bean2.dicMap.put("sortOrder", "asc");
        DicMapBean bean3 = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        bean3.extraValues.put("parentId", "id");
        bean3.dicMap.put("sortKey", "num");
        bean3.dicMap.put("sortOrder", "asc");
        ((XYBaseActivity)context).openDicActivity(name, type, "name", bean1, bean2, bean3);
    }

    private void initShf(View view) {
        shf = view.findViewById(R.id.hetong_khmc);
        shd = view.findViewById(R.id.hetong_shd);
        shd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                getSsq("收货地", "shd");
            }
        });
        shdz = view.findViewById(R.id.hetong_shdz);
    }

    private void initHtxx(View view) {
        htbh = view.findViewById(R.id.hetong_htbh);
        cglx = view.findViewById(R.id.hetong_cglx);
        cglx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Purchase types come from a list filtered by form type and rooted at parentId 0,
                // and they return as type cglx.
                DicMapBean bean=new DicMapBean(AppConst.XSDYFBZCD);
                bean.dicMap.put("formType", "shtzd");
                bean.dicMap.put("parentId","0");
                ((XYBaseActivity)context).openDicActivity("采购类型", "cglx",  "name",bean);
            }
        });
        ysfs = view.findViewById(R.id.hetong_ysfs);
        ysfs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean=new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "cg_ysfs");
                bean.dicMap.put("parentId","0");
                ((XYBaseActivity)context).openDicActivity("运输方式", "ysfs", bean);
            }
        });
        jldw = view.findViewById(R.id.hetong_jldw);
        jldw.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Two unit levels, where the second takes parentId from the first choice's id;
                // this yields the two entries jldwBean needs.
                DicMapBean bean1=new DicMapBean(AppConst.GETSCJHSECDIC);
                bean1.dicMap.put("code", "jjdw");
                bean1.dicMap.put("parentId","0");

                DicMapBean bean2=new DicMapBean(AppConst.GETSCJHSECDIC);
                bean2.dicMap.put("code", "jjdw");
                bean2.extraValues.put("parentId","id");
                ((XYBaseActivity)context).openDicActivity("计量单位", "jldw",bean1,bean2);
            }
        });
        zcdd = view.findViewById(R.id.hetong_zcdd);
        zcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                get(2,AppConst.CGYFBJDDETAILGETAREADICFORCGHT);
            }
        });
        dzxm = view.findViewById(R.id.hetong_dzxm);
        bzxx = view.findViewById(R.id.hetong_bzxx);
    }

    /**
     * Checks the required fields in a fixed order and returns at the first empty one with canClick
     * false and a tip; dzxm, bzxx, fhdz and shdz are not checked. On success canClick is true and
     * the map carries every form value, with place codes split into province, city and county
     * keys.
     */
    public Map<String, Object> getHtXx() {
        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isEmpty(htbh.getText())) {
            map.put("tips", "请输入合同编号");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(cglx.getText())) {
            map.put("tips", "请选择采购类型");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(ysfs.getText())) {
            map.put("tips", "请选择运输方式");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(jldw.getText())) {
            map.put("tips", "请选择计量单位");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(fhf.getText())) {
            map.put("tips", "请输入发货方");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(fhd.getText())) {
            map.put("tips", "请选择发货地");
            map.put("canClick", false);
            return map;
        }

        if (StringUtil.isEmpty(shf.getText())) {
            map.put("tips", "请输入收货方");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(shd.getText())) {
            map.put("tips", "请选择收货地");
            map.put("canClick", false);
            return map;
        }
        if (StringUtil.isEmpty(zcdd.getText())) {
            map.put("tips", "请选择装车地点");
            map.put("canClick", false);
            return map;
        }
        map.put("canClick", true);
        map.put("bzxx", bzxx.getText());
        map.put("cghtbh", htbh.getText());
        // shfMap and fhfMap are only set after the lookups answer. The checks above pass on the
        // text fields alone, so these reads give null when a lookup has not answered.
        map.put("cgsId",shfMap == null || shfMap.map == null ? null : shfMap.map.get("id"));
        map.put("cgsName",shfMap == null || shfMap.map == null ? null : shfMap.map.get("deptName"));
        map.put("dzxm", dzxm.getText());
        // Index 1 is the city and index 2 the county, matching the order in which the lookups and
        // pickers fill the list.
        map.put("fhdCityCode",fhdBean.get(1).code);
        map.put("fhdCityName", fhdBean.get(1).name);
        map.put("fhdCountyCode",fhdBean.get(2).code);
        map.put("fhdCountyName",fhdBean.get(2).name);
        map.put("fhdDetail", fhdz.getText());
        map.put("fhdProvinceCode",fhdBean.get(0).code);
        map.put("fhdProvinceName",fhdBean.get(0).name);
        map.put("fhf", fhf.getText());
        // The purchase type is sent as the flow id and flow name.
        map.put("flowId", cglxBean.id);
        map.put("flowName",cglxBean.name);
        map.put("ysfs",ysfsBean.code);
        map.put("ysfsm",ysfsBean.text);
        map.put("gysId",fhfMap == null || fhfMap.map == null ? null : fhfMap.map.get("id"));
        map.put("gysName",fhfMap == null || fhfMap.map == null ? null : fhfMap.map.get("deptName"));
        map.put("hwlx", fBean.get("hwlx"));
        map.put("hwlxm", fBean.get("hwlxm"));
        map.put("hwmc", fBean.get("hwmc"));
        map.put("hwmcm",fBean.get("hwmcm"));
        // The first unit maps to the jjdw keys and the second to the Er keys.
        map.put("jjdw",jldwBean.get(0).code);
        map.put("jjdwm",jldwBean.get(0).text);
        map.put("jjdwEr",jldwBean.get(1).code);
        map.put("jjdwmEr",jldwBean.get(1).text);
        map.put("shdCityCode", shdBean.get(1).code);
        map.put("shdCityName",shdBean.get(1).name);
        map.put("shdCountyCode", shdBean.get(2).code);
        map.put("shdCountyName",shdBean.get(2).name);
        map.put("shdDetail", shdz.getText());
        map.put("shdProvinceCode",shdBean.get(0).code);
        map.put("shdProvinceName",shdBean.get(0).name);
        map.put("shf", shf.getText());
        // The loading place is built from the area bean's fhd* fields.
        map.put("zcdProvinceCode",zcddBean.fhdProvinceCode);
        map.put("zcdProvinceName",zcddBean.fhdProvinceName);
        map.put("zcdCityCode",zcddBean.fhdCityCode);
        map.put("zcdCityName",zcddBean.fhdCityName);
        map.put("zcdCountyCode",zcddBean.fhdCountyCode);
        map.put("zcdCountyName",zcddBean.fhdCountyName);
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
