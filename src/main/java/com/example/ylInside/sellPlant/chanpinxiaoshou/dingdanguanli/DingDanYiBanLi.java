/*
 * Shows a paged, pull-to-refresh list of orders requested with flag 1 and sorted newest-first by
 * cjsj, and opens an edit screen for rows whose htFlag is not "1". Pull-down refresh and a
 * TabSecondEvent from the event bus both restart at page 1 through loadFirstPage, while reaching
 * the list end calls loadMore for the next page. Every response arrives in onSuccess with request
 * code 0 and is merged by setData, which uses loadingPage to tell a fresh first page from an
 * appended one. onFinish then stops the refresh spinner and reopens load-more when a requested
 * page was not applied.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter.DingDanListAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.bainji.HeTongBianJi;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DingDanYiBanLi extends BaseHttpFragment {

    private PTRListView listview;
    private DingDanListAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    /**
     * 1-based page number; loadFirstPage resets it to 1 and it advances once a loadMore page
     * arrives.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; setData copies it into page only on a successful
     * response, so page differing from loadingPage afterwards means that page was not applied.
     */
    private int loadingPage = 1;

    /**
     * EventBus calls this on the main thread once initView has registered the fragment; it reloads
     * the list from page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.dingdan_button) {
                    // DingDanListAdapter.getView stores the row map under this same id, and it
                    // also passes the same htFlag test to the button's clickable state.
                    Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.dingdan_button);
                    String htFlag = String.valueOf(bean.get("htFlag"));
                    if (StringUtil.isNotEmpty(htFlag) && !htFlag.equals("1")) {
                        Intent intent = new Intent(context, HeTongBianJi.class);
                        // The whole row map travels as a Serializable extra, so this cast throws
                        // if the map's type does not implement Serializable.
                        intent.putExtra("bean", (Serializable) bean);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // One request map serves every page; the page number is passed to getNoId separately
        // rather than stored here.
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the inner list is scrolled to its top.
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
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            MapBeanList maps;
            try {
                // A parse failure is only printed, so page keeps its old value and the next
                // loadMore asks for the same page again.
                maps = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList maps) {
        // An unsuccessful response changes nothing here, leaving page behind loadingPage for
        // onFinish to notice.
        if (maps.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(maps.res);
            }
            if (adapter == null) {
                // The adapter keeps this same list object, so the later data.addAll calls also
                // change what the adapter shows.
                data = (ArrayList<Map<String, Object>>) maps.res;
                adapter = new DingDanListAdapter(context, data, "编辑", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // replaceAll hands the adapter this same list, keeping data and the adapter's
                    // list one object for later appends.
                    data = (ArrayList<Map<String, Object>>) maps.res;
                    adapter.replaceAll(data);
                } else {
                    if (maps.res.size() != 0) {
                        data.addAll(maps.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with maps.pages = 3, pages 1 and 2 leave load-more open and page 3 closes
            // it; a pages value of 0 closes it on page 1.
            if (page >= maps.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before the reload, since reaching the last page earlier closed it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSBJDXDGETXDANDHT, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSBJDXDGETXDANDHT, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // After a failed or unsuccessful load-more, page still lags loadingPage, so load-more is
        // opened again to allow a retry of that page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so the bus stops delivering TabSecondEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
