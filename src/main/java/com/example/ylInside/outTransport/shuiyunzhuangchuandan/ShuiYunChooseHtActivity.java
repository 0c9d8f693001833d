/*
 * Shows a paged, searchable list of contracts and returns the tapped one to the caller as a
 * ChooseHwEvent. The fixed filters in requestMap go with every request: flag, isht, and newest
 * cjsj first. A search adds cghtbh and reloads page 1. Pull-to-refresh and search call
 * loadFirstPage, scrolling calls loadMore, and every reply comes back to onSuccess as request 0.
 * page holds the last page shown and loadingPage the page requested. page takes loadingPage's
 * value only on a successful reply, and onFinish uses any mismatch between them to switch
 * load-more back on.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter.ShuiYunHtAdapter;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.event.ChooseHwEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShuiYunChooseHtActivity extends BaseHttpActivity {

    private PTRListView listview;

    private ShuiYunHtAdapter adapter;

    private ArrayList<Map<String, Object>> data;

    /**
     * Every request reuses this one map. A search keyword therefore stays in effect for later
     * refreshes and pages until the next search replaces it.
     */
    private HashMap<String, Object> requestMap;

    /**
     * page is the last page applied to the list; loadingPage is the page most recently requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void initView() {
        setTitleStr("合同信息");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("isht", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String keyWord) {
                requestMap.put("cghtbh", keyWord);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int whereRequest, String result) {
        if (whereRequest == 0) {
            try {
                // A parse failure is caught and printed, and the list and page stay as they were.
                MapBeanList info = FastJsonUtils.getRuleList(result, MapBeanList.class);
                if (info.isSuccess()) {
                    page = loadingPage;
                    setData(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList info) {
        if (page == 1) {
            isNull(info.res);
        }
        // The first successful reply builds the adapter on the returned list. A later page-1 reply
        // replaces the contents. Later pages append to data and refresh, and an empty page changes
        // nothing.
        if (adapter == null) {
            data = (ArrayList<Map<String, Object>>) info.res;
            adapter = new ShuiYunHtAdapter(context, data, myClick);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = (ArrayList<Map<String, Object>>) info.res;
                adapter.replaceAll(data);
            } else {
                if (info.res.size() != 0) {
                    data.addAll(info.res);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Example: with pages 3, the reply for page 3 makes page >= pages and load-more is
        // switched off. After page 2, load-more stays on.
        if (page >= info.pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Switches load-more back on before the request, in case the previous result had reached
        // its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTLISTHWFORSYZCD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTLISTHWFORSYZCD, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int whereRequest) {
        super.onFinish(whereRequest);
        listview.refreshComplete();
        // If page still differs from loadingPage here, the requested page was not applied.
        // Load-more is switched back on so scrolling can try that page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    /********************************************
     * 操作
     **************************************/
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps that come too quickly after the previous one.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.shuiyun_hw_choose:
                    // The row's map is read from the tapped view's tag, stored under the same id,
                    // and sent without change.
                    Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.shuiyun_hw_choose);
                    ChooseHwEvent event = new ChooseHwEvent();
                    event.hwBean = bean;
                    // ShuiYunAddActivity is registered on EventBus and handles this event on the
                    // main thread to fill its form. This screen then closes and returns to it.
                    EventBus.getDefault().post(event);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
