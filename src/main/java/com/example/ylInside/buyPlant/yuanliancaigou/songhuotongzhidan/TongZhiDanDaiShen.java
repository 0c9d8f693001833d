/*
 * Shows the current user's delivery notices with shStatus 0 as a paged, pull-to-refresh list with
 * a license-plate search, and lets each row be previewed, deleted or opened for editing. List
 * fetches go through getNoId with flag 0 and the shared requestMap, and onSuccess routes flag 0 to
 * setData and flag 1 (delete) to a toast plus a reload. Paging is split between page (last page
 * shown) and loadingPage (page requested), which setData and onFinish reconcile. EventBus is
 * registered in initView and unregistered in onDestroy, so a TabFirstEvent reloads page 1 while
 * the view lives.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter.SongHuoTongZhiDanAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class TongZhiDanDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private SongHuoTongZhiDanAdapter adapter;
    /**
     * Rows shown by the adapter; setData replaces it with the response list on page 1 and appends
     * to it on later pages before notifying the adapter.
     */
    private ArrayList<Map<String, Object>> data;
    /**
     * Query sent with every list request; filters are set once in initView and the search box
     * overwrites zcphm, so the plate filter stays across refreshes and pages until the next
     * search.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Menu entries for a row's main button; getPath matches these exact strings, so they must
     * change together.
     */
    private ArrayList<String> buttonStrs;
    // 我的点击事件
    View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(android.view.View v) {
            // Drops clicks that NoDoubleClick reports as too quick, so one tap cannot open two
            // menus or screens.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            Intent intent;
            switch (v.getId()) {
                case R.id.songhuodan_button:
                    // The row map is stored as a view tag keyed by the button id; it is final
                    // because the menu and confirm callbacks read it later.
                    final Map sBean = (Map) v.getTag(R.id.songhuodan_button);
                    ButtonUtil.showMoreButton(context, buttonStrs, v, new ButtonClick() {
                        @Override
                        public void getPath(String str) {
                            if (str.equals("删除")) {
                                // Deletion is posted only after confirmation, with flag 1 so
                                // onSuccess shows a toast and reloads instead of parsing a list.
                                PopUtils.showPop(context, "您确定要删除该送货通知单吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", sBean.get("id"));
                                        postAES(1, AppConst.SHTZDDELSHTZD, map);
                                    }
                                });
                            } else if (str.equals("预览")) {
                                Intent intent = new Intent(context, SongHuoDanYuLan.class);
                                // The cast requires the row map to be Serializable to travel as an
                                // extra.
                                intent.putExtra("bean", (Serializable) sBean);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case R.id.songhuodan_sec_button:
                    // Opens the edit screen with this row, while the list button in initView opens
                    // the same screen without one.
                    Map bean = (Map) v.getTag(R.id.songhuodan_sec_button);
                    intent = new Intent(context, AddTongZhiDan.class);
                    intent.putExtra("bean", (Serializable) bean);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each TabFirstEvent, restarting the list from page
     * 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    protected void initView(View v) {
        EventBus.getDefault().register(this);
        data = new ArrayList<Map<String, Object>>();
        requestMap = new HashMap<String, Object>();
        requestMap.put("isglht", "0");
        requestMap.put("shStatus", "0");
        requestMap.put("sortKey", "fhsj");
        requestMap.put("sortOrder", "desc");
        requestMap.put("lrrId", SharedPreferencesUtil.getString("userId"));
        buttonStrs = new ArrayList<String>();
        buttonStrs.add("预览");
        buttonStrs.add("删除");
        listview = v.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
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
        SearchLayout search = v.findViewById(R.id.list_search);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String doSth) {
                // An empty search string is stored too, replacing any earlier plate filter.
                requestMap.put("zcphm", doSth);
                reloadFirstPage();
            }
        });
        v.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, AddTongZhiDan.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int flag, String json) {
        if (flag == 0) {
            MapBeanList bean;
            try {
                // On a parse failure setData is never reached, so page keeps lagging loadingPage
                // and onFinish re-arms load-more.
                bean = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag == 1) {
            // Only code 200 shows the toast and reloads; other codes leave the list as it is
            // without a message.
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }

    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Commits the requested page only on a successful response; example: page 2 shown,
            // loadMore asks for 3, success sets page to 3, and with pages equal to 3 load-more is
            // switched off below.
            page = loadingPage;
            if (page == 1) {
                // Only first-page results go to isNull; an empty later page leaves the shown rows
                // untouched.
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new SongHuoTongZhiDanAdapter(context, data, "审核", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The second argument of loadMoreFinish tells whether more pages remain: false once
            // page reaches the server's page count.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more first, clearing an end-of-list state left from an earlier filter.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If this request did not commit loadingPage to page, load-more is re-enabled; since
        // loadMore recomputes from page, the next scroll asks for the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus stops delivering TabFirstEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

}
