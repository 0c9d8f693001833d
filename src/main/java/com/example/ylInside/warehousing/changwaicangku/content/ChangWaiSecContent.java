/*
 * Shows stock detail for one goods or customer row from the off-site list. The row comes in the
 * "bean" extra and sets the title and filter key. request sends the accumulated parameters to the
 * endpoint for that row's warehouse. It runs again on pull-to-refresh, on a spec search, and when
 * the hide-zero box is toggled. setData optionally drops rows with zero quantity, then groups the
 * rows by spec (ggxhm). Within each spec it merges rows by special requirement (tsyqm), summing
 * counts and tonnage. It then sorts the groups, fills the adapter and shows the grand totals.
 */
package com.example.ylInside.warehousing.changwaicangku.content;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.changwaicangku.adapter.ChangWaiSecContentAdapter;
import com.example.ylInside.warehousing.changwaicangku.bean.ChangWaiCangKuBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.KuCunUtils;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChangWaiSecContent extends BaseHttpActivity {

    /**
     * The row chosen on the previous screen; appPath selects the warehouse and appType selects
     * goods or customer mode.
     */
    private ChangWaiContentBean fBean;

    /**
     * Keeps every parameter set so far, so a search term or location key stays in effect for later
     * refreshes.
     */
    private HashMap<String, Object> requestMap;

    private PTRListView listView;

    private ArrayList<CangKuBean> data;

    private ChangWaiSecContentAdapter adapter;

    private ContentItem kuCunZjs;

    private CheckBox hideZero;

    /**
     * Read by setData on each load, so toggling it needs a fresh request before the list changes.
     */
    private boolean isHideZero = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_changwai_seccontent;
    }

    @Override
    protected void request() {
        // The old-factory warehouse uses its own detail endpoint; each port adds fhdd and its
        // syCkmc code to the shared map.
        if (fBean.appPath.equals(ChengPinCangKuBean.LaoChangCangKu)) {// 老厂仓库
            get(0, AppConst.XSXSHWTRENDGETLCCKTJDETAILFORAPP, requestMap);
        } else if (fBean.appPath.equals(ChengPinCangKuBean.BeiLongGangKu)) { // 北龙港库
            requestMap.put("fhdd", "huludaobeilong");
            requestMap.put("syCkmc", ChangWaiCangKuBean.BEILLONGCODE);
            get(0, AppConst.XSSYZCDGETCWCKTJDETAILFORAPP, requestMap);
        } else if (fBean.appPath.equals(ChengPinCangKuBean.JinZhouGangKu)) {// 锦州港库
            requestMap.put("fhdd", "jinzhou");
            requestMap.put("syCkmc", ChangWaiCangKuBean.JINZHOUCODE);
            get(0, AppConst.XSSYZCDGETCWCKTJDETAILFORAPP, requestMap);
        }
    }

    @Override
    protected void initView() {
        fBean = (ChangWaiContentBean) getIntent().getSerializableExtra("bean");
        requestMap = new HashMap<>();
        // An appType other than "huowu" or "kehu" leaves the title unset and sends no goods or
        // customer filter.
        if (fBean.appType.equals("huowu")) {
            setTitleStr(fBean.hwmcm);
            requestMap.put("hwmcm", fBean.hwmcm);
        } else if (fBean.appType.equals("kehu")) {
            setTitleStr(fBean.khmcName);
            requestMap.put("khmcName", fBean.khmcName);
        }
        data = new ArrayList<>();
        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请您输入规格型号", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // The spec search term is stored in the shared map, so it also applies to later
                // pull refreshes and hide-zero toggles.
                requestMap.put("ggxhm", search);
                request();
            }
        });

        kuCunZjs = findViewById(R.id.kucun_zjs);
        hideZero = findViewById(R.id.kucun_hideZero);
        // Returning true consumes every touch, so the CheckBox never toggles itself; its state
        // follows isHideZero only.
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Rapid repeat taps are dropped, so one tap flips the flag once and sends one
                    // request.
                    if (NoDoubleClick.isNoFast()) {
                        if (isHideZero) {
                            isHideZero = false;
                        } else {
                            isHideZero = true;
                        }
                        hideZero.setChecked(isHideZero);
                        request();
                    }
                }
                return true;
            }
        });
    }


    @Override
    protected void onSuccess(int what, String data) {
        if (what == 0) {
            try {
                CangKuList cangKuList = FastJsonUtils.getList(data, CangKuList.class);
                if (cangKuList.isSuccess()) {
                    setData(cangKuList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setData(CangKuList bean) {

        // Clears the list left by the previous load, which may be an older response list or an
        // older group list.
        data.clear();

        if (isHideZero) {
            for (CangKuBean c : bean.res) {
                // With hide-zero on, only rows whose hwjsSj is not 0 are kept; for example, counts
                // 0, 4 and 0 leave one row.
                if (c.hwjsSj != 0) {
                    data.add(c);
                }
            }
        } else {
            // With hide-zero off, the response list itself is used, and the clear above has no
            // effect on it.
            data = (ArrayList<CangKuBean>) bean.res;
        }

        // A LinkedHashMap keeps specs in first-seen order until the sort below.
        Map<String, CangKuBean> maps = new LinkedHashMap<>();
        for (CangKuBean cangKuBean : data) {
            CangKuBean temp = maps.get(cangKuBean.ggxhm);
            if (temp == null) {
                // A deep copy becomes the group head, so writing totals onto it leaves the
                // original row in ggxhs unchanged.
                CangKuBean box = FastJsonUtils.deepCopyByJson(cangKuBean, CangKuBean.class);
                box.fHwjs = cangKuBean.hwjsSj;
                box.fHwds = MathUtils.getHwds(cangKuBean.hwjz);
                box.ggxhs.add(cangKuBean);
                maps.put(cangKuBean.ggxhm, box);
            } else {
                // Later rows with the same spec add to the head; for example, rows X with 2 and X
                // with 3 give a head X with fHwjs 5 and both rows in ggxhs.
                temp.fHwjs += cangKuBean.hwjsSj;
                temp.fHwds = temp.fHwds.add(MathUtils.getHwds(cangKuBean.hwjz));
                temp.ggxhs.add(cangKuBean);
            }
        }

        data = new ArrayList<>(maps.values());
        for (CangKuBean masBean : data) {
            Map<String, CangKuBean> byTsyqm = new LinkedHashMap<>();
            for (CangKuBean ggx : masBean.ggxhs) {
                // Empty tsyqm values are set to "无" on the original rows, so every blank
                // requirement merges into one entry.
                if (StringUtil.isEmpty(ggx.tsyqm)) {
                    ggx.tsyqm = "无";
                }
                CangKuBean merged = byTsyqm.get(ggx.tsyqm);
                if (merged == null) {
                    // The second pass copies each first-seen requirement row and sums the later
                    // ones into that copy; for example, two "无" rows with counts 2 and 3 become
                    // one entry with 5.
                    CangKuBean box = FastJsonUtils.deepCopyByJson(ggx, CangKuBean.class);
                    box.fHwjs = ggx.hwjsSj;
                    box.fHwds = MathUtils.getHwds(ggx.hwjz);
                    byTsyqm.put(ggx.tsyqm, box);
                } else {
                    merged.fHwjs += ggx.hwjsSj;
                    merged.fHwds = merged.fHwds.add(MathUtils.getHwds(ggx.hwjz));
                }
            }
            // The raw rows are replaced by the merged entries, one per requirement.
            masBean.ggxhs = new ArrayList<>(byTsyqm.values());
        }

        isNull(data);

        // Uses CangKuBean's own ordering, so the display order depends on its compareTo.
        Collections.sort(data);

        if (adapter == null) {
            adapter = new ChangWaiSecContentAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);

        // Totals are computed from the grouped heads; the zds and zjs values fill the summary line
        // with their ton and roll labels.
        Map map = KuCunUtils.getCountNum(data);
        kuCunZjs.setContent("" + map.get("zds") + "吨/" + map.get("zjs") + "卷");
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Stops the refresh indicator after each detail request.
        listView.refreshComplete();
    }
}
