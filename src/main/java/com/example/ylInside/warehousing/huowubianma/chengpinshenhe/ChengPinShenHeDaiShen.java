/*
 * Lists rows with flag "0" and type "2" for approval, with pull refresh, load-more paging and a
 * search on "ggxhm". A confirmation popup guards each row's approval, which posts the row's map
 * with request code 1; a 200 reply shows a toast and reloads page 1. setData, reloadFirstPage,
 * loadMore and onFinish share page and loadingPage to keep the footer in step with responses. A
 * TabFirstEvent, posted by ChengPinShenHeActivity when this tab is chosen, also reloads page 1.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.adapter.YuanLiaoBianMaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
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

public class ChengPinShenHeDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private YuanLiaoBianMaAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Sent with every list call. The search term stays in it until replaced.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
    /**
     * Runs for every TabFirstEvent while registered, so the list refreshes each time its tab is
     * chosen.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }
    @Override
    protected void initView(View v) {
        // Registration lasts until onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","0");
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
                // Searching restarts from page 1 so rows for the old term are cleared.
                requestMap.put("ggxhm", search);
                reloadFirstPage();
            }
        } );
    }
    @Override
    protected void request() {
        // Loads page 1 when the fragment first requests, the same path as a pull refresh.
        reloadFirstPage();
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
        // List responses. A parse failure is only logged, and onFinish then reopens load-more.
        if (requestCode==0){
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (requestCode==1){
            // Approval reply. Any code other than 200 shows nothing and leaves the list as it was.
            if (FastJsonUtils.getJsonCode(result)==200){
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }
    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Only a successful response moves page to the page just requested.
            page = loadingPage;
            if (page==1){
                isNull(mapBeanList.res);
            }
            // The first response builds the adapter with myClick so row buttons reach this
            // fragment. Later responses reuse it.
            if (adapter==null){
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new YuanLiaoBianMaAdapter(context,data,"待审","成品",myClick);
                listview.setAdapter(adapter);
            }else {
                // Page 1 replaces all rows; later non-empty pages are appended.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else if (mapBeanList.res.size() != 0) {
                    //直接追加数据
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }

            // With pages = 2, page 2 closes load-more and page 1 keeps it open.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    private int page = 1;
    /**
     * Page asked for by the latest list call. page catches up to it in setData.
     */
    private int loadingPage = 1;
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which a previous last page may have closed.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // From page 1 this asks for page 2, and page stays 1 until that page arrives.
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the refresh header after any request, approval included.
        listview.refreshComplete();
        // For example, with page 1, loadingPage 2 and a failed request, load-more reopens and the
        // next loadMore asks for page 2 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Given to the adapter. The button's tag, keyed by its own id, holds that row's map.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.hwbm_button:
                        final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hwbm_button);
                        PopUtils.showPop(context, "您确定要审核通过这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // The whole row map is the approval body, unlike the delete in
                                // ChengPinBianMaDaiShen, which sends only the id.
                                postAES(1, AppConst.SYSDICTIONARYTEMPAUDITDATA,dBean);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
