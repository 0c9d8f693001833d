/*
 * Pages through transport records awaiting unloading confirmation, with pull-to-refresh, load-more
 * and a plate-number search. Every refresh first requests a dictionary (type 1), and
 * FaBuUtils.getGblx picks the entry for the menu's appPageType; its id becomes the "gblx" filter
 * and page 1 of the list (type 0) is reloaded. page is the last page shown and loadingPage the
 * page being fetched. setData commits loadingPage on success, and onFinish reopens load-more when
 * a list request ends without that commit. A row's confirm button opens HyConfirmXc, and onResume
 * refreshes again on return.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo;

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

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *火运下站确认收货
 */
public class HyQueRenShouHuoActivity extends BaseHttpActivity {
    /**
     * Last page shown; it only changes in setData or reloadFirstPage.
     */
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    /**
     * Shared filter sent with every list request: sortKey, the searched plate "zcphm" and the
     * resolved "gblx".
     */
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;
    private ConfirmXCAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "");

        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout,
                                             View view, View view1) {
                // Checks the inner list view rather than the passed content view, so a pull only
                // starts a refresh when that list can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,
                        listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reruns the whole chain, dictionary first, not just the list request.
                getGblx();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(this, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The plate stays in requestBean, so later refreshes and pages keep filtering by
                // it until another search replaces it.
                requestBean.put("zcphm", str);
                getGblx();
            }
        });
    }

    @Override
    protected void onSuccess(int requestType, String response) {
        if (requestType == 0) {
            try {
                TransportList list = FastJsonUtils.getDataList(response,
                        TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestType == 1) {
            try {
                DictionaryListBean list = FastJsonUtils.getList(response,
                        DictionaryListBean.class);
                // Only a successful dictionary reply leads to a list reload; a failed one leaves
                // the old "gblx" and list in place.
                if (list.isSuccess()) {
                    DictionaryBean bean = FaBuUtils.getGblx(list.res, menuBean.appPageType);
                    requestBean.put("gblx", bean.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: page 2 is shown and loadMore set loadingPage to 3. A successful reply sets page to
     * 3 and appends the rows, and with pages = 3 load-more is then closed.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // isNull is given only first-page results.
                isNull(list.res);
            }
            // The first reply creates the adapter around the reply's own list, so data and the
            // adapter share it.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new ConfirmXCAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows; a later page appends only when it has rows.
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // More pages are offered only while page is below list.pages, e.g. page 2 of 3 keeps
            // load-more open.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again after returning from HyConfirmXc, so a confirmed record
        // is fetched anew.
        getGblx();
    }

    @Override
    protected void request() {

    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.qrxc_qrxc:          //确认卸车
                    // The row's record is read from the view's tag stored under the same id.
                    TransportBean b = (TransportBean) v.getTag(R.id.qrxc_qrxc);
                    Intent intent = new Intent(context, HyConfirmXc.class);
                    intent.putExtra("bean", b);
                    intent.putExtra("type", menuBean.appPageType);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

    private void getGblx() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType", "xzys");
        get(1, AppConst.XSDYFBZCD, map);
    }

    /**
     * Both counters reset and load-more reopens before the fetch, so a list that had reached its
     * last page can page again after the reload.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTDATASFORAPPLZDYXC, requestBean,
                page);
    }

    /**
     * Example: with page 2, page 3 is requested. If that fails, page stays 2 and onFinish reopens
     * load-more so page 3 can be asked for again.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTDATASFORAPPLZDYXC, requestBean,
                loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        // Ends the pull indicator after any request type, including the dictionary request.
        listview.refreshComplete();
        // A mismatch here means the list request ended without setData committing its page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
