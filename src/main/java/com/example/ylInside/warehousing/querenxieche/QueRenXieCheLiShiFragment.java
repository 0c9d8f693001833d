/*
 * Shows the history list of trucks whose unloading has been confirmed, filtered by the logged-in
 * user and by an optional plate-number search. Nothing loads on its own, since request() is empty.
 * Pull-to-refresh, a search and a TabSecondEvent each call getRules(), which fetches the form
 * rules as request 1. A successful rules reply keeps the items RuleUtils.getShowItem selects, then
 * loads page 1 as request 0, and setData() fills the adapter. Paging splits state between page
 * (the last page received) and loadingPage (the page asked for), and onFinish() compares the two
 * to tell whether a load-more failed.
 */
package com.example.ylInside.warehousing.querenxieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.bean.RuleBean;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.warehousing.querenxieche.adapter.QrxcHistoryAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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
 * 确认卸车 - 历史车辆
 */
public class QueRenXieCheLiShiFragment extends BaseHttpFragment {
    /**
     * Rules picked by RuleUtils.getShowItem; the adapter is given this list only when it is first
     * created, so later rule fetches only reassign the field.
     */
    private ArrayList<RuleBean> ruleBeans;

    private PTRListView listview;//列表控件
    private QrxcHistoryAdapter adapter;//列表适配器
    private HashMap<String, Object> requestMap;//搜索 参数
    private ArrayList<Map<String, Object>> data;// 列表数据

    private int page = 1;//当前请求页
    /**
     * Page number of the request in flight. Equal to page after a success; one ahead of page while
     * a load-more is pending or after one has failed.
     */
    private int loadingPage = 1;

    /**
     * Delivered on the main thread by EventBus while registered (initView to onDestroy); it reruns
     * the full rules-then-first-page chain.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getRules();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        // Fixed filters stay in requestMap for every page request; only zcphm is changed later, by
        // the search box.
        requestMap.put("userid", SharedPreferencesUtil.getString("userId"));
        requestMap.put("isxc", "1");

        listview = v.findViewById(R.id.search_list);
        //初始化下拉刷新
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh refetches the rules before the list, so rule changes on the server are
                // picked up as well.
                getRules();
            }
        });
        //上拉加载
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        //搜索框
        SearchLayout search = v.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String value) {
                // Overwrites the previous keyword; the filter then stays in requestMap for later
                // refreshes and page loads.
                requestMap.put("zcphm", value);
                getRules();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Request 0 is a page of list rows; a parse failure is only printed, leaving the list as
        // it was.
        if (requestId == 0) {
            try {
                setData(FastJsonUtils.getRuleList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 1 is the form rules; the list is requested only after they arrive successfully,
        // so the adapter never gets built before ruleBeans is set.
        if (requestId == 1) {
            try {
                RuleBeanList beanList = FastJsonUtils.getList(response, RuleBeanList.class);
                if (beanList.isSuccess()) {
                    ruleBeans = RuleUtils.getShowItem(beanList.res);
                    loadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The page is committed only on success. Example: page 2, load-more sets loadingPage
            // to 3; this reply makes page 3.
            page = loadingPage;
            if (page == 1) {
                // On a first page, isNull receives the rows, so empty results are handed to it
                // only then.
                isNull(beanList.res);
            }
            if (adapter == null) {
                // data shares the response's list, and the cast needs res to be an ArrayList.
                data = (ArrayList<Map<String, Object>>) beanList.res;
                adapter = new QrxcHistoryAdapter(context, data,ruleBeans);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing but the paging flag below.
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // More pages are offered only while page is below the server's page count. Example:
            // page 3 of 3 turns load-more off; page 2 of 3 keeps it on.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * 获取表单规则
     */
    public void getRules() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ruleName", RulesCode.XieCheLiShi);
        get(1, AppConst.FORMRULE, param);
    }

    /**
     * 获取第一页
     */
    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before the reply, in case an earlier last page had turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGJLBDKSLISTCGJLBDKSS, requestMap, page);
    }

    /**
     * 获取更多数据
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGJLBDKSLISTCGJLBDKSS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // After a failed load-more, page is still behind loadingPage (for example 2 against 3), so
        // load-more is switched back on and the next pull asks for page 3 again.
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
