/*
 * Shows a paged, searchable list of notices, filtered by flag "4" and sorted by cjsj descending,
 * under two tabs that each query their own endpoint. initView sets up the shared request map,
 * pull-to-refresh, load-more, the search box and the tabs. Every load goes through reloadFirstPage
 * or loadMore under request code 0, and onSuccess hands the reply to setData to replace or append
 * rows. page is the last page shown and loadingPage the one requested; they differ only while a
 * load-more is pending or after it failed, which onFinish uses to reset the footer. requestMap is
 * shared by all requests, so a search filter stays in effect across refreshes and tab switches.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.adapter.ShouKuanDanYiShouAdapter;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllShouKuanDanActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ShouKuanDanYiShouAdapter adapter;
    private ArrayList<Map<String,Object>> data;
    private HashMap<String,Object> requestMap;
    /**
     * page is the last page that arrived; loadingPage is the page of the request in flight.
     */
    private int page = 1;
    private int loadingPage = 1;
    /**
     * Selected tab's path; it chooses the endpoint and is passed to the adapter.
     */
    private String pagePath;

    @Override
    protected void onSuccess(int request, String result) {
        if (request == 0) {
            try {
                setData(FastJsonUtils.getRuleList(result,MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // The requested page becomes current only once its reply succeeds.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // The first reply creates the adapter around the reply's own list; the cast requires
            // res to be an ArrayList.
            if(adapter == null){
                data = (ArrayList<Map<String,Object>>) mapBeanList.res;
                adapter = new ShouKuanDanYiShouAdapter(context,data,pagePath);
                listview.setAdapter(adapter);
            }else if(page == 1){
               data = (ArrayList<Map<String, Object>>) mapBeanList.res;
               adapter.replaceAll(data,pagePath);
            }else if(mapBeanList.res.size() != 0){
                data.addAll(mapBeanList.res);
                adapter.notifyDataSetChanged();
            }
            // The second argument reports whether more pages remain: with 3 pages in total, page 2
            // leaves load-more on and page 3 turns it off.
            if(page >= mapBeanList.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false,true);
            }
        }
    }

    @Override
    protected void request() {
        // The initial load runs the same path as a pull-to-refresh.
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These base filters go with every request; search keys are added and removed on top of
        // them.
        requestMap.put("flag","4");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        ArrayList<String> chooseList = new ArrayList<>();
        chooseList.add("账户名称");
        chooseList.add("客户名称");
        chooseList.add("收款账户");
        ChooseSearch search = findViewById(R.id.search_search);
        search.toSearch(context, "请输入账户名称", chooseList, new DoChooseSearch() {
            @Override
            public void doSearch(String key, String choose) {
                // Only one of the three search keys is present at a time, so filters never stack;
                // an unmatched choice leaves the map as it is but still reloads.
                if (choose.equals("账户名称")) {
                    requestMap.remove("receiveAccountNo");
                    requestMap.remove("khmcName");
                    requestMap.put("accountName", key);
                } else if (choose.equals("收款账户")) {
                    requestMap.remove("accountName");
                    requestMap.remove("khmcName");
                    requestMap.put("receiveAccountNo", key);
                } else if (choose.equals("客户名称")) {
                    requestMap.remove("accountName");
                    requestMap.remove("receiveAccountNo");
                    requestMap.put("khmcName", key);
                }
                reloadFirstPage();
            }
        });
        initTab();
    }

    private void initTab() {
        MyTabLayout searchTab = findViewById(R.id.search_tab);
        ArrayList<TabBean> beans = new ArrayList<>();
        // Name and path are the same text here, and reloadFirstPage compares pagePath against
        // "销售收款".
        TabBean tabBean = new TabBean("销售收款", "销售收款");
        TabBean tabBean2 = new TabBean("原料退款", "原料退款");
        beans.add(tabBean);
        beans.add(tabBean2);
        searchTab.setTab(beans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // pagePath must be set here before any load, since reloadFirstPage() reads it to pick the
                // endpoint.
                pagePath = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                pagePath = path;
                // The keyboard is hidden before reloading so it does not cover the new list.
                KeyBordsUtils.hintKeyBoard(context);
                reloadFirstPage();
            }
        });
    }

    private void reloadFirstPage() {
        // Resetting both counters makes page and loadingPage equal, so onFinish does not treat
        // this request as a pending load-more.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false,true);
        // pagePath must already be set by the first-select callback; any tab other than "销售收款"
        // uses the CGFKTZD endpoint.
        if(pagePath.equals("销售收款")){
            getNoId(0, AppConst.XSSKTZDGETSKTZDPAGE,requestMap,page);
        }else{
            getNoId(0, AppConst.CGFKTZDGETSKTZDPAGE,requestMap,page);
        }

    }

    /**
     * Example: with page 2 shown, this requests page 3 and leaves page at 2 until setData
     * succeeds.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        if(pagePath.equals("销售收款")){
            getNoId(0, AppConst.XSSKTZDGETSKTZDPAGE,requestMap,loadingPage);
        }else{
            getNoId(0, AppConst.CGFKTZDGETSKTZDPAGE,requestMap,loadingPage);
        }
    }

    @Override
    protected void onFinish(int request) {
        super.onFinish(request);
        // The pull-to-refresh indicator is ended on every finish, whether the load succeeded or
        // not.
        listview.refreshComplete();
        // After a failed load-more, page is still behind loadingPage (2 against 3), so the footer
        // is reset to allow a retry; after a success the two are equal and setData has already set
        // the footer.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_tab_layout;
    }
}
