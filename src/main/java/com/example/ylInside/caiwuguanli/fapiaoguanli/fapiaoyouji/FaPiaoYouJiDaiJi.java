/*
 * Lists invoices not yet mailed (isyj 0) in a pull-to-refresh list with paging, a customer-name
 * search and a confirm-mailing action on each row. Pull-down, search, the TabFirstEvent from the
 * host activity and a successful action all call reloadList, which restarts at page 1. Scrolling
 * to the end calls loadMore for the next page. Both send request tag 0 with the shared requestMap,
 * and onSuccess passes the parsed list to setData, which replaces or appends rows in a
 * FaPiaoYouJiAdapter. The row button opens a mailing form whose confirm posts tag 1. The fragment
 * registers on EventBus in initView and unregisters in onDestroy.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoyouji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoyouji.adapter.FaPiaoYouJiAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmObjClick;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
* 发票邮寄跟进
*/
public class FaPiaoYouJiDaiJi extends BaseHttpFragment {

    private com.dorverix.lyklibrary.view.PTRListView listview;

    /**
     * Holds the query parameters for every list request. Search adds khmcName, which then stays
     * for later reloads and pages until a new search replaces it.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private FaPiaoYouJiAdapter adapter;

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.fapiao_button:
                        // The row map is read with the button id as the tag key.
                        final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                        FaPiaoGuanLiUtils.showFpyjPop(context, dMap, new PopConfirmObjClick() {
                            @Override
                            public void confirmClick(Object map) {
                                // Form values from the popup are copied first, and id and flag are
                                // put after them, so they override any form fields with the same
                                // names. Flag 2 is the value sent for mailing.
                                HashMap m = new HashMap();
                                m.putAll((Map)map);
                                m.put("id",dMap.get("id"));
                                m.put("flag","2");
                                postAES(1, AppConst.CWFPGLKPGLMAILDATA,m);//确认邮寄
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("isyj","0");//未邮寄
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the inner list is at its top, so a pull in the
                // middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String searchText) {
                requestMap.put("khmcName", searchText);
                reloadList();
            }
        });
    }

    @Override
    protected void request() {
        // The first load of this tab happens here, in addition to the reloads triggered by
        // TabFirstEvent.
        reloadList();
    }

    /**
     * page is the last page applied and loadingPage the one requested. They differ only while a
     * loadMore is in flight or after its response was not applied.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-armed before the request, so a "no more pages" state from an earlier
        // query doesn't block paging of the new result.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, page);
    }

    /**
     * page goes up only once that page arrives.
     */
    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onSuccess(int tag, String json) {
        if (tag == 0) {
            try {
                MapBeanList m = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag ==1){
            // Only code 200 shows the toast and reloads, so the row's new state appears from page
            // 1.
            if (FastJsonUtils.getJsonCode(json)==200){
                ToastUtil.s(context, "操作成功");
                reloadList();
            }
        }
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // If the requested page was never applied, for example page 2 requested while page stays
        // at 1, load-more is re-armed so scrolling can retry it.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    private void setData(final MapBeanList m) {
        if (m.isSuccess()) {
            // page advances only on a successful response; a failure leaves it behind for onFinish
            // to detect.
            page = loadingPage;
            if (page == 1) {
                isNull(m.res);
            }
            if (adapter == null) {
                // The first response becomes the list the adapter holds. data and the adapter
                // share that one list, so later pages appended to data show through the adapter.
                data = (ArrayList) m.res;
                adapter = new FaPiaoYouJiAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // data and the adapter switch together to the new list, keeping them one
                    // object so that appends from later pages still reach the adapter.
                    data = (ArrayList) m.res;
                    adapter.replaceAll(data);
                } else if (m.res.size() != 0) {
                    data.addAll((ArrayList) m.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Load-more stops once page reaches the server's page count. For example, page 3 of 3
            // turns it off, while page 2 of 3 leaves it on.
            if (page >= m.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * EventBus calls this on the main thread when the host activity switches to this tab, so each
     * visit shows fresh data from page 1.
     */
    public void onEventMainThread(TabFirstEvent e) {
        reloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
