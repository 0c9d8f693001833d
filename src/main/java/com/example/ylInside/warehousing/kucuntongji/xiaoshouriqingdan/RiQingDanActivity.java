/*
 * Shows the day's sales list. It fetches rows as request 0 with requestMap, preset to status 1 and
 * flag 1, and merges them into one card per sales contract while summing the truck counts. The
 * overall totals go into the two ZiJinItem headers. Pull-to-refresh and the filter dialog both
 * reload through loadData, and onSuccess only handles what == 0. The buttons on a card open the
 * carrier page with the merged PhBean, or the transport details page with a single RqdHwBean.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.RqdMingXiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.RqdHwBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.utlis.RiQingDanUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 销售日清单
 *
 */
public class RiQingDanActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ZiJinItem zcs, wcs;

    private RqdMingXiAdapter adapter;
    private ArrayList<PhBean> data;
    /**
     * Query parameters shared by every load. The filter dialog is handed this same map, and
     * loadData sends it as it stands.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("销售清单");

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These values are set before any view is bound, so the very first request already carries
        // status and flag.
        requestMap.put("status", "1");
        requestMap.put("flag", "1");
        zcs = findViewById(R.id.rqd_zcs);
        wcs = findViewById(R.id.rqd_wcs);
        listview = findViewById(R.id.rqd_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Refresh is allowed only when the inner list is scrolled to its top; a pull
                // inside a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });

        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {

                // The search callback ignores the map it receives and reloads with requestMap.
                // Filter values therefore reach the server only if they are stored in requestMap.
                RiQingDanUtils.show(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        loadData();
                    }
                });

            }
        });
    }

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                // A parsing error is caught and printed, and the current cards and totals stay on
                // screen unchanged.
                setData(FastJsonUtils.getList(result, PhList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(PhList phList) {
        // A reply that is not successful changes nothing: not the list, the totals or the
        // load-more state.
        if (phList.isSuccess()) {
            data =  (ArrayList<PhBean>) phList.res;
            isNull(data);

            // 按销售合同合并货物并累计车数
            Map<String, PhBean> map = new LinkedHashMap<>();
            int z = 0;
            int w = 0;
            for (PhBean phBean : data) {

                // Rows are keyed by xshtId in a LinkedHashMap, so cards keep the order in which
                // each contract first appears. Rows with a null xshtId share one card.
                PhBean phBeanTemp = map.get(phBean.xshtId);

                if (phBeanTemp == null) {
                    // The first row of a contract is deep-copied to form the card, so the source
                    // rows are never modified, and appZcs and appWcs add on top of the copied
                    // values. Example: rows A(zcs 2, wccs 1), B(zcs 4, wccs 4) and A(zcs 3, wccs
                    // 0) give two cards; A's appZcs rises by 5 and its appWcs by 1.
                    phBeanTemp = FastJsonUtils.deepCopyByJson(phBean, PhBean.class);
                    phBeanTemp.appZcs += phBean.zcs;
                    phBeanTemp.appWcs += phBean.wccs;
                    // Every row, including the first one, is also added as an RqdHwBean goods
                    // entry under its card.
                    phBeanTemp.xsqdhws.add(FastJsonUtils.deepCopyByJson(phBean, RqdHwBean.class));
                    map.put(phBean.xshtId, phBeanTemp);
                } else {
                    phBeanTemp.appZcs += phBean.zcs;
                    phBeanTemp.appWcs += phBean.wccs;
                    phBeanTemp.xsqdhws.add(FastJsonUtils.deepCopyByJson(phBean, RqdHwBean.class));
                }

                // The header totals count every row, not every card. With the rows above, z is 9
                // and w is 5.
                z += phBean.zcs;
                w += phBean.wccs;
            }

            data = new ArrayList<>(map.values());
            zcs.setContent(z, "总车数(辆)");
            wcs.setContent(w, "完成车数(辆)");
            // The adapter and its click handler are built only once; later loads just swap in the
            // new card list.
            if (adapter == null) {
                adapter = new RqdMingXiAdapter(context, data, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.rqd_mingxi_ysqy:
                                // The tag under key rqd_mingxi_ysqy holds the card's PhBean, which
                                // is passed on as the 'bean' extra.
                                PhBean rsrBean = (PhBean) v.getTag(R.id.rqd_mingxi_ysqy);

                                Intent intent = new Intent(context, RqdYunShuQiYeActivity.class);
                                intent.putExtra("bean", rsrBean);
                                startActivity(intent);

                                break;
                            case R.id.qrd_mingxi_ysxq:
                                // The tag under key qrd_mingxi_ysxq holds one goods entry.
                                // RqdMingXiYunShuXiangQing reads it back as an RqdHwBean from the
                                // 'bean' extra.
                                RqdHwBean fBean = (RqdHwBean) v.getTag(R.id.qrd_mingxi_ysxq);
                                intent = new Intent(context, RqdMingXiYunShuXiangQing.class);
                                intent.putExtra("bean", fBean);
                                startActivity(intent);
                                break;
                        }


                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // The list has no paging, so load-more is closed with the second flag false after each
            // result, the same value the paged screens use once the last page is reached.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_riqingdan;
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        // No page number is sent, so the whole list comes back from one request.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.XSXSQDXSJHHWGETXSZQDS, requestMap);

    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh animation after each finished request.
        listview.refreshComplete();
    }
}
