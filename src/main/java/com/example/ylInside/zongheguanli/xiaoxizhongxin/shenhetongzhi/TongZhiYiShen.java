/*
 * Lists notices requested with flag "1", sorted by cjsj descending, with an optional title filter,
 * and lets each one be pinned or unpinned. Paging works as in the pending tab. loadData resets to
 * page 1, loadMore requests page + 1, and setData commits the page only when the reply succeeds.
 * In this class loadData runs only on TabSecondEvent, a pull refresh, a search or a successful pin
 * change, because request is empty. A row button toggles isTop through a confirmation dialog and
 * posts request id 1, and success reloads page 1.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.adapter.TongZhiAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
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
 * 已审核通知
 */

public class TongZhiYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private TongZhiAdapter adapter;
    /**
     * Last page whose data was applied; setData advances it.
     */
    private int page = 1;//列表页数
    /**
     * Page most recently requested; page catches up to it only when setData accepts the reply.
     */
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        // Registered for TabSecondEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Flag "1" selects the reviewed notices from the same list endpoint the pending tab
        // queries with "0".
        requestMap.put("flag", "1");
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
                // The search title remains in requestMap for later refreshes and pages.
                requestMap.put("title", s);
                loadData();
            }
        });
    }

    /**
     * Called on the main thread when the host activity switches to the reviewed tab.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    //刷新
    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which the last page may have turned off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, page);
    }

    //加载更多
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Example: page 4 gives loadingPage 5; an unapplied reply keeps page at 4, so the next
        // attempt asks for 5 again.
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // Load-more is re-enabled when the requested page was not applied.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onSuccess(int id, String data) {
        if (id == 0) {
            try {
                // A parse exception is printed and the list is left as it was.
                MapBeanList bean = FastJsonUtils.getRuleList(data, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 1) {
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "操作成功!");
                loadData();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Only a successful reply moves page to the requested value.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The first reply's list becomes the adapter's backing list, so appends to data
                // appear in the adapter.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new TongZhiAdapter(context, data, "已审", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        if (view.getId() == R.id.tongzhi_button) {
                            final Map tzBean = (Map) view.getTag(R.id.tongzhi_button);

                            String text = "";
                            final String value;
                            // Only an isTop equal to the string "1" counts as pinned and sends
                            // "0"; a missing or other value sends "1" to pin.
                            if (StringUtil.isNotEmpty(String.valueOf(tzBean.get("isTop"))) &&
                                    tzBean.get("isTop").equals("1")) {
                                value = "0";
                                text = "您确定取消置顶该通知吗？";
                            } else {
                                value = "1";
                                text = "您确定置顶该通知吗？";
                            }
                            // The map is built at click time, so confirming posts the id and isTop
                            // chosen for that row.
                            final HashMap map = new HashMap();
                            map.put("id", tzBean.get("id"));
                            map.put("isTop", value);
                            PopUtils.showPop(context, text, new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    // Request id 1 routes the reply to the "操作成功" toast and a
                                    // reload of page 1 when the code is 200.
                                    postAES(1, AppConst.SYSXXZXTZGGUPDATEDATABYID, map);
                                }
                            });
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    // Page 1 replaces the list, so a pinned or unpinned notice appears in its new
                    // place.
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: pages = 2 and page 2 turns load-more off; page 1 of 2 keeps it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Left empty; initial data comes from TabSecondEvent, refresh or search.
     */
    @Override
    protected void request() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
