/*
 * Loads one purchase contract by the id in the fragment's "bean" argument, fills an edit form from
 * it, lets the user repick dictionary and area values, and hands the edited contract back as a
 * map. request() sends request 0, and onSuccess keeps the returned map in htMap before initData
 * copies it into the views and into the selection beans. Click handlers open picker screens whose
 * results return as EventBus events; the two onEventMainThread handlers replace the matching bean
 * and its shown text. getHtXx validates the form and merges view text, selection beans and
 * untouched htMap fields into one map, so the beans must be filled first.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.AreaBean;
import com.example.ylInside.bean.AreaList;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.CgChooseDiDian;
import com.example.ylInside.event.AreaEvent;
import com.example.ylInside.utils.AreaUtils;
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

public class CgHeTongEdit extends BaseHttpFragment {

    /**
     * Free-text inputs: initData fills them from htMap and getHtXx reads their text back.
     */
    private InputLayout dzxm,bzxx,htbh,fhf,fhdz,shf,shdz;
    /**
     * Picker views only display text; the codes and ids that getHtXx sends come from the matching
     * beans below.
     */
    private SelectLayout cglx,ysfs,zcdd,jldw,fhd,shd;

    /**
     * fBean is the argument map from the hosting screen and supplies htid and the header rows.
     * htMap is the loaded contract and stays null until request 0 succeeds, which getHtXx treats
     * as a load failure.
     */
    private Map<String,Object> fBean,htMap;

    private DictionaryBean cglxBean = new DictionaryBean();
    private DictionaryBean ysfsBean = new DictionaryBean();
    private AreaBean zcddBean = new AreaBean();
    /**
     * By index, jldwBean holds the first and second unit (0 and 1), and fhdBean and shdBean hold
     * province, city and county (0 to 2); getHtXx reads these indices directly.
     */
    private ArrayList<DictionaryBean> jldwBean = new ArrayList<>();
    private ArrayList<DictionaryBean> fhdBean = new ArrayList<>();
    private ArrayList<DictionaryBean> shdBean = new ArrayList<>();

    public CgHeTongEdit() {
        // Required empty public constructor
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_he_tong_xin_xi;
    }



    @Override
    protected void onSuccess(int what, String response) {
        // Request 0 is the contract lookup from request(); a non-200 code or a parse error leaves
        // htMap null and the form empty.
        if (what == 0){
            try {
                BenaMapBean mapBean = FastJsonUtils.getBeanMap(response);
                if (mapBean.code == 200){
                    htMap = mapBean.map;
                    initData();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Request 2 comes from tapping the loading place. The picker opens only for a successful,
        // non-empty list, and the user's choice returns as an AreaEvent.
        if (what == 2){
            try {
                AreaList areaList = FastJsonUtils.getList(response,AreaList.class);
                if (areaList.isSuccess() && areaList.res != null && areaList.res.size() != 0){
                    Intent intent = new Intent(context, CgChooseDiDian.class);
                    intent.putExtra("bean",areaList);
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies htMap into the views and beans. String.valueOf turns a missing key into the text
     * "null", so an absent flowName shows as "null" rather than leaving cglx empty.
     */
    private void initData() {
        htbh.setText(htMap.get("cghtbh"));
        cglxBean.id = String.valueOf(htMap.get("flowId"));
        cglxBean.name = String.valueOf(htMap.get("flowName"));
        cglx.setText(cglxBean.name);

        ysfsBean.code = String.valueOf(htMap.get("ysfs"));
        ysfsBean.text = String.valueOf(htMap.get("ysfsm"));
        ysfs.setText(ysfsBean.text);

        dzxm.setText(htMap.get("dzxm"));

        DictionaryBean jldw1 = new DictionaryBean();
        jldw1.code = String.valueOf(htMap.get("jjdw"));
        jldw1.text = String.valueOf(htMap.get("jjdwm"));

        DictionaryBean jldw2 = new DictionaryBean();
        jldw2.code = String.valueOf(htMap.get("jjdwEr"));
        jldw2.text = String.valueOf(htMap.get("jjdwmEr"));

        // The add calls append, so jldwBean is expected to be empty here; units whose text is "A"
        // and "B" display as "A/B".
        jldwBean.add(jldw1);
        jldwBean.add(jldw2);
        jldw.setText(jldwBean.get(0).text+"/"+jldwBean.get(1).text);

        fhf.setText(htMap.get("fhf"));

        DictionaryBean fhd1 = new DictionaryBean();
        fhd1.code = String.valueOf(htMap.get("fhdProvinceCode"));
        fhd1.name = String.valueOf(htMap.get("fhdProvinceName"));

        DictionaryBean fhd2 = new DictionaryBean();
        fhd2.code = String.valueOf(htMap.get("fhdCityCode"));
        fhd2.name = String.valueOf(htMap.get("fhdCityName"));

        DictionaryBean fhd3 = new DictionaryBean();
        fhd3.code = String.valueOf(htMap.get("fhdCountyCode"));
        fhd3.name = String.valueOf(htMap.get("fhdCountyName"));

        fhdBean.add(fhd1);
        fhdBean.add(fhd2);
        fhdBean.add(fhd3);
        // The three level names are joined with no separator, e.g. "P" + "C" + "X" shows "PCX".
        fhd.setText(fhdBean.get(0).name+fhdBean.get(1).name+fhdBean.get(2).name);
        fhdz.setText(htMap.get("fhdDetail"));

        shf.setText(htMap.get("shf"));

        DictionaryBean shd1 = new DictionaryBean();
        shd1.code = String.valueOf(htMap.get("shdProvinceCode"));
        shd1.name = String.valueOf(htMap.get("shdProvinceName"));

        DictionaryBean shd2 = new DictionaryBean();
        shd2.code = String.valueOf(htMap.get("shdCityCode"));
        shd2.name = String.valueOf(htMap.get("shdCityName"));

        DictionaryBean shd3 = new DictionaryBean();
        shd3.code = String.valueOf(htMap.get("shdCountyCode"));
        shd3.name = String.valueOf(htMap.get("shdCountyName"));

        shdBean.add(shd1);
        shdBean.add(shd2);
        shdBean.add(shd3);
        shd.setText(shdBean.get(0).name+shdBean.get(1).name+shdBean.get(2).name);
        shdz.setText(htMap.get("shdDetail"));

        // These values use casts rather than String.valueOf, so missing keys stay null. The
        // AreaBean fields named fhd* hold the zcd (loading place) values here and are read back
        // under zcd keys in getHtXx.
        zcddBean.fhdProvinceCode = (String) htMap.get("zcdProvinceCode");
        zcddBean.fhdProvinceName = (String) htMap.get("zcdProvinceName");
        zcddBean.fhdCityCode = (String) htMap.get("zcdCityCode");
        zcddBean.fhdCityName = (String) htMap.get("zcdCityName");
        zcddBean.fhdCountyCode = (String) htMap.get("zcdCountyCode");
        zcddBean.fhdCountyName = (String) htMap.get("zcdCountyName");
        zcddBean.allName = AreaUtils.getShengShiQu("cg",zcddBean);
        zcdd.setText(zcddBean.allName);
        bzxx.setText(htMap.get("bzxx"));
    }

    @Override
    protected void request() {
        // Sends GET request 0 with the contract id taken from fBean's "htid"; the answer comes
        // back through onSuccess with what 0.
        Map map = new HashMap();
        map.put("id",fBean.get("htid"));
        get(0, AppConst.CGCGHTGETDATABYID,map);
    }

    /**
     * The type tag matches the second argument passed to openDicActivity; an empty or unknown type
     * is ignored. Single-level pickers (cglx, ysfs) use the first entry. The jldw list is taken as
     * given and its first two entries are shown, while fhd and shd are accepted only with exactly
     * three levels, otherwise the previous choice stays.
     */
    public void onEventMainThread(DictionaryEvent event){
        if (StringUtil.isEmpty(event.type)){
            return;
        }
        if (event.type.equals("cglx")){
            cglxBean = event.dicList.get(0);
            cglx.setText(cglxBean.name);
        }else if (event.type.equals("jldw")){
            jldwBean = event.dicList;
            jldw.setText(jldwBean.get(0).text+"/"+jldwBean.get(1).text);
        }else if (event.type.equals("fhd")){
            if (event.dicList.size() == 3){
                fhdBean = event.dicList;
                fhd.setText(fhdBean.get(0).name+fhdBean.get(1).name+fhdBean.get(2).name);
            }
        }else if (event.type.equals("shd")){
            if (event.dicList.size() == 3){
                shdBean = event.dicList;
                shd.setText(shdBean.get(0).name+shdBean.get(1).name+shdBean.get(2).name);
            }
        }else if (event.type.equals("ysfs")){
            ysfsBean = event.dicList.get(0);
            ysfs.setText(ysfsBean.text);
        }
    }

    /**
     * Replaces the whole loading-place bean, including the allName shown in zcdd.
     */
    public void onEventMainThread(AreaEvent areaEvent){
        zcddBean = areaEvent.areaBean;
        zcdd.setText(zcddBean.allName);
    }



    @Override
    protected void initView(View v) {

        // Registration here pairs with the unregister call in onDestroy; while registered, the
        // picker results reach the onEventMainThread handlers.
        EventBus.getDefault().register(this);

        // The arguments must carry a map under "bean"; its htid drives request() and its fields
        // fill the read-only header rows below.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");

        ContentItem hwlx = v.findViewById(R.id.hetong_hwlx);
        hwlx.setContent(fBean.get("hwlxm")+"/"+fBean.get("hwmcm"));

        ContentItem gys = v.findViewById(R.id.hetong_gys);
        gys.setContent(fBean.get("deptName"));

        ContentItem cgs = v.findViewById(R.id.hetong_cgs);
        cgs.setContent("示例公司");

        initHtxx(v);
        initFhf(v);
        initShf(v);
    }

    private void initFhf(View v) {

        fhf = v.findViewById(R.id.hetong_fhf);
        fhdz = v.findViewById(R.id.hetong_fhdz);

        fhd = v.findViewById(R.id.hetong_fhd);
        fhd.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                getSsq("发货地","fhd");
            }
        });
    }

    /**
     * Opens a three-level area picker that uses one endpoint for every level, each sorted by num
     * ascending. The province level uses a fixed parentId "0", and the city and county levels put
     * parentId in extraValues mapped to "id" instead. The result comes back as a DictionaryEvent
     * tagged with type and displayed by "name".
     */
    private void getSsq(String title,String type) {
        DicMapBean sheng = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        sheng.dicMap.put("parentId","0");
        sheng.dicMap.put("sortKey","num");
        sheng.dicMap.put("sortOrder","asc");

        DicMapBean shi = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        shi.extraValues.put("parentId","id");
        shi.dicMap.put("sortKey","num");
        shi.dicMap.put("sortOrder","asc");

        DicMapBean qu = new DicMapBean(AppConst.AREAGETAREASBYPARAMS);
        qu.extraValues.put("parentId","id");
        qu.dicMap.put("sortKey","num");
        qu.dicMap.put("sortOrder","asc");
        ((XYBaseActivity)context).openDicActivity(title,type,"name",sheng,shi,qu);
    }

    private void initShf(View v) {
        shf = v.findViewById(R.id.hetong_khmc);

        shd = v.findViewById(R.id.hetong_shd);
        shd.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                getSsq("收货地","shd");
            }
        });
        shdz = v.findViewById(R.id.hetong_shdz);
    }



    private void initHtxx(View v) {
        htbh = v.findViewById(R.id.hetong_htbh);

        cglx = v.findViewById(R.id.hetong_cglx);
        cglx.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                // A single-level purchase-type list. Its result is read through id and name,
                // unlike the code and text fields that ysfs uses.
                DicMapBean dic = new DicMapBean(AppConst.XSDYFBZCD);
                dic.dicMap.put("formType","shtzd");
                dic.dicMap.put("parentId","0");
                ((XYBaseActivity)context).openDicActivity("采购类型","cglx","name",dic);
            }
        });

        ysfs = v.findViewById(R.id.hetong_ysfs);
        ysfs.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                // A single-level list for dictionary code cg_ysfs; the result fills ysfsBean.code
                // and ysfsBean.text.
                DicMapBean dic = new DicMapBean(AppConst.GETSCJHSECDIC);
                dic.dicMap.put("code","cg_ysfs");
                dic.dicMap.put("parentId","0");
                ((XYBaseActivity)context).openDicActivity("运输方式","ysfs", dic);
            }
        });

        jldw = v.findViewById(R.id.hetong_jldw);
        jldw.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                // A two-level unit picker. The second level's parentId is mapped to "id" through
                // extraValues, so the result list has two entries, which the jldw event handler
                // expects.
                DicMapBean first = new DicMapBean(AppConst.GETSCJHSECDIC);
                first.dicMap.put("code","jjdw");
                first.dicMap.put("parentId","0");

                DicMapBean second = new DicMapBean(AppConst.GETSCJHSECDIC);
                second.dicMap.put("code","jjdw");
                second.extraValues.put("parentId","id");
                ((XYBaseActivity)context).openDicActivity("计量单位","jldw", first, second);
            }
        });

        zcdd = v.findViewById(R.id.hetong_zcdd);
        // This tap does not open a picker itself. It first fetches the allowed loading places as
        // request 2, and onSuccess opens CgChooseDiDian only when that list is non-empty.
        zcdd.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
               get(2, AppConst.CGYFBJDDETAILGETAREADICFORCGHT);
            }
        });

        dzxm = v.findViewById(R.id.hetong_dzxm);
        bzxx = v.findViewById(R.id.hetong_bzxx);
    }

    /**
     * Runs the checks in a fixed order and returns at the first empty field, with "tips" and
     * canClick false, so the user sees one message at a time. Only displayed text is checked;
     * dzxm, bzxx, fhdz and shdz are optional.
     */
    public Map<String,Object> getHtXx(){
        Map<String,Object> map = new HashMap<>();
        if (htMap == null){
            map.put("tips","获取信息失败，请返回重试");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(htbh.getText())){
            map.put("tips","请输入合同编号");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(cglx.getText())){
            map.put("tips","请选择采购类型");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(ysfs.getText())){
            map.put("tips","请选择运输方式");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(jldw.getText())){
            map.put("tips","请选择计量单位");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(fhf.getText())){
            map.put("tips","请输入发货方");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(fhd.getText())){
            map.put("tips","请选择发货地");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(shf.getText())){
            map.put("tips","请输入收货方");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(shd.getText())){
            map.put("tips","请选择收货地");
            map.put("canClick",false);
            return map;
        }
        if (StringUtil.isEmpty(zcdd.getText())){
            map.put("tips","请装车地点");
            map.put("canClick",false);
            return map;
        }

        // On success, codes and names come from the selection beans. Ids, supplier and goods
        // fields pass through unchanged from htMap, and "id" keeps the contract id so the edit
        // targets the same record.
        map.put("canClick",true);
        map.put("bzxx",bzxx.getText());
        map.put("cghtbh",htbh.getText());
        map.put("cgsId",htMap.get("cgsId"));
        map.put("cgsName",htMap.get("cgsName"));
        map.put("dzxm",dzxm.getText());
        // fhdBean must hold three entries (province, city, county) here; initData or a three-level
        // fhd event guarantees that.
        map.put("fhdCityCode",fhdBean.get(1).code);
        map.put("fhdCityName",fhdBean.get(1).name);
        map.put("fhdCountyCode",fhdBean.get(2).code);
        map.put("fhdCountyName",fhdBean.get(2).name);
        map.put("fhdDetail",fhdz.getText());
        map.put("fhdProvinceCode",fhdBean.get(0).code);
        map.put("fhdProvinceName",fhdBean.get(0).name);
        map.put("fhf",fhf.getText());
        map.put("flowId",cglxBean.id);
        map.put("flowName",cglxBean.name);
        map.put("ysfs",ysfsBean.code);
        map.put("ysfsm",ysfsBean.text);
        map.put("gysId",htMap.get("gysId"));
        map.put("gysName",htMap.get("gysName"));
        map.put("hwlx",htMap.get("hwlx"));
        map.put("hwlxm",htMap.get("hwlxm"));
        map.put("hwmc",htMap.get("hwmc"));
        map.put("hwmcm",htMap.get("hwmcm"));
        map.put("jjdw",jldwBean.get(0).code);
        map.put("jjdwm",jldwBean.get(0).text);
        map.put("jjdwEr",jldwBean.get(1).code);
        map.put("jjdwmEr",jldwBean.get(1).text);
        map.put("shdCityCode",shdBean.get(1).code);
        map.put("shdCityName",shdBean.get(1).name);
        map.put("shdCountyCode",shdBean.get(2).code);
        map.put("shdCountyName",shdBean.get(2).name);
        map.put("shdDetail",shdz.getText());
        map.put("shdProvinceCode",shdBean.get(0).code);
        map.put("shdProvinceName",shdBean.get(0).name);
        map.put("shf",shf.getText());
        map.put("zcdProvinceCode",zcddBean.fhdProvinceCode);
        map.put("zcdProvinceName",zcddBean.fhdProvinceName);
        map.put("zcdCityCode",zcddBean.fhdCityCode);
        map.put("zcdCityName",zcddBean.fhdCityName);
        map.put("zcdCountyCode",zcddBean.fhdCountyCode);
        map.put("zcdCountyName",zcddBean.fhdCountyName);
        map.put("id",htMap.get("id"));
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops picker events from reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
