/*
 * Pending-review list of received invoices, paged from the server, with pull-to-refresh, load-more
 * and a supplier-name search. Every list query reuses requestMap and request code 0; setData
 * replaces the rows on page 1 and appends later pages. page is the last page received and
 * loadingPage the one requested, so a failed load leaves page unchanged and onFinish re-enables
 * load-more. Rows offer delete (request code 1, after a confirm popup) and edit, which opens
 * AddShouPiao with the row map. TabFirstEvent, posted after a save or a tab switch, reloads from
 * page 1.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.adapter.XinZengShouPiaoAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XinZengShouPiaoDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private XinZengShouPiaoAdapter adapter;
    /**
     * Last page successfully shown.
     */
    private int page = 1;
    /**
     * Page currently being requested; equals page once that reply is applied.
     */
    private int loadingPage = 1;
    /**
     * Query sent with every list request; the search text stays in it for later reloads and
     * paging.
     */
    private HashMap<String, Object> requestMap;

    public void onEventMainThread(TabFirstEvent event) {
        reloadList();
    }

    @Override
    protected void onSuccess(int requestCode, String json) {

        // A parse error is printed and otherwise ignored, leaving the list and page unchanged.
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getRuleList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1 && FastJsonUtils.getJsonCode(json)==200){
            ToastUtil.s(context, "删除成功");
            reloadList();
        }

    }

    private void setData(MapBeanList temBean) {

        // An unsuccessful reply changes nothing, and onFinish then re-enables load-more.
        if (temBean.isSuccess()) {
            // The page counter advances only here; for example, with page 2 shown, loadMore
            // requests 3 and page becomes 3 once this reply succeeds.
            page = loadingPage;

            if (page == 1) {
                isNull(temBean.res);
            }

            // The first successful reply creates the adapter. Later page-1 replies replace all
            // rows, and later pages are appended, with an empty later page changing nothing.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) temBean.res;
                adapter = new XinZengShouPiaoAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) temBean.res;
                    adapter.replaceAll(data);
                } else {
                    if (temBean.res.size() != 0) {
                        data.addAll(temBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Load-more is turned off once the last page is reached; for example, with pages 3 and
            // page 3 no further request is offered.
            if (page >= temBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void initView(View view) {

        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Fixed filter and sort sent with every list request.
        requestMap.put("issh", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull starts a refresh only when the inner list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                loadMore();
            }
        });

        SearchLayout searchLayout = view.findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入供应商名称", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The search text overwrites the previous one and the list restarts from page 1.
                requestMap.put("gysName", content);
                reloadList();
            }
        });

        view.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // No "bean" extra is passed, so AddShouPiao opens in create mode.
                Intent intent = new Intent(context, AddShouPiao.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void request() {
        reloadList();
    }

    private void reloadList() {
        // Both counters are reset and load-more is re-enabled before page 1 is fetched.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }


    /**
     * Shared listener for the row buttons; the row map is read from the view's tag stored under
     * the clicked button's id.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that come too fast after the last one are dropped.
            if (!NoDoubleClick.isNoFast())
                return;
            switch (v.getId()) {
                case R.id.fapiao_button:
                    final Map<String, Object> dMap = (Map<String, Object>) v.getTag(R.id.fapiao_button);
                    PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // Only the id is sent; the reply arrives as code 1, and onSuccess
                            // reloads the list.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", dMap.get("id"));
                            postAES(1, AppConst.CWFPGLSPGLDELDATA, map);
                        }
                    });
                    break;
                case R.id.fapiao_sbutton:
                    Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.fapiao_sbutton);
                    Intent intent = new Intent(context, AddShouPiao.class);
                    // The row map goes to AddShouPiao as "bean"; its id makes that screen use the
                    // update endpoint.
                    intent.putExtra("bean", (Serializable) map);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after every request, so the pull-to-refresh indicator always stops.
        listview.refreshComplete();
        // Example: with page 2 shown, loadMore requests 3 and the request fails, so page stays 2
        // while loadingPage is 3, and load-more is re-enabled so the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }
}
