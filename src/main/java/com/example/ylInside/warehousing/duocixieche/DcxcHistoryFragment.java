/*
 * Shows a paged history of multi-unload records for the logged-in user and lets each one be
 * cancelled. Loading starts only from a TabSecondEvent, pull-to-refresh or a plate-number search,
 * all through reloadFirstPage. loadMore fetches the next page, and setData merges each cmd 0 reply
 * into the adapter. page and loadingPage together track which page is shown and which is in
 * flight, and onFinish uses them to keep load-more usable after a failed request. A confirmed
 * cancel posts cmd 1 and, on code 200, reloads from page 1.
 */
package com.example.ylInside.warehousing.duocixieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.duocixieche.adapter.DcxcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

public class DcxcHistoryFragment extends BaseHttpFragment {
    private PTRListView listview;
    private DcxcListAdapter adapter;
    private ArrayList<TransportBean> data;
    /**
     * page is the last page applied to the list; loadingPage is the one last requested. The two
     * differ only while a load-more is pending or after one has failed.
     */
    private int page = 1;
    private int loadingPage = 1;
    /**
     * Shared by every list request, so a plate filter set by a search stays in place for all later
     * pages until the next search replaces it.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout root = view.findViewById(R.id.search_layout);
        root.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String text) {
                requestMap.put("zcphm", text);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int cmd, String result) {
        if (cmd == 0) {
            try {
                TransportList bean = FastJsonUtils.getDataList(result, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cancel counts only with code 200; the list is then reloaded from page 1 with the
        // current filter.
        if (cmd == 1 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "撤销成功");
            reloadFirstPage();
        }
    }

    private void setData(TransportList beans) {
        // A reply that is not a success changes nothing, so page stays behind loadingPage and
        // onFinish re-enables load-more for a retry.
        if (beans.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(beans.res);
            }
            if (adapter == null) {
                // res is cast to ArrayList, so it must be one.
                data = (ArrayList<TransportBean>) beans.res;
                adapter = new DcxcListAdapter(context, data, "撤销", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) beans.res;
                    adapter.replaceAll(data);
                } else {
                    if (beans.res.size() != 0) {
                        data.addAll(beans.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, the reply for page 3 turns load-more off, while pages 1 and 2 leave
            // it on.
            if (page >= beans.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before fetching, so a list that reached its last page can page
        // again after a new search.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.SHTZDLISTCGSHTZDSFORDCZCLS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.SHTZDLISTCGSHTZDSFORDCZCLS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int cmd) {
        super.onFinish(cmd);
        listview.refreshComplete();
        // Example: page 2 is shown and loadMore asks for page 3. If that fails, page stays 2 and
        // loadingPage is 3, so load-more is re-enabled and the next loadMore asks for page 3
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.dcxc_confirm) {
                    // The row's TransportBean is read from the view's tag, stored under the same
                    // id as the button.
                    final TransportBean cBean = (TransportBean) v.getTag(R.id.dcxc_confirm);
                    PopUtils.showPop(context, "确认撤销当前卸车吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // This local map shadows the field, so the cancel neither sends nor
                            // changes the list's userId and plate filter.
                            HashMap<String, Object> requestMap = new HashMap<>();
                            requestMap.put("id", cBean.id);
                            postAES(1, AppConst.SHTZDCANCELSHTZDFORDCXC, requestMap);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
