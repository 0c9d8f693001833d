/*
 * Lists notices requested with flag "0", sorted by cjsj descending, with an optional title filter,
 * and lets each one be approved. Pull-to-refresh, search and TabFirstEvent from the host activity
 * all reload page 1 through loadData; scrolling to the end requests the next page through
 * loadMore. Responses to request id 0 fill or extend the list. A row button asks for confirmation
 * and posts flag "1" with the reviewer's id and name as request id 1. A successful review reloads
 * page 1.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.adapter.TongZhiAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

/**
 * 待审核通知
 */

public class TongZhiDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private TongZhiAdapter adapter;
    /**
     * Last page whose data was applied; only setData changes it to a page above 1.
     */
    private int page = 1;//列表页数
    /**
     * Page most recently requested; it differs from page while a load-more is pending or after it
     * was not applied.
     */
    private int loadingPage = 1;
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        // Registered for TabFirstEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The flag value separates this list from the reviewed tab, which queries the same
        // endpoint with "1".
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);//调整listview分割线
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout search = view.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入通知标题", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The title stays in requestMap, so later refreshes and load-more pages keep the
                // filter until another search replaces it.
                requestMap.put("title", s);
                loadData();
            }
        });
    }

    /**
     * Runs on the main thread when the host activity switches to the pending tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected void request() {
        loadData();
    }

    //刷新
    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before refreshing, since reaching the last page earlier may have
        // turned it off.
        listview.loadMoreFinish(false, true);
        // Request id 0 routes the reply to the list branch of onSuccess.
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, page);
    }

    //加载更多
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Example: with page 2, loadingPage becomes 3; if that reply is never applied, page stays
        // 2 and the next load-more asks for 3 again.
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If the requested page was not applied, load-more is reopened so the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onSuccess(int id, String data) {
        if (id == 0) {
            try {
                // Parse errors are printed and dropped, leaving the current list unchanged.
                MapBeanList bean = FastJsonUtils.getRuleList(data, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 1) {
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "审核成功!");
                loadData();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The requested page is committed only after a successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // On the first reply the response list becomes the adapter's backing list, so
                // later appends to data show in the adapter.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new TongZhiAdapter(context, data, "审核", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        if (view.getId() == R.id.tongzhi_button) {
                            // The adapter keys the row's map on the button's id tag.
                            final Map tzBean = (Map) view.getTag(R.id.tongzhi_button);
                            String text = "您确定审核通过该通知吗？";
                            PopUtils.showPop(context, text, new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap map = new HashMap();
                                    map.put("id", tzBean.get("id"));
                                    // Flag "1" marks the notice approved, together with the
                                    // reviewer id and name taken from SharedPreferences.
                                    map.put("flag", "1");
                                    map.put("shrId", SharedPreferencesUtil.getString("userId"));
                                    map.put("shrName", SharedPreferencesUtil.getString("name"));
                                    // Request id 1 makes onSuccess show the toast and reload page
                                    // 1 when the code is 200.
                                    postAES(1, AppConst.SYSXXZXTZGGCHECKDATA, map);

                                }
                            });
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    // A first page replaces the whole list, for example after a search or a
                    // review.
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list unchanged.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages = 3, page 3 turns load-more off, while page 2 keeps it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
