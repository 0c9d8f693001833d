/*
 * Shows a paged list of contracts filtered by intent extras, with pull-to-refresh, load-more and a
 * filter dialog, and lets a row open its electronic contract document. requestBean is the single
 * query map: initView fills it from the extras, the filter dialog receives it, and every page
 * request sends it. page is the last page stored and loadingPage the one asked for; setData copies
 * loadingPage into page only on a successful reply, which keeps a failed load-more retryable.
 * Request 0 fetches list pages and request 1 looks up the document for a tapped row.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter.HtContentAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.utils.ChengPinHeTongUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChengPinHeTongContent extends BaseHttpActivity {

    private PTRListView listview;
    /**
     * Last page successfully stored in the list.
     */
    private int page = 1;
    /**
     * Page most recently requested; it equals page unless a load-more is pending or was not
     * stored.
     */
    private int loadingPage = 1;
    private HtContentAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int requestId, String str) {
        // Request 0 brings one page of rows; request 1 is the document lookup, handed to
        // ProduceUtil.toSeeTHD.
        if (requestId == 0) {
            try {
                MapBeanList mxbmList = FastJsonUtils.getRuleList(str, MapBeanList.class);
                setData(mxbmList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            ProduceUtil.toSeeTHD(str, context);
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                // The first reply's list becomes data, and later load-more pages are appended to
                // it.
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new HtContentAdapter(context, data, "成品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps that come too soon after the previous one, before any other
                        // check.
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        if (v.getId() == R.id.shht_dzht) {
                            Map<String, Object> htData = (Map<String, Object>) v.getTag(R.id.shht_dzht);
                            // A row without htpath becomes "null" through String.valueOf and fails
                            // the equals check, so only htpath "1" passes; any other row gets a
                            // toast.
                            if (!StringUtil.isNotEmpty(String.valueOf(htData.get("htpath")))||!String.valueOf(htData.get("htpath")).equals("1")) {
                                ToastUtil.s(context, "电子合同未上传");
                                return;
                            }
                            // The lookup sends the row id as tid with type "1"; its reply arrives
                            // as request 1.
                            HashMap<String, Object> htRequestMap = new HashMap<>();
                            htRequestMap.put("tid", htData.get("id"));
                            htRequestMap.put("type", "1");
                            get(1, AppConst.THD, htRequestMap);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // A new page 1 replaces the whole list, a later page is appended to data in place,
                // and an empty later page changes nothing.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The second flag is true while pages remain: with 3 pages, pages 1 and 2 pass true
            // and page 3 passes false.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("合同详情");
        // Only non-empty extras become query fields; sorting by cjsj descending and isht "1" are
        // always sent.
        String htpath = getIntent().getStringExtra("htpath");
        String hwlxs = getIntent().getStringExtra("hwlxs");
        String hwlx = getIntent().getStringExtra("hwlx");
        String hwmcm = getIntent().getStringExtra("hwmcm");
        String type = getIntent().getStringExtra("type");
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "cjsj");
        requestBean.put("sortOrder", "desc");
        requestBean.put("isht","1");
        if (StringUtil.isNotEmpty(type)) {
            requestBean.put("flag", type);
        }
        if (StringUtil.isNotEmpty(htpath)) {
            requestBean.put("htpath", htpath);
        }
        if (StringUtil.isNotEmpty(hwlxs)) {
            requestBean.put("hwlxs", hwlxs);
        }
        if (StringUtil.isNotEmpty(hwlx)) {
            requestBean.put("hwlx", hwlx);
        }
        if (StringUtil.isNotEmpty(hwmcm)) {
            requestBean.put("hwmcm", hwmcm);
        }
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // showSearch receives requestBean itself; the callback ignores its own map and
                // reloads page 1 from requestBean.
                ChengPinHeTongUtils.showSearch(context, requestBean, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> requestMap) {
                        reloadFirstPage();
                    }
                });
            }
        });
    }

    private void reloadFirstPage() {
        // Both counters and the load-more state are reset first, so a list that had reached its
        // last page can load more again after a refresh or a new filter.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If page still differs from loadingPage when a request ends, the asked-for page was not
        // stored, and load-more is reset with the flags reloadFirstPage uses so that page can be
        // requested again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
