/*
 * Lets the user pick a vehicle from a paged, searchable list. A search stores the typed plate
 * under "zcphm" in requestMap and reloads page 1, pull-to-refresh reloads page 1, and reaching the
 * list end asks for page + 1. Every request goes with tag 0 and the same requestMap, so the plate
 * filter still applies to refreshes and later pages. onSuccess replaces the rows for page 1 and
 * appends them otherwise, and onFinish ends the refresh. Tapping a row posts a ChooseCarEvent
 * carrying that row's zcphm and closes the screen.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing;

import android.view.View;
import android.widget.AdapterView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.yunshu.waiyuncheliang.adapter.WaiYunCarAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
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
 * 进出厂申请选择车辆：按车牌号码搜索车辆，点选后以 ChooseCarEvent 回传并关闭。
 */
public class JinChuChangChooseCar extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * page is the last page shown successfully; loadingPage is the page asked for. They differ
     * only while a request is pending or after one did not succeed.
     */
    private int page = 1;
    private int loadingPage = 1;
    private WaiYunCarAdapter adapter;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;

    @Override
    protected void initView() {
        setTitleStr("选择车辆");
        requestMap = new HashMap<>();
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is already scrolled to its top.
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
                // Only loadingPage moves on here, and onSuccess commits it to page. For example,
                // with page 2 shown this asks for 3; if that fails, page stays 2 and the next load
                // asks for 3 again.
                loadingPage = page + 1;
                getNoId(0, AppConst.WLHYCARGETQBWLHYCARS, requestMap, loadingPage);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseCarEvent event = new ChooseCarEvent();
                // data is the list the adapter was last given, so the clicked position indexes it
                // directly. String.valueOf turns a missing value into the text "null".
                event.carBean.zcphm = String.valueOf(data.get(position).get("zcphm"));
                EventBus.getDefault().post(event);
                finish();
            }
        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The filter stays in requestMap, so later refreshes and load-more requests keep
                // using it.
                requestMap.put("zcphm", content);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Both counters go back to 1 so onSuccess treats the answer as a new first page. Load-more
        // is reopened so an earlier end-of-list state does not block paging through the new
        // results.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.WLHYCARGETQBWLHYCARS, requestMap, page);
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                if (bean.isSuccess()) {
                    // Only a successful answer commits the requested page number.
                    page = loadingPage;
                    if (page == 1) {
                        isNull(bean.res);
                        // A first page replaces the backing list. The first answer builds the
                        // adapter, and later first pages go through replaceAll.
                        data = (ArrayList<Map<String, Object>>) bean.res;
                        if (adapter == null) {
                            adapter = new WaiYunCarAdapter(context, data);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.replaceAll(data);
                        }
                    } else if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays available while page < pages. For example, page 3 of 3 turns
                    // it off.
                    listview.loadMoreFinish(false, page < bean.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // When onSuccess did not commit loadingPage, the request did not succeed, so load-more is
        // reopened to allow another try of the same page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
