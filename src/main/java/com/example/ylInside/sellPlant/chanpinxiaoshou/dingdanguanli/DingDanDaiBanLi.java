/*
 * Pending-orders list with paging, pull-to-refresh and load-more. It requests
 * AppConst.XSBJDXDLISTDATAS with request code 0, filter flag "0" and newest cjsj first. setData
 * parses each response into a MapBeanList, then either replaces the rows or appends them. page is
 * the last page that loaded successfully and loadingPage is the page being requested; onFinish
 * compares the two to re-arm load-more after a request that did not succeed. The first page is
 * also reloaded on TabFirstEvent, and a row's button opens ZhuanHeTongActivity with that row's
 * map.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter.DingDanListAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli.ZhuanHeTongActivity;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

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

/**
 * 订单管理--首页（待办理）
 */
public class DingDanDaiBanLi extends BaseHttpFragment {
    private PTRListView listview;
    /**
     * Last page applied successfully. It advances only inside setData.
     */
    private int page = 1;
    /**
     * Page of the request in flight. It equals page except while a load-more is pending.
     */
    private int loadingPage = 1;
    private DingDanListAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Built once in initView and reused for every page request; the page number is passed to
     * getNoId separately.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are acted on only when NoDoubleClick.isNoFast returns true, and only
            // dingdan_button is handled.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.dingdan_button:
                        // Expects the row's map under the key R.id.dingdan_button. The cast to
                        // Serializable below is required for putExtra.
                        Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.dingdan_button);
                        Intent intent = new Intent(context, ZhuanHeTongActivity.class);
                        intent.putExtra("bean",(Serializable)bean);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    /**
     * The de.greenrobot EventBus calls this on the main thread for each posted TabFirstEvent, once
     * initView has registered the fragment. DingDanGuanLiActivity posts that event when its first
     * tab is selected.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View parentView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = parentView.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner ListView is scrolled to its top.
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
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        // Only request code 0 is used. A parse failure is printed, leaves the list unchanged, and
        // leaves page behind loadingPage.
        if (requestCode == 0) {
            try {
                MapBeanList mapBeanList = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(mapBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(final MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // A successful response promotes loadingPage to page, which tells onFinish that this
            // request succeeded.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // The adapter is created on the first success with the "办理" button label. Later
            // responses reuse it.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new DingDanListAdapter(context, data,"办理",myClick);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the rows, as on a refresh. Later pages append their rows, and an
                // empty later page changes nothing.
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
            // pages is the total reported by the server, and the second loadMoreFinish argument is
            // whether more can load. For example, with pages 3, loading page 2 leaves more to
            // load, while page 3 ends load-more.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-arms the load-more footer before the request, so an earlier end state does not block
        // paging after a refresh.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSBJDXDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only when the request succeeds, and loadFirstPage sets it back to 1 on refresh.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSBJDXDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // After a success the two are equal and the footer state set by setData stands. Otherwise,
        // for example when page is 2 and the request for page 3 fails, page stays 2 and the footer
        // is re-armed so load-more can ask for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
