/*
 * Shows a paged, pull-to-refresh list of HuoYunZcd records, filtered by the review-state tab and
 * reloaded on every resume. Responses are dispatched on the request id: 0 is a list page handled
 * by setData, 1 is the result of the bottom button that opens a create or edit screen, and 2 is
 * the result of a delete. Paging uses two counters: loadingPage is the page being requested and
 * page is the last page applied. onFinish compares the two so a failed load-more can be retried.
 * requestBean carries the "flag" filter into every list request.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunzhuangchedan.adapter.HyZcdListAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class HuoYunZcdActivity extends BaseHttpActivity {

    /**
     * Rows shown by the adapter; after the first response it is the same list object as the
     * adapter's, so appending to it and notifying updates the screen.
     */
    private ArrayList<TransportBean> data;
    private HyZcdListAdapter adapter;

    private PTRListView listview;
    private HashMap<String, Object> requestBean;

    /**
     * Shared click handler passed to the adapter. Each row's edit and delete buttons carry their
     * TransportBean as a tag keyed by the button's own id.
     */
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.hyzcd_item_edit:
                    TransportBean tag = (TransportBean) v.getTag(R.id.hyzcd_item_edit);
                    Intent intent = new Intent(context, AddHyzcdActivity.class);
                    intent.putExtra("bean", tag);
                    startActivity(intent);
                    break;
                case R.id.hyzcd_item_del:
                    final TransportBean delBean = (TransportBean) v.getTag(R.id.hyzcd_item_del);
                    // Deletion only starts after the popup is confirmed, sending just the record
                    // id.
                    PopUtils.showPop(context, "您确定要删除该火运装车单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", delBean.id);
                            // Request id 2 is handled in onSuccess, which reloads from page 1 when
                            // the response code is 200.
                            postAES(2, AppConst.RESETHYZCD, map);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Last page actually applied by setData; it stays behind loadingPage until that page's
     * response succeeds.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        data = new ArrayList<>();
        // requestBean must exist before initTab, because the tab callbacks write the "flag" filter
        // into it.
        requestBean = new HashMap<>();

        initTab();


        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh starts only when the inner list is scrolled to its top.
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

        // The bottom button sends request id 1; onSuccess then chooses which screen to open from
        // the returned bean.
        findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                get(1, AppConst.INITHYZCD);
            }
        });
    }

    /**
     * The tab paths "0" and "1" become the "flag" request value. The first selection only stores
     * it, since onResume performs the load, while later selections store it and reload from page
     * 1.
     */
    private void initTab() {
        MyTabLayout tab = findViewById(R.id.list_tab);
        ArrayList<TabBean> tabBeen = new ArrayList<>();
        tabBeen.add(new TabBean("0", "审核中"));
        tabBeen.add(new TabBean("1", "已审核"));
        tab.setTab(tabBeen, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                requestBean.put("flag", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestBean.put("flag", path);
                reloadList();
            }
        });
    }

    /**
     * Intentionally empty here; list loading is driven by onResume, refresh, load-more and tab
     * changes.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String data) {
        // A parse failure is printed and swallowed, leaving the list as it was.
        if (id == 0)
            try {
                TransportList list = FastJsonUtils.getDataList(data, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (id == 1) {
            try {
                TransportBean thisBean = FastJsonUtils.getDataBean(data, TransportBean.class);
                // Nothing opens when the bean is not a success. An empty zcckm leads to
                // CreatNewHyZcdActivity, otherwise to AddHyzcdActivity, and both receive the bean.
                if (thisBean.isSuccess())
                    if (StringUtil.isEmpty(thisBean.zcckm)){
                        Intent intent = new Intent(context, CreatNewHyZcdActivity.class);
                        intent.putExtra("bean", thisBean);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, AddHyzcdActivity.class);
                        intent.putExtra("bean", thisBean);
                        startActivity(intent);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 2) {
            // Only code 200 counts as deleted; any other code shows no toast and does not reload.
            int code = FastJsonUtils.getJsonCode(data);
            if (code == 200) {
                ToastUtil.s(context, "删除成功!");
                reloadList();
            }
        }
    }

    /**
     * Only a successful response advances page to loadingPage. The first response creates the
     * adapter, a later page 1 replaces every row, and a later page appends its rows, with an empty
     * page appending nothing.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyZcdListAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with list.pages = 3, applying page 3 turns load-more off, while
            // applying page 2 keeps it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A differing pair means the last requested page was not applied by setData. For example,
        // page 2 with loadingPage 3 re-enables load-more, so the next loadMore asks for page 3
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from the edit or create screens.
        reloadList();
    }

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before asking for page 1 again, so a list that had reached its
        // last page can page once more.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSHYZCDS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTXSHYZCDS, requestBean, loadingPage);
    }


}
