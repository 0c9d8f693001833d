/*
 * Shows the signed-in user's unloading history as a paged, pull-to-refresh list, with search by
 * plate number and a recall action. Every load starts with a dictionary request (what 2), whose
 * result picks the gblx value for this menu's appPageType. Only after that is page 1 of the list
 * fetched (what 0) using the shared requestBean filters. Pull-down, search and a successful recall
 * (what 1) all go back through getGblx, so each one restarts from page 1. page counts the pages
 * shown and loadingPage the page asked for; setData and onFinish compare the two to tell the list
 * whether more can load.
 */
package com.example.ylInside.transport.sellTransport.wodeshouhuo;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.adapter.ShouHuoLiShiAdapter;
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

public class MineSHActivity extends BaseHttpActivity {
    private SunMenuBean menuBean;
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private ShouHuoLiShiAdapter adapter;
    /**
     * Filters sent with every list request. The map is built once in initView; search adds zcphm
     * and each dictionary reply adds gblx, so both stay for later loads.
     */
    private HashMap<String, Object> requestBean;
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            if (v.getId() == R.id.jzj_sh_recall) {
                // The adapter tagged the recall view with its row's bean under this same id.
                final TransportBean recallBean = (TransportBean) v.getTag(R.id.jzj_sh_recall);
                PopUtils.showPop(context, "您确定要撤回【" + recallBean.zcphm + "】的卸车确认吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestBean = new HashMap<>();
                        requestBean.put("id", recallBean.id);
                        // The reply comes back to onSuccess as what 1.
                        postAES(1, AppConst.XSJZJRECALLCONFIRMXC, requestBean);
                    }
                });
            }
        }


    };

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {
        menuBean = getMenuBean();
        this.setTitleStr(menuBean.name);
        data = new ArrayList();
        requestBean = new HashMap<>();
        // These filters never change: this user's id, the start node, and newest unloading time
        // first.
        requestBean.put("xcrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("startNode", XSCode.CNYS_XC);
        requestBean.put("sortKey", "xcsj");
        requestBean.put("sortOrder", "desc");
        listview = this.findViewById(R.id.search_list);
        listview.setDividerHeight(0);

        //设置下拉刷新
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getGblx();
            }
        });


        //设置加载更多
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();

            }

        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);

        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String value) {
                // The plate number stays in requestBean, so later pages and refreshes keep
                // filtering by it until another search replaces it. Going through getGblx restarts
                // the list from page 1.
                requestBean.put("zcphm", value);
                getGblx();
            }
        });

    }


    @Override
    protected void request() {
        getGblx();
    }

    private void getGblx() {
        // This is a separate map, not the requestBean field, so the dictionary call sends only
        // formType.
        HashMap<String, Object> requestBean = new HashMap<>();
        requestBean.put("formType", "jzj");
        get(2, AppConst.XSDYFBZCD, requestBean);
    }

    @Override
    protected void onSuccess(int what, String result) {
        // A list page. If parsing fails the error is only printed, and onFinish still resets the
        // list's loading state.
        if (what == 0) {
            try {
                TransportList list = FastJsonUtils.getDataList(result, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            // Only a body code of 200 counts as success; the whole list then reloads so the
            // recalled row shows its new state.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "撤回成功！");
                getGblx();
            }
        }

        if (what == 2) {
            try {
                DictionaryListBean dictionaryListBean = FastJsonUtils.getList(result, DictionaryListBean.class);
                if (dictionaryListBean.isSuccess()) {
                    // The dictionary entry that matches this menu's appPageType supplies gblx.
                    // reloadFirstPage runs only when the reply reports success.
                    DictionaryBean dictionaryBean = FaBuUtils.getGblx(dictionaryListBean.res, menuBean.appPageType);
                    requestBean.put("gblx", dictionaryBean.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // A successful reply confirms the requested page, so page catches up with loadingPage.
            page = loadingPage;
            //如果页数为1 ，搜索数据为0 则提示数据为空
            if (page == 1) {
                this.isNull(list.res);
            }

            // The first reply creates the adapter over this.data. From then on the activity and
            // the adapter share one list, which is why addAll followed by notifyDataSetChanged is
            // enough to append.
            if (adapter == null) {
                this.data = (ArrayList<TransportBean>) list.res;
                adapter = new ShouHuoLiShiAdapter(context, this.data, "0", myClick);
                this.listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(this.data);
                } else {
                    // An empty later page adds nothing and triggers no redraw.
                    if (list.res.size() != 0) {
                        this.data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // More loading stays enabled only while pages remain. With pages 3, page 2 passes true
            // and page 3 passes false.
            if (page >= list.pages) {
                this.listview.loadMoreFinish(false, false);
            } else {
                this.listview.loadMoreFinish(false, true);
            }
        }
    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        // Both counters return to 1 and more loading is re-enabled before page 1 is requested.
        page = 1;
        loadingPage = 1;
        this.listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean, page);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Asks for the page after the last one shown. If that load fails, page stays where it was,
        // so the next attempt asks for the same page again.
        this.get(0, AppConst.XSJZJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        this.listview.refreshComplete();
        // page still differs from loadingPage when setData did not accept the requested page. More
        // loading is then re-enabled so the user can retry; on success setData has already made
        // the two equal.
        if (page != loadingPage) {
            this.listview.loadMoreFinish(false, true);
        }
    }
}
