/*
 * Shows a paged, pull-to-refresh list of records for one vehicle number, taken at first from the
 * "cph" of the incoming bean extra and later from the search box. Every request uses tag 0 and the
 * same requestMap. setData either builds the adapter or replaces the list on page 1, and on later
 * pages it appends. The field page holds the last page applied, and loadingPage holds the page
 * being requested. Tapping a row's guidaoheng_button posts a GuiDaoHengEvent carrying that row on
 * EventBus, then finishes the activity.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.GuiDaoHengAdapter;
import com.example.ylInside.outTransport.zhuangchedanjiliang.event.GuiDaoHengEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

public class GuiDaoHengData extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private GuiDaoHengAdapter adapter;
    /**
     * page moves forward only in setData after a successful response, while loadingPage is set
     * before each request.
     */
    private int page = 1;
    private int loadingPage = 1;
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setTitleStr("轨道衡数据");

        data = new ArrayList<>();
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        requestMap = new HashMap<>();
        requestMap.put("vehiclenum", fBean.get("cph"));

        //listview
        listview = findViewById(R.id.search_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshList();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout layout = findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入车皮号", new DoSearch() {
            @Override
            public void doSearch(String string) {
                // A search overwrites the vehicle number in the shared requestMap, so later
                // load-more calls keep filtering by the searched text.
                requestMap.put("vehiclenum", string);
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        // Responses with any other tag are ignored, and a parse exception is only logged, which
        // leaves the list as it was.
        if (tag == 0) {
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // This is where the requested page is committed. onFinish compares against it to tell
            // whether the load-more succeeded.
            page = loadingPage;

            if (page == 1) isNull(bean.res);

            if (adapter == null) {
                // The first response's list becomes the backing list, and later pages are appended
                // into it through data.addAll.
                data = (ArrayList) bean.res;
                adapter = new GuiDaoHengAdapter(context, data, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        if (view.getId() == R.id.guidaoheng_button) {
                            // The row map comes from the tag the adapter set under the button's
                            // id.
                            Map<String, Object> gdhBean = (Map<String, Object>) view.getTag(R.id.guidaoheng_button);
                            GuiDaoHengEvent event = new GuiDaoHengEvent();
                            event.gdhBean = gdhBean;
                            EventBus.getDefault().post(event);
                            // The activity closes right after posting, so the row chosen here is
                            // handed back only through the event.
                            finish();
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing, so no redraw is triggered.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
//		加载更多的逻辑处理
            if (page >= bean.pages)
                listview.loadMoreFinish(false, false);
            else listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        // The first load goes through refreshList, so it always starts from page 1 with load-more
        // enabled.
        refreshList();
    }

    // 刷新
    private void refreshList() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before the fetch, because a previous last-page result may
        // have turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDHWDETAILGETDATAFORGDH, requestMap, page);
    }

    // 加载更多
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDHWDETAILGETDATAFORGDH, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int result) {
        super.onFinish(result);
        listview.refreshComplete();
        // If setData has not moved page up to loadingPage, that page was never applied, so
        // load-more is re-armed for another try. For example, with page at 2, loadMore asks for 3.
        // If that fails, page stays 2 and the next load-more asks for 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
