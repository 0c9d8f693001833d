/*
 * Shows the paged history of deductions in a pull-to-refresh list. Every reload starts with a
 * rules request (code 1), which can come from switching to this tab, pulling down or searching.
 * Its filtered RuleBeans are kept, and only then is page 1 of the history fetched (code 0).
 * setData builds the adapter on the first response, replaces the list for page 1 and appends later
 * pages. The two counters page and loadingPage let a failed page request be retried without
 * skipping a page. requestMap keeps the filters shared by every page request.
 */
package com.example.ylInside.warehousing.kousunxieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.bean.RuleBean;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.warehousing.querenxieche.adapter.QrxcLiShiAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

/**
 * 收车扣损的历史页
 */
public class KouSunXieCheLiShiFragment extends BaseHttpFragment{
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private QrxcLiShiAdapter adapter;
    /**
     * page is the last page that arrived, and loadingPage is the page asked for. For example, with
     * page 2 shown, loadMore asks for 3. If that fails, page stays 2, onFinish sees 2 != 3 and
     * turns load-more back on, and the next try asks for 3 again.
     */
    private int page = 1;
    private int loadingPage = 1;
    /**
     * Filters reused by every page request: type "1" and, after a search, the plate in zcphm.
     * Later pages therefore stay within the current search.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<RuleBean> ruleBeans;


    /**
     * Runs on the main thread when the activity switches to the history tab. It reloads rules and
     * then page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getRules();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        // Registered here for TabSecondEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("type", "1");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getRules();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });


        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestMap for all later pages and refreshes until another
                // search overwrites it.
                requestMap.put("zcphm", key);
                getRules();
            }
        });
    }


    @Override
    protected void onSuccess(int code, String t) {
        // The code matches the first argument of get: 0 for history pages, 1 for the rules
        // request.
        if (code == 0) {
            try {
                MapBeanList mapBeanList = FastJsonUtils.getRuleList(t, MapBeanList.class);
                setData(mapBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (code == 1) {
            try {
                RuleBeanList mapBeanList = FastJsonUtils.getList(t, RuleBeanList.class);
                if (mapBeanList.isSuccess()) {
                    // The list is fetched only after the rules arrive. The adapter is then created
                    // with ruleBeans already set.
                    ruleBeans = RuleUtils.getShowItem(mapBeanList.res);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // The page counter advances only when a response succeeds. A failed response leaves
            // page behind loadingPage for onFinish to see.
            page = loadingPage;
            if (page == 1) {
                // isNull is given only the first page, never an appended one.
                isNull(mapBeanList.res);
            }
            // The first response creates the adapter over the response list itself. Later page-1
            // responses replace the list, later pages append, and an empty later page leaves the
            // list unchanged.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new QrxcLiShiAdapter(context, data, ruleBeans);
                listview.setAdapter(adapter);
            } else {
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
            // pages is the total from the response. For example, page 3 of 3 turns load-more off,
            // and page 2 of 3 keeps it on.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {

    }

    public void getRules() {
        HashMap<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("ruleName", RulesCode.XieCheLiShi);
        get(1, AppConst.FORMRULE, requestMaps);
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before fetching, because an earlier search may have reached
        // its last page and switched it off.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGJLBDKSGETKSLSFORAPP, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGJLBDKSGETKSLSFORAPP, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // onFinish also runs after rules requests. There page equals loadingPage, so only an
        // unfinished page request turns load-more back on.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
