/*
 * Shows a searchable list with pull-to-refresh and paging, filled from
 * AppConst.SYSDICTIONARYTEMPLISTDATAS with flag "0" and drawn by YuanLiaoBianMaAdapter in its "待审"
 * mode, which gives each row one action button. Tapping that button asks for confirmation and then
 * posts the row map to AppConst.SYSDICTIONARYTEMPAUDITDATA. Responses come back through onSuccess,
 * id 0 for list pages and id 1 for that post. page and loadingPage track the shown and requested
 * page across loadFirstPage, loadMore, setData and onFinish, and each TabFirstEvent reloads page 1
 * while the fragment is registered between initView and onDestroy.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.adapter.YuanLiaoBianMaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YuanLiaoShenHeDaiShen extends BaseHttpFragment {

    private PTRListView listview;

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;

    private YuanLiaoBianMaAdapter adapter;

    /**
     * page is the last page setData accepted and loadingPage the last one requested; they differ
     * from a loadMore call until that page is accepted.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * EventBus delivers each posted TabFirstEvent here on the main thread, for example when
     * YuanLiaoShenHeActivity switches to "daishen", and the list restarts at page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag "0" is the only value here that differs from YuanLiaoShenHeYiShen's request; a
        // search adds "ggxhm", which stays in the map.
        requestMap.put("flag", "0");
        requestMap.put("type", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list from getListView() is at its top.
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
        SearchLayout layout = view.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The new term replaces the old one and paging restarts at page 1.
                requestMap.put("ggxhm", str);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void request() {
        // YuanLiaoShenHeYiShen's request() is empty, but this one starts the first load itself.
        loadFirstPage();
    }

    @Override
    protected void onSuccess(int id, String json) {
        // id 0 is the list request. A parse exception is printed and page stays as it was.
        if (id == 0) {
            try {
                setData(FastJsonUtils.getRuleList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 1) {
            // Only JSON code 200 counts as success; the toast then shows and the list is fetched
            // again from page 1.
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "操作成功");
                loadFirstPage();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Only this assignment advances page, for example to 3 after loadMore asked for page
            // 3.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }

            // YuanLiaoBianMaAdapter keeps this list by reference, so data and the adapter share
            // one list. A later page is appended with addAll and shown by notifyDataSetChanged,
            // and an empty later page changes nothing.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new YuanLiaoBianMaAdapter(context, data, "待审", "原料", myClick);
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

            // With bean.pages = 3, page 3 passes false here and page 2 passes true.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened first, so a list that reached its last page can page again after a
        // refresh or a search.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }

    /**
     * A field initializer sets this during construction, so it already exists when setData hands
     * it to the adapter. NoDoubleClick.isNoFast drops rapid repeated taps.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NoDoubleClick.isNoFast()) {
                switch (view.getId()) {
                    case R.id.hwbm_button:
                        // The row map is the tag the adapter stored under this same id. It is
                        // final so the confirm callback can use it.
                        final Map dBean = (Map) view.getTag(R.id.hwbm_button);
                        PopUtils.showPop(context, "您确定要审核通过这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // Request id 1 sends the whole row map as its parameters, and the
                                // reply goes to the id 1 branch of onSuccess.
                                postAES(1, AppConst.SYSDICTIONARYTEMPAUDITDATA, dBean);
                            }
                        });
                        break;
                }
            }
        }
    };

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If page is behind loadingPage, a load-more page was not accepted, so load-more is
        // reopened and loadMore asks for page + 1 again.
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
