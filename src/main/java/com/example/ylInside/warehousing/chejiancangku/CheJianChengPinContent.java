/*
 * Shows a workshop's finished-goods stock list. initView builds the query from the CangKuBean
 * passed as the "bean" extra, request sends it as call id 0, and onSuccess hands the parsed
 * CangKuList to setData. setData groups rows by ggxh, splits each group into hege and buhege
 * sub-totals, sorts the groups, and fills both the list and the total line. The search head, the
 * search box and the hide-zero checkbox each change requestMap or isHideZero and then request
 * again, so chosen filters stay in force across pull-to-refresh.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiKuCunContentAdapter;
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

/**
 * 车间成品库存
 */

public class CheJianChengPinContent extends BaseHttpActivity {

    /**
     * Source bean from the launching intent; only its scck is read, to fill scck and to derive
     * hwlx in the query.
     */
    private CangKuBean fBean;

    /**
     * Query parameters shared by every request; the search callbacks add or remove cpjym and ggxhm
     * here, so the last chosen filters also apply to later refreshes.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Rows shown in the list; after setData it holds one grouped bean per ggxh, not the raw
     * response rows.
     */
    private ArrayList<CangKuBean> data;
    private ChangNeiKuCunContentAdapter adapter;

    private PTRListView listView;
    private ContentItem kuCunZjs;
    /**
     * When true, setData drops rows whose hwjs is 0 before grouping; only the checkbox touch
     * handler changes it.
     */
    private boolean isHideZero = false;
    private CheckBox hideZero;

    @Override
    protected void onSuccess(int id, String json) {
        // Only call id 0 is sent from this screen; a parse failure is printed and leaves the list
        // unchanged.
        if (id == 0) {
            try {
                CangKuList info = FastJsonUtils.getList(json, CangKuList.class);
                if (info.isSuccess()) {
                    setData(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(CangKuList info) {
        data.clear();

        // Filtering is done here on the response, e.g. rows with hwjs 3, 0 and 2 keep only the 3
        // and 2 rows.
        if (isHideZero) {
            for (CangKuBean bean : info.res) {
                if (bean.hwjs != 0) {
                    data.add(bean);
                }
            }
        } else {
            // Without the filter the response list itself becomes data instead of being copied
            // into it.
            data = (ArrayList<CangKuBean>) info.res;
        }

        // LinkedHashMap keeps groups in first-seen order until the sort below; e.g. rows (ggxh A,
        // hwjs 3), (A, 2), (B, 1) become group A with fHwjs 5 and group B with fHwjs 1.
        Map<String, CangKuBean> mapData = new LinkedHashMap<>();

        for (CangKuBean bean : data) {
            CangKuBean bean1 = mapData.get(bean.ggxh);
            if (bean1 == null) {
                // The group head is a JSON deep copy, so running totals build up on the copy while
                // the raw row keeps its own hwjs and hwds; the raw row itself goes into hege or
                // buhege.
                CangKuBean bean2 = FastJsonUtils.deepCopyByJson(bean, CangKuBean.class);
                bean2.fHwjs = bean.hwjs;
                bean2.fHwds = MathUtils.getHwds(bean.hwds);

                // Rows whose cpjy is "001" go to hege; every other cpjy goes to buhege.
                if (bean.cpjy.equals("001")) {
                    bean2.hege.add(bean);
                } else {
                    bean2.buhege.add(bean);
                }

                mapData.put(bean.ggxh, bean2);
            } else {
                bean1.fHwjs += bean.hwjs;
                bean1.fHwds = bean1.fHwds.add(MathUtils.getHwds(bean.hwds));

                if (bean.cpjy.equals("001")) {
                    bean1.hege.add(bean);
                } else {
                    bean1.buhege.add(bean);
                }
            }
        }

        data = new ArrayList<>(mapData.values());

        // Second pass collapses each group's hege rows by tsyqm, summing fHwjs and fHwds per tsyqm
        // in the same way as the ggxh grouping.
        for (CangKuBean bean1 : data) {
            Map<String, CangKuBean> map = new LinkedHashMap<>();

            for (CangKuBean bean : bean1.hege) {
                // A blank tsyqm is rewritten to "无" on the raw row, so all blank rows share one
                // sub-total.
                if (StringUtil.isEmpty(bean.tsyqm)) {
                    bean.tsyqm = "无";
                }
                CangKuBean bean2 = map.get(bean.tsyqm);
                if (bean2 == null) {
                    CangKuBean bean3 = FastJsonUtils.deepCopyByJson(bean, CangKuBean.class);
                    bean3.fHwjs = bean.hwjs;
                    bean3.fHwds = MathUtils.getHwds(bean.hwds);

                    map.put(bean.tsyqm, bean3);
                } else {
                    bean2.fHwjs += bean.hwjs;
                    bean2.fHwds = bean2.fHwds.add(MathUtils.getHwds(bean.hwds));
                }
            }

            bean1.hege = new ArrayList<>(map.values());
        }

        // Third pass collapses buhege rows by their cpjy, giving one sub-total per distinct
        // non-"001" code.
        for (CangKuBean bean1 : data) {
            Map<String, CangKuBean> map = new LinkedHashMap<>();

            for (CangKuBean bean : bean1.buhege) {
                CangKuBean bean2 = map.get(bean.cpjy);
                if (bean2 == null) {
                    CangKuBean bean3 = FastJsonUtils.deepCopyByJson(bean, CangKuBean.class);
                    bean3.fHwjs = bean.hwjs;
                    bean3.fHwds = MathUtils.getHwds(bean.hwds);

                    map.put(bean.cpjy, bean3);
                } else {
                    bean2.fHwjs += bean.hwjs;
                    bean2.fHwds = bean2.fHwds.add(MathUtils.getHwds(bean.hwds));
                }
            }

            bean1.buhege = new ArrayList<>(map.values());
        }

        isNull(data);

        // Sorting uses CangKuBean's own ordering and runs after grouping, so it orders groups
        // rather than raw rows.
        Collections.sort(data);

        // The adapter is created on the first response and then reused with replaceAll.
        if (adapter == null) {
            adapter = new ChangNeiKuCunContentAdapter(context, data);
            listView.setAdapter(adapter);
        } else
            adapter.replaceAll(data);

        listView.loadMoreFinish(false, false);

        // getCountNum works on the grouped list; its zds and zjs entries are shown as "zds吨/zjs卷".
        Map map = KuCunUtils.getCountNum(data);
        kuCunZjs.setContent(map.get("zds") + "吨/" + map.get("zjs") + "卷");
    }

    @Override
    protected void request() {
        get(0, AppConst.GETINTERNALSTOREFORAPP, requestMap);
    }

    @Override
    protected void initView() {
        fBean = (CangKuBean) getIntent().getSerializableExtra("bean");

        setTitleStr("成品库存");
        requestMap = new HashMap<>();
        // status and scFlag are fixed values, and hwlx comes from the same scck through
        // CyhwUtils.getCkhw. fBean is dereferenced here, so the "bean" extra must be present.
        requestMap.put("scck", fBean.scck);
        requestMap.put("xhck", "");
        requestMap.put("hwlx", CyhwUtils.getCkhw(fBean.scck));
        requestMap.put("status", "80");
        requestMap.put("scFlag", "0");

        data = new ArrayList<>();

        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when the inner list view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });

        ChooseSearch search = findViewById(R.id.search_layout);
        search.toSearch(context, "请您输入规格型号", KuCunUtils.getCjCpjym(), new DoSearchHead() {
            @Override
            public void searchHead(String head) {
                // Choosing "全部" removes the cpjym filter; any other head value becomes the cpjym
                // filter.
                if (head.equals("全部")) {
                    requestMap.remove("cpjym");
                } else
                    requestMap.put("cpjym", head);

                request();
            }
        }, new DoChooseSearch() {
            @Override
            public void doSearch(String org, String extra) {
                // ggxhm is only ever replaced, never removed, so the last search text stays
                // applied.
                requestMap.put("ggxhm", org);

                request();
            }
        });

        kuCunZjs = findViewById(R.id.kucun_zjs);
        hideZero = findViewById(R.id.kucun_hideZero);
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event toggles, and only when NoDoubleClick.isNoFast allows
                // it. Returning true consumes every event, so the box never toggles itself and
                // setChecked keeps it in step with isHideZero. The new request is needed because
                // setData applies the filter only when a response arrives.
                if (event.getAction() == MotionEvent.ACTION_UP && NoDoubleClick.isNoFast()) {
                    if (isHideZero) {
                        isHideZero = false;
                    } else {
                        isHideZero = true;
                    }
                    hideZero.setChecked(isHideZero);

                    request();
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        // Stops the pull-to-refresh indicator after each request.
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.kucun_layout;
    }
}
