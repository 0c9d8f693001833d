/*
 * Pages through the unloadings this user has confirmed, newest first, with pull-to-refresh,
 * load-more and a plate-number search. Each refresh first requests a dictionary (type 2) to set
 * the "gblx" filter from FaBuUtils.getGblx, then reloads page 1 of the list (type 0). page holds
 * the last page shown and loadingPage the one being fetched. setData commits loadingPage on
 * success, and onFinish reopens load-more when a list request ends without that commit. A row's
 * recall button asks for confirmation and posts request type 1; on success the whole chain runs
 * again. Loading starts from request() rather than onResume.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo.adapter.HyShouHuoLiShiAdapter;
import com.example.ylInside.transport.sijizhuangchedan.XiaZhanCode;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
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
 *火运下站 我的收货
 */
public class HyMineShouHuoActivity extends BaseHttpActivity {
    /**
     * Last page shown; it only changes in setData or reloadFirstPage.
     */
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    /**
     * Shared filter sent with every list request; the search adds "zcphm" and the dictionary reply
     * adds "gblx".
     */
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;
    private HyShouHuoLiShiAdapter adapter;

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
        // Limits the list to records whose unloader id is the stored "userId".
        requestBean.put("xcrId",
                SharedPreferencesUtil.getString("userId"));
        // startNode is fixed to XiaZhanCode.XZYS_XC for every list request.
        requestBean.put("startNode", XiaZhanCode.XZYS_XC);
        // Sorted by the "xcsj" field in descending order.
        requestBean.put("sortKey", "xcsj");
        requestBean.put("sortOrder", "desc");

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
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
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
            // Only a 200 code counts as a recall. The list is then reloaded from the dictionary
            // step, so it shows the server's current records.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context,"撤回成功！");
                getGblx();
            }
        }
        if (requestType == 2) {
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
     * Example: page 1 is shown and loadingPage is 2. A successful reply sets page to 2 and appends
     * any rows, and with pages = 2 load-more is then closed.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            // isNull is given only first-page results.
            if (page == 1) {
                isNull(list.res);
            }
            // The first reply creates the adapter around the reply's own list, so data and the
            // adapter share it.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyShouHuoLiShiAdapter(context, data, "0", myClick);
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
            // More pages are offered only while page is below list.pages.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Starts the dictionary-then-list chain.
        getGblx();
    }

    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            // Only the recall button is handled; other views passed to this listener do nothing.
            if (v.getId() == R.id.jzj_sh_recall) {
                // Declared final so the confirm callback can read the record's id after the dialog
                // closes.
                final TransportBean b = (TransportBean) v.getTag(R.id.jzj_sh_recall);
                // No request is sent unless the user confirms the dialog naming the record's
                // plate.
                PopUtils.showPop(context, "您确定要撤回【" + b.zcphm + "】的卸车确认吗？",
                        new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", b.id);
                                postAES(1, AppConst.RECALLCONFIRMLCDYXC, map);
                            }
                        });
            }
        }
    };

    /**
     * Always the first step of a load; the list request only follows its successful reply.
     */
    private void getGblx() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType", "xzys");
        get(2, AppConst.XSDYFBZCD, map);
    }

    /**
     * Both counters reset and load-more reopens before the fetch, so a list that had reached its
     * last page can page again after the reload.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean,
                page);
    }

    /**
     * Example: with page 3, page 4 is requested. If that fails, page stays 3 and onFinish reopens
     * load-more so page 4 can be asked for again.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJLISTDATAS, requestBean,
                loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        // Ends the pull indicator after any request type, including a recall.
        listview.refreshComplete();
        // A mismatch here means the list request ended without setData committing its page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
