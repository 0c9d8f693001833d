/*
 * Shows the paged, searchable list with flag "1" and type "2", built like ChengPinBianMaDaiShen
 * but read-only. Rows go to YuanLiaoBianMaYsAdapter with no click listener, and only request code
 * 0 is handled. request() sends nothing, so the list first loads on a TabSecondEvent, a pull
 * refresh or a search. page and loadingPage keep the load-more footer in step with the responses
 * applied.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinbianma;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe.adapter.YuanLiaoBianMaYsAdapter;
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

public class ChengPinBianMaYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private YuanLiaoBianMaYsAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Sent with every list call. Flag "1" is what sets it apart from ChengPinBianMaDaiShen's
     * query, and a search term under "ggxhm" stays across pages and refreshes.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
    /**
     * Runs on the main thread for each posted TabSecondEvent. ChengPinShenHeActivity posts one
     * when its "yishen" tab is chosen, and every registered subscriber of that type reloads.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }
    @Override
    protected void initView(View v) {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","1");
        requestMap.put("type", "2");
        requestMap.put("sortKey", "cjsj");//排序字段
        requestMap.put("sortOrder", "desc");//desc降序

        listview = v.findViewById(R.id.search_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A refresh starts only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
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
        SearchLayout searchLayout = v.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入货物编码", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // A new search restarts at page 1 so rows from the old filter are dropped.
                requestMap.put("ggxhm", search);
                reloadFirstPage();
            }
        } );
    }
    @Override
    protected void request() {
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
        // A response that fails to parse is only logged. page stays behind loadingPage, which
        // onFinish handles.
        if (requestCode==0){
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // page follows loadingPage only on a successful response.
            page = loadingPage;
            if (page==1){
                isNull(mapBeanList.res);
            }
            // The first response creates the adapter. After that, page 1 replaces all rows and
            // later non-empty pages are appended.
            if (adapter==null){
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new YuanLiaoBianMaYsAdapter(context,data,"成品");
                listview.setAdapter(adapter);
            }else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else if (mapBeanList.res.size() != 0) {
                    //直接追加数据
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }

            // With pages = 4, page 4 turns load-more off and page 3 leaves it on.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    private int page = 1;
    /**
     * Page asked for by the latest list call. It matches page once that response is applied.
     */
    private int loadingPage = 1;
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more in case a last page had closed it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // For example, from page 2 this requests page 3, and page moves only in setData.
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // Reopens load-more when the requested page was never applied, so the same page can be
        // asked for again.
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
