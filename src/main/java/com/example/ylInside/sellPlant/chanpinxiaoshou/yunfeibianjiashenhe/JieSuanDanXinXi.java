/*
 * Shows a paged, pull-to-refresh list fetched from XSJSDLISTXSJSDSFORBJD for the record passed in
 * the "bean" argument, whose id is sent as pid. Fetches start from reloadFirstPage, reached
 * through STabSecondEvent or a pull-down, and from loadMore; this class's own request is empty.
 * Each response goes through onSuccess into setData, which replaces the rows for page 1 and
 * appends them for later pages. onFinish ends the refresh and re-arms load-more when a requested
 * page was not applied. page holds the last applied page and loadingPage holds the one asked for.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.adapter.JieSuanDanAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JieSuanDanXinXi extends BaseHttpFragment {
    private PTRListView listview;
    private JieSuanDanAdapter adapter;
    /**
     * Rows given to the adapter; replaced on page 1 and extended by later pages.
     */
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;
    private Map<String, Object> fBean;

    /**
     * The container posts this when the settlement tab is selected, so the list is fetched again
     * from page 1 each time the tab is opened.
     */
    public void onEventMainThread(STabSecondEvent tabFirstEvent) {
        reloadFirstPage();
    }

    @Override
    protected void onSuccess(int id, String info) {
        if (id == 0) {
            try {
                setData(FastJsonUtils.getRuleList(info, MapBeanList.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // Needs the "bean" argument that the container sets; its id field limits the list through
        // pid.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        requestMap.put("index", "1");
        requestMap.put("pid", fBean.get("id"));
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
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
    }

    /**
     * Applies a response only when isSuccess is true, so a failed result leaves page unchanged for
     * onFinish to see. The first response creates the adapter. Later page-1 responses replace all
     * rows, and later pages are appended when they are not empty.
     */
    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new JieSuanDanAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages 3, page 2 keeps load-more available and page 3 turns it off.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Resets both counters before fetching so the response is treated as page 1, and re-enables
     * load-more that an earlier last page may have turned off.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSJSDLISTXSJSDSFORBJD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSJSDLISTXSJSDSFORBJD, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A differing loadingPage means the requested page was not applied, so load-more is
        // re-armed for another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
