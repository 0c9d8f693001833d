/*
 * Shows the user's pending workflow tasks as a paged list with pull-to-refresh and load-more, plus
 * three counters and shortcuts that open other activities. Every list request goes through
 * loadFirstPage or loadMore with tag 0 and the shared requestMap. onSuccess parses the reply,
 * setData fills the counters and the list, and onFinish ends the refresh and reopens load-more
 * when a page did not load. The list reloads when the fragment is shown, on pull-down, after a
 * search and when a RefreshNumEvent arrives on EventBus.
 */
package com.example.ylInside.main.abeyance;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.main.abeyance.adapter.AbeyanceAdapter;
import com.example.ylInside.main.abeyance.bean.AbeyanceBean;
import com.example.ylInside.main.abeyance.bean.DaiBanBean;
import com.example.ylInside.main.abeyance.chaosong.ChaoSongActivity;
import com.example.ylInside.main.abeyance.shenqing.FlowShengQingActivity;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.example.ylInside.main.abeyance.wodeshenqing.MineShenQingActivity;
import com.example.ylInside.main.abeyance.yiban.FlowYiBanActivity;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class AbeyanceFragment extends BaseHttpFragment {

    private MyTextView yblNum, csNum, sqNum;

    /**
     * One-based page number; loadFirstPage resets it to 1 and it moves on to the page loadMore
     * requested only once that page has loaded.
     */
    private int page = 1;
    /**
     * This is the page asked for by the last request. setData copies it into page only when the
     * reply succeeds, so the two differ while a load-more is pending or after one has failed.
     */
    private int loadingPage = 1;

    private AbeyanceAdapter adapter;
    private PTRListView listview;

    /**
     * Query parameters shared by every list request and also handed to the search dialog; the map
     * is created in initView, so the load methods rely on initView having run.
     */
    private HashMap<String, Object> requestMap;

    private ArrayList<DaiBanBean> data;

    @Override
    protected int getContentView() {
        return R.layout.fragment_abeyance;
    }

    /**
     * Left empty, so nothing loads when the fragment is created. The first load comes from
     * onHiddenChanged, a pull, a search or a RefreshNumEvent.
     */
    @Override
    protected void request() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible. The user fields are reread from
        // SharedPreferences so the query follows the stored user, and then page 1 is reloaded.
        if (!hidden) {
            requestMap.put("userId", SharedPreferencesUtil.getString("userId"));
            requestMap.put("name", SharedPreferencesUtil.getString("name"));
            requestMap.put("currDeptId", SharedPreferencesUtil.getString("currDeptId"));
            requestMap.put("positionId", SharedPreferencesUtil.getString("positionId"));
            loadFirstPage();
        }
    }

    @Override
    protected void onSuccess(int tag, String result) {
        // Only tag 0 is handled. A parse failure is printed and leaves the list and page
        // unchanged.
        if (tag == 0) {
            try {
                AbeyanceBean abeyanceBean = FastJsonUtils.getDataBean(result, AbeyanceBean.class);
                setData(abeyanceBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(AbeyanceBean abeyanceBean) {
        if (abeyanceBean.isSuccess()) {
            // Page moves forward only here, after a successful reply, which is what lets onFinish
            // spot a failed load-more.
            page = loadingPage;
            yblNum.setText(LTextUtils.getText(abeyanceBean.yb_count));
            csNum.setText(LTextUtils.getText(abeyanceBean.cc_count));
            sqNum.setText(LTextUtils.getText(abeyanceBean.wdsq_count));

            if (page == 1) {
                isNull(abeyanceBean.pageInfo.list);
            }
            // The first successful reply creates the adapter around its list. Later page-1 replies
            // replace the content, and later pages are appended to data; an empty page adds
            // nothing.
            if (adapter == null) {
                data = abeyanceBean.pageInfo.list;
                adapter = new AbeyanceAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = abeyanceBean.pageInfo.list;
                    adapter.replaceAll(data);
                } else {
                    if (abeyanceBean.pageInfo.list.size() != 0) {
                        data.addAll(abeyanceBean.pageInfo.list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The cube call is loadMoreFinish(emptyResult, hasMore), and hasMore turns false once
            // page reaches pageInfo.pages. With pages 3, loading page 3 stops further load-more,
            // while page 2 keeps it on.
            if (page >= abeyanceBean.pageInfo.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * EventBus接收消息
     */
    public void onEventMainThread(RefreshNumEvent refreshNumEvent) {
        // EventBus 2 delivers each posted RefreshNumEvent here on the main thread, and the list
        // reloads from page 1.
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // This registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        yblNum = view.findViewById(R.id.abeyance_yblNum);
        csNum = view.findViewById(R.id.abeyance_csNum);
        sqNum = view.findViewById(R.id.abeyance_sqNum);

        view.findViewById(R.id.abeyance_yblContent).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, FlowYiBanActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.abeyance_csContent).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChaoSongActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.abeyance_sqContent).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, MineShenQingActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.abeyance_shenqing).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, FlowShengQingActivity.class);
                startActivity(intent);
            }
        });

        listview = view.findViewById(R.id.abeyance_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the inner list is scrolled to its top.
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
        view.findViewById(R.id.abeyance_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The search dialog receives requestMap itself. The callback ignores the map it is
                // passed and reloads page 1 from requestMap.
                TaskUtils.showSearch(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        loadFirstPage();
                    }
                });
            }
        });
    }

    /**
     * Both counters are reset to 1 and load-more is reopened before page 1 is requested, so a list
     * that had reached its last page can page again after a reload.
     */
    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getOtherUrl(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETAPPDB, requestMap, page);
    }

    private void loadMore() {
        // Asks for the page after the last loaded one, such as page 2 after page 1, without
        // changing page yet.
        loadingPage = page + 1;
        getOtherUrl(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETAPPDB, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // If the request ends while page and loadingPage still differ, the load-more either failed
        // or got a non-success reply, so load-more is enabled again. For example, with page 2 and
        // loadingPage 3 the next loadMore asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
