/*
 * Shows the reviewed records (request flag "1", newest zcsj first) in a pull-to-refresh list with
 * paged load-more, using the same endpoint and paging scheme as the pending list. Rows are
 * read-only here: the only action opens ZhuangCheHwContentActivity with the clicked row. loadData
 * restarts at page 1 on pull-down or a TabSecondEvent, and loadMore asks for the page after the
 * last committed one. setData commits a page, and onFinish keeps load-more open when a requested
 * page did not arrive.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ZHyzcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

public class HuoYunZhuangCheDanYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private ZHyzcListAdapter adapter;

    /**
     * EventBus calls this on the main thread when the tab host switches to this tab; it is
     * registered in initView and unregistered in onDestroy.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag "1" selects the reviewed records; the pending list sends "0".
        requestMap.put("flag", "1");
        requestMap.put("sortKey","zcsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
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
    protected void onSuccess(int rescode, String response) {
        // Only code 0 is handled because this screen sends no other requests; a parse error is
        // only printed.
        if (rescode == 0) {
            try {
                setData(FastJsonUtils.getRuleList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // The requested page becomes committed only on a successful reply. Example: with page
            // 1 committed, loadMore asks for 2; the reply sets page to 2, and with list.pages 2
            // load-more is turned off below.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                // The handler is built once with the first adapter and reacts only to the row
                // content; other ids are ignored.
                adapter = new ZHyzcListAdapter(context, data, "已审", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.hyzc_content) {//查看装车
                            Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hyzc_content);
                            Intent intent = new Intent(context, ZhuangCheHwContentActivity.class);
                            intent.putExtra("bean", (Serializable) bean);
                            startActivity(intent);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows as they are, but page and the load-more
                    // state still update.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * page is the last committed page and loadingPage the one requested; they differ while a
     * load-more request is in flight or after one that did not succeed.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Re-enabled before requesting page 1, so a refresh can page again after the last page was
        // reached.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // Requests the page after the last committed one; page itself moves only in setData, so a
        // failed request is retried with the same number.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // When the requested page was not committed, load-more stays on so the user can try that
        // page again.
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
