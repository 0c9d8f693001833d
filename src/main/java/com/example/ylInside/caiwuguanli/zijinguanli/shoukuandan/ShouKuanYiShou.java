/*
 * Shows a paged, searchable list of received-payment records in a pull-to-refresh list that also
 * loads more on scroll. Loading starts from a TabSecondEvent, a pull-down or a search, and all
 * three go through reloadFirstPage; reaching the end of the list calls loadMore. Both send request
 * code 0 to one of two endpoints, chosen by pagePath. onSuccess parses the reply, and setData then
 * builds the ShouKuanDanYiShouAdapter, replaces its rows or appends to them. Every request shares
 * the filter map requestMap, while page and loadingPage track the last page applied against the
 * page in flight.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.adapter.ShouKuanDanYiShouAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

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
 *
 * 已收款单列表
 */
public class ShouKuanYiShou extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private ShouKuanDanYiShouAdapter adapter;
    /**
     * Stays empty until the first TabSecondEvent arrives; any value other than "销售收款", the empty
     * default included, selects the CGFKTZDGETSKTZDPAGE endpoint.
     */
    private String pagePath = "";
    /**
     * page is the last page whose reply was applied, and loadingPage is the page last requested;
     * the two differ only while a load-more is pending or after one has failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * EventBus calls this on the main thread for each posted TabSecondEvent once initView has
     * registered the fragment. Changing the path restarts at page 1 so that rows from the two
     * endpoints are never mixed.
     */
    public void onEventMainThread(TabSecondEvent event) {
        pagePath = String.valueOf(event.map.get("path"));
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    /**
     * Nothing is sent here; the first load comes from a tab event, a pull-down or a search.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // deptId is read once when the view is created, while flag and the sort keys stay fixed
        // for every request, which asks for newest cjsj first.
        requestMap.put("deptId", SharedPreferencesUtil.getString("currDeptId"));
        requestMap.put("flag", "4");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Tests the inner list rather than the wrapper, so a pull-down starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        ArrayList<String> ary=new ArrayList<>();
        ary.add("账户名称");
        ary.add("客户名称");
        ary.add("收款账户");
        ChooseSearch chooseSearch = view.findViewById(R.id.search_search);
        chooseSearch.toSearch(context, "请输入账户名称", ary, new DoChooseSearch() {
            @Override
            public void doSearch(String query, String type) {
                // Only one of the three filter keys is kept at a time. For example, choosing
                // "客户名称" with query "abc" removes accountName and receiveAccountNo and puts
                // khmcName=abc. An unmatched type leaves the filters unchanged but still reloads.
                if(type.equals("账户名称")){
                    requestMap.remove("receiveAccountNo");
                    requestMap.remove("khmcName");
                    requestMap.put("accountName", query);
                }else if(type.equals("收款账户")){
                    requestMap.remove("accountName");
                    requestMap.remove("khmcName");
                    requestMap.put("receiveAccountNo", query);
                }else if(type.equals("客户名称")){
                    requestMap.remove("accountName");
                    requestMap.remove("receiveAccountNo");
                    requestMap.put("khmcName", query);
                }
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                try {
                    // A parse failure is printed and dropped, so page stays behind loadingPage and
                    // onFinish re-enables load-more.
                    setData(FastJsonUtils.<MapBeanList>getRuleList(response, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList mapBeanList){
        if(mapBeanList.isSuccess()){
            // page advances only here, on a successful reply.
            page = loadingPage;
            if(page==1) isNull(mapBeanList.res);
            if(adapter==null){
                // The fragment and the adapter share this same list, so the later addAll becomes
                // visible through notifyDataSetChanged alone.
                data=(ArrayList<Map<String, Object>>)mapBeanList.res;
                adapter = new ShouKuanDanYiShouAdapter(context, data,pagePath);
                listview.setAdapter(adapter);

            }else{
                if(page==1){
                    data=(ArrayList<Map<String, Object>>)mapBeanList.res;
                    adapter.replaceAll(data,pagePath);
                }else if(mapBeanList.res.size()!=0){
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // For example, with pages=3 and page 3 just applied, load-more is switched off; at
            // page 2 it stays on.
            if(page>=mapBeanList.pages){
                listview.loadMoreFinish(false, false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before the request, so a list that was earlier marked as
        // finished can page again after a refresh or a search.
        listview.loadMoreFinish(false, true);
        if(pagePath.equals("销售收款")){
            get(0, AppConst.XSSKTZDGETSKTZDPAGE, requestMap, page);
        }else{
            get(0, AppConst.CGFKTZDGETSKTZDPAGE, requestMap, page);
        }
    }

    private void loadMore() {
        // Asks for the page after the last one applied. If page is 2, the request is for 3; if
        // that fails, page stays 2 and the next attempt asks for 3 again.
        loadingPage = page + 1;
        if(pagePath.equals("销售收款")){
            get(0, AppConst.XSSKTZDGETSKTZDPAGE, requestMap, loadingPage);
        }else{
            get(0, AppConst.CGFKTZDGETSKTZDPAGE, requestMap, loadingPage);
        }
    }
    @Override
    protected void onFinish(int location) {
        super.onFinish(location);
        listview.refreshComplete();
        // A mismatch here means the reply was not applied, so load-more is re-armed to allow a
        // retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
