/*
 * Lists the current user's loading records with status XZYS_JS, newest zcsj first, with
 * pull-to-refresh, load-more paging and a plate-number search. Every reload first sends a type 1
 * request for the xzys dictionary. It then picks the gblx entry that matches the menu's
 * appPageType, adds its id to the shared requestBean filter, and only then fetches page 1 as a
 * type 0 request. Refresh, search, request() and a YWCEvent all start at that first step. page
 * counts the pages shown and loadingPage the page being fetched; onFinish uses the gap between
 * them to reopen load-more after a failed fetch.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodezcd.adapter.MineZCDAdapter;
import com.example.ylInside.transport.sellTransport.wodezcd.event.YWCEvent;
import com.example.ylInside.transport.sijizhuangchedan.XiaZhanCode;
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

/**
 * 已完成
 */
public class HuoyunxiazhanYwc extends BaseHttpFragment {

    private PTRListView listview;
    private MineZCDAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;

    /**
     * EventBus calls this on the main thread for each posted YWCEvent, so the list reloads from
     * the dictionary step.
     */
    public void onEventMainThread(YWCEvent event) {
        getGblx();
    }

    @Override
    protected void initView(View view) {
        menuBean = (SunMenuBean) getArguments().getSerializable("bean");
        // The unregister in onDestroy balances this, so no event reaches a destroyed fragment.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // These filters stay in requestBean for every later page and reload; only zcphm and gblx
        // are added afterwards.
        requestBean.put("zcrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("status", XiaZhanCode.XZYS_JS);
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getGblx();
            }

        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout layout = view.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The search text stays in requestBean, so later refreshes and load-more pages
                // keep filtering by it until another search replaces it.
                requestBean.put("zcphm", content);
                getGblx();
            }
        });
    }

    /**
     * Handed to the adapter, but it reacts to no click on this tab.
     */
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {

        }
    };

    @Override
    protected void onSuccess(int type, String json) {
        if (type == 0) {
            try {
                // A parse failure is only printed, and the list stays as it was.
                setData(FastJsonUtils.getDataList(json, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 1) {
            try {
                DictionaryListBean list = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (list.isSuccess()) {
                    // The lookup runs again on every reload, so gblx always follows the current
                    // menu's appPageType.
                    DictionaryBean gblx = FaBuUtils.getGblx(list.res, menuBean.appPageType);
                    requestBean.put("gblx", gblx.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // The requested page now counts as shown; for example, if the fetch of page 3
            // succeeded, page becomes 3.
            page = loadingPage;
            if (page == 1) {
                // Only a first page goes to isNull, since later pages add to rows already shown.
                isNull(list.res);
            }
            // The first successful reply builds the adapter around the received list; later
            // replies either replace or extend it.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new MineZCDAdapter(context, data,myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing and skips the redraw.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Load-more stays on only while pages remain: page 3 of 3 turns it off, while page 2
            // of 3 keeps it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // A hidden tab skips loading; when the activity switches to this tab it posts YWCEvent,
        // which loads it.
        if (!isHidden()) {
            getGblx();
        }
    }

    private void getGblx() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType","xzys");
        get(1, AppConst.XSDYFBZCD, map);
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns load-more back on before page 1 arrives, because the last page of an earlier query
        // may have turned it off.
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

    /**
     * page is the last page shown and loadingPage the last one requested; they differ only while a
     * load-more is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // For example, with page 2 shown, loadMore asks for page 3 and the request fails. setData
        // never runs, so page stays 2 against loadingPage 3. Load-more is reopened, and the next
        // scroll asks for page 3 again.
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
