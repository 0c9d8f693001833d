/*
 * Shows one warehouse's finished-goods stock as a pull-to-refresh list. initView reads the
 * CangKuBean passed in the intent and builds the shared requestMap. Every refresh, search, header
 * choice and hide-zero toggle reruns getCuKun, which issues request 0 with that map. onSuccess
 * parses the reply and hands it to setData, which groups rows by ggxh and then by cpjy within each
 * group, sorts them, feeds the adapter and shows the totals. onFinish ends the refresh animation
 * after each request.
 */
package com.example.ylInside.warehousing.liangangcangku;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiYuanLiaoKuCunAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.KuCunUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LianGangContentActivity extends BaseHttpActivity {

    /**
     * Rows currently shown; replaced by the grouped list on each successful load.
     */
    private ArrayList<CangKuBean> data;
    /**
     * Query parameters shared by every request; searches add or remove keys here, so filters stay
     * in place across later refreshes.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listView;
    private ChangNeiYuanLiaoKuCunAdapter adapter;
    /**
     * When true, setData drops rows whose hwjs is 0 before grouping.
     */
    private boolean isHideZero = false;
    private ContentItem kuCunZjs;
    private CheckBox hideZero;

    /**
     * Warehouse row passed in by the launching screen; its scck and hwmc seed the query.
     */
    private CangKuBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.kucun_layout;
    }

    @Override
    protected void onSuccess(int what, String jsonStr) {
        // Only request 0 is handled; an unsuccessful reply or a parse exception leaves the current
        // list as it is.
        if (what == 0) {
            try {
                CangKuList list = FastJsonUtils.getList(jsonStr, CangKuList.class);
                if (list.isSuccess()) {
                    setData(list);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the displayed list from a fresh reply in two grouping passes, then refreshes the
     * adapter and the totals label.
     */
    private void setData(CangKuList vl) {
        data.clear();
        // Filtering copies only the nonzero rows into data; otherwise the reply's own list is used
        // directly.
        if (isHideZero) {
            for (CangKuBean bean : vl.res) {
                if (bean.hwjs != 0) data.add(bean);
            }
        } else {
            data = (ArrayList<CangKuBean>) vl.res;
        }
        // Group by specification/model, summing counts and weights
        Map<String, CangKuBean> maps = new LinkedHashMap<>();
        // Each group's head is a JSON deep copy of its first row, so summing into fHwjs and fHwds
        // does not touch the source rows; for two rows with ggxh A and hwjs 3 and 5, the head for
        // A ends with fHwjs 8 and both rows added to its ggxhs.
        for (CangKuBean bean : data) {
            CangKuBean tempBean = maps.get(bean.ggxh);
            if (tempBean == null) {
                CangKuBean newBean = FastJsonUtils.deepCopyByJson(bean, CangKuBean.class);
                newBean.fHwjs = bean.hwjs;
                newBean.fHwds = MathUtils.getHwds(bean.hwds);
                newBean.ggxhs.add(bean);
                maps.put(bean.ggxh, newBean);
            } else {
                tempBean.fHwjs = tempBean.fHwjs + bean.hwjs;
                tempBean.fHwds = tempBean.fHwds.add(MathUtils.getHwds(bean.hwds));
                tempBean.ggxhs.add(bean);
            }
        }
        // LinkedHashMap keeps groups in order of first appearance until the sort below.
        data = new ArrayList<>(maps.values());

        // Within each group, merge entries by cpjy
        for (CangKuBean fBean : data) {
            Map<String, CangKuBean> tempMap = new LinkedHashMap<>();
            for (CangKuBean cBean : fBean.ggxhs) {
                CangKuBean temp = tempMap.get(cBean.cpjy);
                if (temp == null) {
                    CangKuBean newBean = FastJsonUtils.deepCopyByJson(cBean, CangKuBean.class);
                    newBean.fHwjs = cBean.hwjs;
                    newBean.fHwds = MathUtils.getHwds(cBean.hwds);
                    tempMap.put(cBean.cpjy, newBean);
                } else {
                    temp.fHwjs = temp.fHwjs + cBean.hwjs;
                    temp.fHwds = temp.fHwds.add(MathUtils.getHwds(cBean.hwds));
                }
            }
            fBean.ggxhs = new ArrayList<>(tempMap.values());
        }

        isNull(data);
        // Sorting uses CangKuBean's natural ordering.
        Collections.sort(data);
        // The adapter is created on the first load and afterwards only receives new data.
        if (adapter == null) {
            adapter = new ChangNeiYuanLiaoKuCunAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);
        // Totals are computed from the grouped list and read under the keys zds and zjs, shown as
        // tons/rolls.
        Map stringMap = KuCunUtils.getCountNum(data);
        kuCunZjs.setContent(stringMap.get("zds") + "吨/" + stringMap.get("zjs") + "卷");
    }

    private void getCuKun() {
        get(0, AppConst.GETINTERNALSTOREFORAPP, requestMap);
    }

    @Override
    protected void request() {
        getCuKun();
    }

    @Override
    protected void initView() {
        // The launching intent must carry a CangKuBean under "bean"; otherwise the lines below
        // fail on a null fBean.
        fBean = (CangKuBean) getIntent().getSerializableExtra("bean");
        setTitleStr("成品库存");
        requestMap = new HashMap<>();
        requestMap.put("scck", fBean.scck);
        // hwlx is derived from the warehouse code by CyhwUtils.getCkhw; status and scFlag are
        // fixed filters sent with every request.
        requestMap.put("hwlx", CyhwUtils.getCkhw(fBean.scck));
        if (StringUtil.isNotEmpty(fBean.hwmc))
            requestMap.put("hwmc", fBean.hwmc);
        requestMap.put("status", "80");
        requestMap.put("scFlag", "0");

        data = new ArrayList<>();

        listView = findViewById(R.id.search_list);
        // Pull-down is allowed only when the inner list can be pulled at its top; the pull reloads
        // with the current filters.
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCuKun();
            }
        });

        ChooseSearch chooseSearch = findViewById(R.id.search_layout);
        // Header choice 全部 clears the cpjym filter, any other choice sets it, and a typed keyword
        // sets ggxhm; each change reloads at once.
        chooseSearch.toSearch(context, "请您输入规格型号", KuCunUtils.getCpjym(), new DoSearchHead() {
            @Override
            public void searchHead(String head) {
                if (head.equals("全部")) {
                    requestMap.remove("cpjym");
                } else {
                    requestMap.put("cpjym", head);
                }
                getCuKun();
            }
        }, new DoChooseSearch() {
            @Override
            public void doSearch(String keyWord, String extra) {
                requestMap.put("ggxhm", keyWord);
                getCuKun();
            }
        });

        kuCunZjs = findViewById(R.id.kucun_zjs);
        hideZero = findViewById(R.id.kucun_hideZero);
        // The listener returns true for every event, so the CheckBox never toggles itself; on a
        // debounced finger lift the flag is flipped, mirrored into the box and the list reloaded.
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP && NoDoubleClick.isNoFast()) {
                    if (isHideZero) {
                        isHideZero = false;
                    } else {
                        isHideZero = true;
                    }
                    hideZero.setChecked(isHideZero);
                    getCuKun();
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
    }
}
