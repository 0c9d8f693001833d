/*
 * Shows a paged, pull-to-refresh list of loading records that can be searched by plate number.
 * Every load starts by fetching a dictionary (request code 1) and picking the entry that matches
 * the menu's appPageType. That entry's id becomes the gblx filter, and page 1 of the list is then
 * requested with code 0. List responses go through setData, which uses page and loadingPage to
 * decide whether to replace or append rows. onFinish ends the refresh and re-arms load-more when a
 * page did not arrive.
 */
package com.example.ylInside.transport.sellTransport.allzcd;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.adapter.ShouHuoLiShiAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *查询装车单（全部）
 */

public class AllZcdActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private ShouHuoLiShiAdapter adapter;
    /**
     * Filter map shared by every list request. The sort fields are set once here, zcphm is added
     * by search and gblx by the dictionary response; entries persist across refreshes and later
     * pages.
     */
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "xcsj");
        requestBean.put("sortOrder", "desc");
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes through getGblx rather than reloadFirstPage, so the gblx filter is
                // fetched again before page 1 is requested.
                getGblx();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The plate text stays in requestBean, so later refreshes and load-more pages keep
                // filtering by it.
                requestBean.put("zcphm", str);
                getGblx();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String json) {
        // Code 0 carries list pages. A parse failure is only printed, so page stays unchanged and
        // onFinish re-arms load-more.
        if (what == 0) {
            try {
                setData(FastJsonUtils.getDataList(json, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //查询事由类型
        if (what == 1) {
            try {
                DictionaryListBean ld = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (ld.isSuccess()) {
                    // The id of the dictionary entry chosen for this menu's appPageType becomes
                    // the gblx filter; only after that is page 1 requested.
                    DictionaryBean dic = FaBuUtils.getGblx(ld.res, menuBean.appPageType);
                    requestBean.put("gblx", dic.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList trans) {
        if (trans.isSuccess()) {
            // page only takes the requested number once a successful response has arrived. For
            // example, page 2 plus loadMore gives loadingPage 3, and page becomes 3 here.
            page = loadingPage;
            if (page == 1) {
                isNull(trans.res);
            }
            // The first successful response creates the adapter whatever page it is; later page-1
            // responses replace the rows and other pages append to them.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) trans.res;
                adapter = new ShouHuoLiShiAdapter(context, data,"1", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) trans.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows and adapter untouched.
                    if (trans.res.size() != 0) {
                        data.addAll(trans.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            // With pages 3 and page 3, the second flag is false; with page 2 of 3, it is true.
            if (page >= trans.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }

    }

    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View view) {

        }
    };

    @Override
    protected void request() {
        getGblx();

    }

    /**
     * 获取事由类型(管理类型)
     */
    private void getGblx() {
        HashMap<String, Object> mapString = new HashMap<>();
        mapString.put("formType", "jzj");
        get(1, AppConst.XSDYFBZCD, mapString);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * page is the last page that arrived, while loadingPage is the one most recently requested;
     * they differ only while a load-more is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * 刷新
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Resets the load-more flag to true before the new query, so an earlier end-of-list result
        // does not carry over to it.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // If page 3 was requested but page is still 2, the flag is set to true again, so the next
        // loadMore asks for page 3 once more.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
