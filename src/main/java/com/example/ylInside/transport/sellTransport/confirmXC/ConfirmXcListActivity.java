/*
 * Lists records that are awaiting unload confirmation, with pull-to-refresh, plate search and
 * load-more paging. Each load first fetches a dictionary (code 1) to set the gblx filter for the
 * menu's appPageType, then requests page 1 with code 0. setData merges the pages using page and
 * loadingPage. Tapping a row's confirm button opens ConfirmXcActivity with the row's record and
 * the page type. A ConfirmZCDEvent posted after a successful save reloads the list through the
 * same dictionary-first path.
 */
package com.example.ylInside.transport.sellTransport.confirmXC;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.confirmXC.adapter.ConfirmXCAdapter;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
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

/**
 * 确认卸车列表
 */
public class ConfirmXcListActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private ConfirmXCAdapter adapter;
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;

    /**
     * Called when ConfirmXcActivity saves successfully, so the confirmed record is dropped by a
     * full reload from page 1.
     */
    public void onEventMainThread(ConfirmZCDEvent event) {
        getGblx();
    }

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        // Registered here and unregistered in onDestroy, so a reload event only reaches a live
        // screen.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // Unlike the all-records list, no sort order is set; only zcphm and gblx are added later.
        requestBean.put("sortKey", "");
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh fetches the gblx dictionary again before page 1 is requested.
                getGblx();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(this, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The plate text stays in requestBean for later refreshes and pages until another
                // search replaces it.
                requestBean.put("zcphm", str);
                getGblx();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String json) {
        if (what == 0) {
            try {
                setData(FastJsonUtils.getDataList(json, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //查询事由类型
        if (what == 1) {
            try {
                DictionaryListBean ld = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (ld.isSuccess()) {
                    // The entry that matches appPageType supplies the gblx id, and only then is
                    // page 1 of the list requested.
                    DictionaryBean dic = FaBuUtils.getGblx(ld.res, menuBean.appPageType);
                    requestBean.put("gblx", dic.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList trans) {
        if (trans.isSuccess()) {
            // page takes the requested number only after a successful response. For example, page
            // 1 plus loadMore gives loadingPage 2, and page becomes 2 here.
            page = loadingPage;
            if (page == 1) {
                isNull(trans.res);
            }
            // The first successful response creates the adapter with myClick; later page-1
            // responses replace the rows and other pages append to them.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) trans.res;
                adapter = new ConfirmXCAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) trans.res;
                    adapter.replaceAll(data);
                } else {
                    if (trans.res.size() != 0) {
                        data.addAll(trans.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // With pages 2 and page 2, the second flag is false; with page 1 of 2, it is true.
            if (page >= trans.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }

    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (view.getId()) {
                case R.id.qrxc_qrxc: //确认卸车
                    // The record is read from the button's tag under the same id, and the row
                    // adapter must have set it there.
                    TransportBean bean = (TransportBean) view.getTag(R.id.qrxc_qrxc);
                    Intent intent = new Intent(context, ConfirmXcActivity.class);
                    intent.putExtra("bean", bean);
                    // ConfirmXcActivity picks its unloading-place dictionary from this type and
                    // opens no picker for an unknown value.
                    intent.putExtra("type", menuBean.appPageType);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void request() {
        getGblx();

    }

    /**
     * 获取事由类型(管理类型)
     */
    private void getGblx() {
        HashMap<String, Object> mapString = new HashMap<>();
        mapString.put("formType", "jzj");
        get(1, AppConst.XSDYFBZCD, mapString);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * page is the last page that arrived and loadingPage the one last asked for; they differ only
     * while load-more is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * 刷新
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Resets the load-more flag before the new query, so an earlier end-of-list state does not
        // block it.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSDYXSZCDLIST, requestBean, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSDYXSZCDLIST, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A failed load-more leaves page behind loadingPage. Re-arming it here lets the next
        // loadMore ask for the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
