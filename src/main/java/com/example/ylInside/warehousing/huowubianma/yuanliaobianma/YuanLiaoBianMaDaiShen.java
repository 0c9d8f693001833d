/*
 * Lists code records matching fixed filters with pull-to-refresh, paged load-more and a keyword
 * search, and lets each row be deleted after confirmation or opened for editing. Request id 0
 * carries list pages, which setData uses to replace the list on page 1 and to append later pages.
 * Request id 1 carries a delete, and its code 200 reply reloads page 1. page holds the last
 * accepted page and loadingPage the one asked for, and onFinish compares them to reopen load-more.
 * request() starts with page 1, and a TabFirstEvent, such as the one posted after
 * AddYuanLiaoBianMa saves, also reloads page 1.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaobianma;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.adapter.YuanLiaoBianMaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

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

public class YuanLiaoBianMaDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private YuanLiaoBianMaAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Filters shared by every list request; a search keyword stored under ggxhm stays in effect
     * for later refreshes and load-more calls, while deletes build their own map.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    /**
     * greenrobot EventBus calls this on the main thread for each TabFirstEvent. It is posted both
     * by the tab activity on switching to the first tab and by the form after a successful save.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("type", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the inner list view is scrolled to its top.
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
        SearchLayout searchLayout = view.findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String keyWorld) {
                requestMap.put("ggxhm", keyWorld);
                loadFirstPage();
            }
        });
        view.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // No "bean" extra is passed, so the form opens in add mode and saves a new record.
                Intent intent = new Intent(context, AddYuanLiaoBianMa.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    @Override
    protected void onSuccess(int requestId, String result) {
        if (requestId == 0) {
            try {
                MapBeanList temp = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            // Only a code 200 reply shows the toast and reloads; other replies leave the list as
            // it was.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                loadFirstPage();
            }
        }
    }

    private void setData(MapBeanList temp) {
        if (temp.isSuccess()) {
            // Accepting the reply turns the requested page into the current one; e.g. after page
            // 2, a load-more for page 3 sets page to 3 here.
            page = loadingPage;
            if (page == 1) {
                isNull(temp.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) temp.res;
                // The adapter is created once, with myClick wired for the row buttons; later
                // page-1 replies go through replaceAll.
                adapter = new YuanLiaoBianMaAdapter(context, data, "新增", "原料", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) temp.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing, yet the page count check below still
                    // runs.
                    if (temp.res.size() != 0) {
                        data.addAll(temp.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // setData leaves load-more open only while page is below pages; e.g. with 3 pages it
            // closes once page 3 is accepted.
            if (page >= temp.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more in case an earlier last page closed it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // A load-more reply that was not accepted leaves, e.g., page 2 and loadingPage 3, so
        // load-more is reopened and the next scroll requests page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are handled only when NoDoubleClick.isNoFast() returns true.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.hwbm_button:
                        // The adapter must store each row's map as a tag under the button's id.
                        // The delete button's tag supplies the id sent once the popup is
                        // confirmed.
                        final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hwbm_button);
                        PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // A fresh map is used, so the delete sends only the id and leaves
                                // the list filters unchanged.
                                HashMap<String, Object> requestMap = new HashMap<>();
                                requestMap.put("id", dBean.get("id"));
                                postAES(1, AppConst.SYSDICTIONARYTEMPDELDATA, requestMap);
                            }
                        });
                        break;
                    case R.id.hwbm_sbutton:
                        Map<String, Object> aBean = (Map<String, Object>) v.getTag(R.id.hwbm_sbutton);
                        Intent intent = new Intent(context, AddYuanLiaoBianMa.class);
                        // The row map must be Serializable for this cast; the form opens in edit
                        // mode when the row has a non-empty id.
                        intent.putExtra("bean", (Serializable) aBean);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
