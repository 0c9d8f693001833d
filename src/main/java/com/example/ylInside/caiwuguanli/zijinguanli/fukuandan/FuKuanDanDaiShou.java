/*
 * Lists pending payment orders page by page and lets the user confirm a payment per row. List
 * requests use request code 0 and the shared requestMap, which holds the filter (issk 0), the sort
 * by cjsj descending and any searched order number. Payment confirmations use request code 1 and,
 * on a 200 reply, reload the first page. Paging runs on two counters: loadMore asks for
 * loadingPage, setData makes page catch up when that page arrives, and onFinish re-arms load-more
 * when they still differ. Reloads come from request(), pull-to-refresh, a search, a successful
 * payment and the TabFirstEvent posted by the activity.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.fukuandan.adapter.FuKuanDanListAdapter;
import com.example.ylInside.event.TabFirstEvent;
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

public class FuKuanDanDaiShou extends BaseHttpFragment {
    private ArrayList<Map<String, Object>> data;
    private FuKuanDanListAdapter adapter;
    private PTRListView listview;
    /**
     * Last page whose data was applied to the list.
     */
    private int page = 1;
    /**
     * Page last asked for; it runs one ahead of page while a load-more is in flight.
     */
    private int loadingPage = 1;
    /**
     * Request parameters reused by every list call, so a search term stays in force for later
     * pages and refreshes.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Called on the main thread by EventBus when the activity switches to this tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }


    @Override
    protected void request() {
        reloadFirstPage();
    }


    @Override
    protected void initView(View view) {
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("issk", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the inner list is scrolled to its top.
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
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入付款单号", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The term is stored in requestMap rather than sent once, and the list restarts at
                // page 1 with it.
                requestMap.put("fktzdh", content);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                // A parse failure is caught and printed, which leaves the list as it was.
                MapBeanList listBean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Code 1 is the payment confirmation; only a 200 code shows the toast and refreshes
            // the list.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    private void setData(MapBeanList listBean) {
        if (listBean.isSuccess()) {
            // Only a successful reply advances page, and it moves to the page that was asked for.
            page = loadingPage;
            if (page == 1) {
                isNull(listBean.res);
            }
            // The first reply creates the adapter with this list; after that, page 1 replaces all
            // rows, later pages are appended, and an empty later page leaves the rows untouched.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) listBean.res;
                adapter = new FuKuanDanListAdapter(context, data, "待付", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) listBean.res;
                    adapter.replaceAll(data);
                } else {
                    if (listBean.res.size() != 0) {
                        data.addAll(listBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages = 3, page 3 arriving turns load-more off, while page 2 arriving
            // leaves it on.
            if (page >= listBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-armed before the reply, since an earlier last page may have turned it
        // off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGFKTZDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Example: after page 2 was applied, this asks for page 3 while page stays at 2.
        getNoId(0, AppConst.CGFKTZDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the requested page never got applied, as when the request failed, page stays behind
        // loadingPage; load-more is re-armed so the same page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    View.OnClickListener myClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            if (NoDoubleClick.isNoFast()) {
                int id = view.getId();
                if (id == R.id.fukuandan_button) {
                    // The row's map, stored on the button as a tag under the same id, supplies the
                    // order id.
                    Map<String, Object> map = (Map<String, Object>) view.getTag(R.id.fukuandan_button);
                    // Nothing is posted until the user confirms in the popup; the reply comes back
                    // through onSuccess with code 1.
                    PopUtils.showPop(context, "您确定要付款吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("id", map.get("id"));
                            hashMap.put("flag", "4");
                            postAES(1, AppConst.CGFKTZDCHECKDATA, hashMap);
                        }
                    });

                }

            }
        }
    };

}
