/*
 * Lists the current user's loading orders for the ywc tab, filtered by zcrId and a status code and
 * sorted by zcsj descending. Each load takes two requests. getGblx fetches a dictionary under
 * request code 1, and onSuccess picks the gblx entry for the menu's appPageType and stores its id
 * in the filter. reloadFirstPage then asks for page 1 of the list under code 0. Pull-to-refresh,
 * plate-number search and the YWCEvent posted on a tab switch all restart that chain.
 */
package com.example.ylInside.transport.sellTransport.wodezcd;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodezcd.adapter.MineZCDAdapter;
import com.example.ylInside.transport.sellTransport.wodezcd.event.YWCEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class YiWanChengFragment extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
        }
    };

    private MineZCDAdapter adapter;

    /**
     * Filter sent with every list request; search adds zcphm and each dictionary reply overwrites
     * gblx, and both keep their values across later refreshes.
     */
    private HashMap<String, Object> requestBean;

    /**
     * page is the last page applied to the list and loadingPage the last one requested; they
     * differ only while a load-more is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    private SunMenuBean menuBean;

    /**
     * Runs on the main thread when MineZCDActivity switches to this tab, refetching the dictionary
     * and then page 1.
     */
    public void onEventMainThread(YWCEvent event) {
        getGblx();
    }

    @Override
    protected void initView(View view) {
        menuBean = (SunMenuBean) getArguments().getSerializable("bean");

        // Registration is undone in onDestroy; between the two, each posted YWCEvent triggers a
        // reload.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();

        requestBean = new HashMap<>();
        requestBean.put("zcrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("status", XSCode.CNYS_JS);
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);//去除分割线
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getGblx();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadMore();
            }
        });

        SearchLayout bar = view.findViewById(R.id.search_layout);
        bar.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                requestBean.put("zcphm", searchStr);
                getGblx();
            }
        });
    }

    @Override
    protected void request() {
        // The hidden tab skips its initial load and waits for the YWCEvent sent when it is
        // selected.
        if (!this.isHidden()) {
            getGblx();
        }
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                TransportList bean = FastJsonUtils.getDataList(res, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            try {
                DictionaryListBean bdic = FastJsonUtils.getList(res, DictionaryListBean.class);
                if (bdic.isSuccess()) {
                    // Every load first fetches the dictionary and then puts the gblx id into the
                    // filter, so reloadFirstPage() only runs after this succeeds.
                    DictionaryBean dic = FaBuUtils.getGblx(bdic.res, menuBean.appPageType);
                    requestBean.put("gblx", dic.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList bean) {
        // A response that fails isSuccess leaves page unchanged, so a pending load-more can still
        // be retried through onFinish.
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) isNull(bean.res);

            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new MineZCDAdapter(context, data,myClick);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the whole list and a later page is appended; an empty later page
                // leaves the list and adapter untouched.
                if (page == 1) {
                    data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(data);
                }else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with bean.pages = 3, receiving page 3 gives 3 >= 3 and turns load-more off,
            // while receiving page 2 leaves it on.
            if (page >= bean.pages) listview.loadMoreFinish(false, false);
            else listview.loadMoreFinish(false, true);
        }
    }

    private void getGblx() {
        HashMap<String, Object> formJson = new HashMap<>();
        // The dictionary reply is handled under request code 1 in onSuccess.
        formJson.put("formType", "jzj");
        get(1, AppConst.XSDYFBZCD, formJson);
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before the request, since the previous list may have reached its
        // last page and switched it off.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Called whichever request finished, including the dictionary fetch, so any
        // pull-to-refresh indicator ends.
        listview.refreshComplete();
        // Example: after loadMore asks for page 2 from page 1, page is still 1 here if setData has
        // not applied page 2. Load-more is then re-enabled, so the next scroll asks for page 2
        // again.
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
