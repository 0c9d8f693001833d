/*
 * Lists the logged-in user's multi-unload deliveries page by page, filtered by zcrId, and opens
 * ChooseDcxcActivity for one chosen by its row button or by a scanned number. The first page loads
 * in request() and loads again on TabFirstEvent, pull-to-refresh or a plate search. loadMore and
 * setData share the page and loadingPage bookkeeping, and onFinish re-enables load-more after a
 * failed page. A ScanEvent triggers a cmd 1 lookup, and its single match is opened directly.
 */
package com.example.ylInside.warehousing.duocixieche;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.duocixieche.adapter.DcxcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

public class DcxcListFragment extends BaseHttpFragment {
    private PTRListView listview;
    private DcxcListAdapter adapter;
    private ArrayList<TransportBean> data;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        // Loads page 1 as soon as the fragment asks for data, unlike the history tab, which waits
        // for an event.
        reloadFirstPage();
    }

    /**
     * ChooseDcxcActivity posts this after a successful save, so the list refreshes when the user
     * comes back.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    public void onEventMainThread(ScanEvent event) {
        // A separate map: the scan lookup sends only the scanned shtzdh, with no page number and
        // without touching the list filter.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("shtzdh", event.scanResult);
        get(1, AppConst.SHTZDGETDATAFORDCZCSACN, requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Shared by all list requests; the plate number from a search is added here and kept for
        // later pages.
        requestMap.put("zcrId", SharedPreferencesUtil.getString("userId"));
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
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
        // cmd 1 is the scan lookup, parsed with getList rather than the paged getDataList.
        // Anything but exactly one match, including a null list or several entries, shows a
        // no-data toast and opens nothing.
        if (cmd == 1) {
            try {
                TransportList bean = FastJsonUtils.getList(result, TransportList.class);
                if (bean.isSuccess()) {
                    if (bean.res == null || bean.res.size() != 1) {
                        ToastUtil.s(context, "暂无相关信息");
                    } else {
                        showScan(bean.res.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showScan(TransportBean bean) {
        Intent intent = new Intent(context, ChooseDcxcActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    private void setData(TransportList beans) {
        if (beans.isSuccess()) {
            // Runs only on a success reply. page then catches up with loadingPage, so a failed
            // load-more leaves the two apart for onFinish to handle.
            page = loadingPage;
            if (page == 1) {
                isNull(beans.res);
            }
            if (adapter == null) {
                // res is cast to ArrayList, so it must be one.
                data = (ArrayList<TransportBean>) beans.res;
                adapter = new DcxcListAdapter(context, data, "多次卸车", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) beans.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing, but load-more is still switched by the
                    // page count below.
                    if (beans.res.size() != 0) {
                        data.addAll(beans.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 2, page 1 keeps load-more on and page 2 turns it off.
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
        // Load-more is re-enabled before fetching, so a new search can page past where the
        // previous result ended.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.SHTZDLISTCGSHTZDSFORDCZC, requestMap, page);
    }

    /**
     * Example: with page 1 shown, loadingPage becomes 2. If that reply fails, page stays 1, and
     * the next call asks for page 2 again.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.SHTZDLISTCGSHTZDSFORDCZC, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int cmd) {
        super.onFinish(cmd);
        listview.refreshComplete();
        // A mismatch means the last page request did not land, so load-more is turned back on for
        // a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.dcxc_confirm) {
                    // The row button carries its TransportBean as a tag under its own id. That
                    // bean is forwarded as the "bean" extra that ChooseDcxcActivity reads.
                    TransportBean cBean = (TransportBean) v.getTag(R.id.dcxc_confirm);
                    Intent intent = new Intent(context, ChooseDcxcActivity.class);
                    intent.putExtra("bean", cBean);
                    startActivity(intent);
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
