/*
 * Shows a paged, pull-to-refresh list of pending receipts, filtered by account name or receiving
 * account and sorted by cjsj descending. requestMap holds the filter and is reused by every page
 * request under code 0. Searches, pull-down and TabFirstEvent restart from page 1, and load-more
 * asks for the next page. Tapping a row's button fetches a receipt number under code 1, then opens
 * ConfirmShouKuanActivity with that row's map and the returned bean. page is updated from
 * loadingPage only when a list reply succeeds.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.adapter.ShouKuanDanListAdapter;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.bean.ShouKuanBean;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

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

/**
 * 待收款
 */

public class ShouKuanDaiShou extends BaseHttpFragment {
    /**
     * page is the last page loaded successfully and loadingPage is the page currently requested.
     * They differ only while a load-more is pending or after it fails.
     */
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ShouKuanDanListAdapter adapter;
    private HashMap<String, Object> requestMap;
    /**
     * Holds the tapped row until the code-1 reply arrives, which then passes it as the "bean"
     * extra. A second tap before the reply replaces it.
     */
    private Map<String, Object> tag;
    /**
     * Given to the adapter. Each row's map is read back from the button's tag under the button's
     * own id.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.shoukuandan_button) {
                    tag = (Map<String, Object>) v.getTag(R.id.shoukuandan_button);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("flag", "2");
                    map.put("skzh", tag.get("receiveAccountNo"));
                    getNoId(1, AppConst.XSSKTZDGETSKDH, map);
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    /**
     * 接收刷新event
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage(); // 刷新数据
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Base filter kept on every list request. The search adds one account key on top of it.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is scrolled to its top.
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
        ArrayList<String> searchList = new ArrayList<String>();
        searchList.add("账户名称");
        searchList.add("收款账户");
        ((ChooseSearch) view.findViewById(R.id.search_search)).toSearch(context, "请输入账户名称", searchList, new DoChooseSearch() {
            @Override
            public void doSearch(String s, String whichSearch) {
                // Only one filter key is kept at a time: each search removes the other key, then
                // reloads from page 1.
                if (whichSearch.equals("账户名称")) {
                    requestMap.remove("receiveAccountNo");
                    requestMap.put("accountName", s);
                } else if (whichSearch.equals("收款账户")) {
                    requestMap.remove("accountName");
                    requestMap.put("receiveAccountNo", s);
                }
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                // A reply that fails to parse is printed and ignored, so the list keeps its
                // previous rows.
                setData(FastJsonUtils.getRuleList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            try {
                ShouKuanBean shouKuanBean = FastJsonUtils.getDataBean(response, ShouKuanBean.class);
                // The confirm screen opens only on a successful reply, with the number bean and
                // the row stored in tag.
                if (shouKuanBean.isSuccess()) {
                    Intent intent = new Intent(context, ConfirmShouKuanActivity.class);
                    intent.putExtra("bean", (Serializable) tag);
                    intent.putExtra("skBean", shouKuanBean);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // The requested page is accepted here and only on success, so a failed load-more
            // leaves page unchanged and the next attempt asks for the same page again.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // The first successful reply creates the adapter. Later page-1 replies replace all
            // rows, later pages append, and an empty later page changes nothing.
            if (adapter == null) {
                data = (ArrayList) mapBeanList.res;
                adapter = new ShouKuanDanListAdapter(context, data, "待收", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) mapBeanList.res;
                    adapter.replaceAll(data);
                } else if (mapBeanList.res.size() != 0) {
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // pages is the server's total. With pages = 3, after page 3 loads,
            // loadMoreFinish(false, false) stops further load-more, and before that the second
            // argument true keeps it enabled.
            if (page >= mapBeanList.pages) {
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

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled first, because a list that reached its end earlier would
        // otherwise stay blocked after a new search.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.BANKXYLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // Asks for the page after the last accepted one. With page = 2 this requests 3, and page
        // changes only when setData accepts the reply.
        loadingPage = page + 1;
        getNoId(0, AppConst.BANKXYLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // Runs after every request. A mismatch here means the load-more reply was not accepted, so
        // load-more is reset to allow another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ShouKuanDaiShou.this);
    }

}
