/*
 * Shows the 待审核 list (requests with scsh 0) and lets each row be reviewed. It loads as soon as
 * request runs and reloads on TabFirstEvent, pull-to-refresh or a search, paging with page and
 * loadingPage as the other two lists do. A row's jiaji_button opens a review popup whose two
 * callbacks post an update with scsh 1 or 2. Those are the values the 已通过 and 不通过 lists filter on.
 * That update travels as request code 1, and a 200 reply reloads page 1 so this list shows the
 * server's new state.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.shengchanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.SellUtils;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiShenQingAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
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

public class ShengChanShenHeDS extends BaseHttpFragment {

    private PTRListView listView;
    /**
     * Rows shown so far: replaced by the response list on page 1, appended to on later pages.
     */
    private ArrayList<SellBean> data;
    private JiaJiShenQingAdapter adapter;
    private int page;
    private int loadingPage;
    /**
     * Query for every list request: the fixed scsh filter plus any searched xshtbh text.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected void onSuccess(int requestCode, String result) {
        // Code 0 carries list pages; code 1 is the reply to a review update.
        if (requestCode == 0) {
            try {
                SellBeanList tBeans = FastJsonUtils.getDataList(result, SellBeanList.class);
                if (tBeans.isSuccess()) {
                    setData(tBeans);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Only a JSON code of 200 counts as done; any other reply shows nothing and leaves the
            // list as it is.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                // Reloads from page 1 instead of removing the row locally, so the list matches the
                // server.
                load();
            }
        }

    }

    private void setData(SellBeanList result) {
        if (result.isSuccess()) {
            // page moves to the requested page only on arrival, so a failed request leaves it
            // where it was.
            page = loadingPage;
            if (page == 1) {
                // Only the first page's list is handed to the base class's isNull.
                isNull(result.res);
            }
            if (adapter == null) {
                data = (ArrayList<SellBean>) result.res;
                // Unlike the other two lists, this adapter gets mode 3 and a click listener. Both
                // are set once, when the first response builds the adapter, and later pages reuse
                // them.
                adapter = new JiaJiShenQingAdapter(getContext(), data, "3",new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.jiaji_button:
                                // The row's SellBean is read from a tag keyed by the button id;
                                // final so the popup callbacks can still use it after this click
                                // returns.
                                final SellBean shBean = (SellBean) v.getTag(R.id.jiaji_button);
                                // The two callbacks differ only in scsh: the first sends 1, the
                                // second 2. The text from the popup goes into both shyj and
                                // scshShyj.
                                SellUtils.showShenHePop(context, shBean, new PopConfirmStrClick() {
                                    @Override
                                    public void confirmClick(String str) {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("id", shBean.id);
                                        map.put("shyj", str);
                                        map.put("scshShyj", str);
                                        map.put("xsXshtId", shBean.xsXshtId);
                                        map.put("scsh", "1");
                                        // Request code 1 routes the reply in onSuccess to the
                                        // update branch, not to setData.
                                        postAES(1, AppConst.XSXSHTSCJJUPDATEDATABYID, map);
                                    }
                                }, new PopConfirmStrClick() {
                                    @Override
                                    public void confirmClick(String str) {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("id", shBean.id);
                                        map.put("shyj", str);
                                        map.put("scshShyj", str);
                                        map.put("xsXshtId", shBean.xsXshtId);
                                        map.put("scsh", "2");
                                        postAES(1, AppConst.XSXSHTSCJJUPDATEDATABYID, map);
                                    }
                                });
                                break;
                        }

                    }
                });
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) result.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows and adapter untouched.
                    if (result.res.size() != 0) {
                        data.addAll(result.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 4, arriving page 4 gives 4 >= 4 and disables load-more; pages 1 to 3
            // keep it enabled.
            if (page >= result.pages ) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Loads right away, while the 不通过 and 已通过 lists wait for their tab events.
        load();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    public void load() {
        // Both counters set to 1 so the reply replaces the list; load-more is re-enabled before
        // the request, since a new query may have more pages.
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, page);
    }

    /**
     * page goes up only once that page arrives, so a failed load-more asks for it again.
     */
    public void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Called on the main thread for each TabFirstEvent posted while registered, that is each time
     * this tab is switched back to.
     */
    public void onEventMainThread(TabFirstEvent event) {
        load();
    }


    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Fixed filter for this list; the update sends 1 or 2, which the other two lists filter
        // on.
        requestMap.put("scsh", "0");
        listView = view.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh starts only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = view.findViewById(R.id.search_layout);

        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The search text remains in requestMap for every later load until the next search
                // overwrites it.
                requestMap.put("xshtbh", str);
                load();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // Also runs after a review update; there page equals loadingPage, so only the refresh
        // indicator is reset. After a failed load-more, for example page 1 with loadingPage 2,
        // load-more is re-armed to retry page 2.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops tab events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
