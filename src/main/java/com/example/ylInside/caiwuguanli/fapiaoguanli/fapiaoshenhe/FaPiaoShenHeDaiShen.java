/*
 * Shows records awaiting audit as a paged, pull-to-refresh list with a customer-name search, and
 * audits a row once the user confirms. It uses the same paging scheme as the audited-tab fragment:
 * page holds the last page received and loadingPage the one requested. Request code 0 is a list
 * fetch, and code 1 is an audit post that reloads page one on success. Unlike that fragment, it
 * also loads when the base class calls request, besides on TabFirstEvent, pull-down and search.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe.adapter.FaPiaoShenHeAdapter;
import com.example.ylInside.event.TabFirstEvent;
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

public class FaPiaoShenHeDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private FaPiaoShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;

    /**
     * Fires when the activity switches to this tab and reloads from page one.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();// 进来就刷新一下数据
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
        // issh "0" selects rows not yet audited; a search adds khmcName, which then applies to
        // every later request.
        requestMap.put("issh", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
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
        SearchLayout smallSearchLayout = view.findViewById(R.id.search_layout);
        smallSearchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String search) {
                requestMap.put("khmcName", search);
                loadData();
            }
        });

    }

    @Override
    protected void request() {
        // Loads page one when the base class calls request.
        loadData();
    }

    @Override
    protected void onSuccess(int code, String data) {
        if (code == 0) {
            try {
                setData(FastJsonUtils.getRuleList(data, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (code == 1) {
            // Only a JSON code of 200 shows the toast and reloads page one with the same filters.
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "操作成功");
                loadData();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // The page is committed only when its rows arrive; onFinish compares the two counters
            // to spot a load-more that did not land.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                // The type string and myClick are handed to the adapter once; later responses
                // change only the rows.
                adapter = new FaPiaoShenHeAdapter(context, data, "待审",myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: with pages 4, receiving page 4 turns load-more off, while page 3 would
            // leave it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // Unequal counters mean the requested page was not committed, so load-more is re-enabled
        // for another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    // 点击
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap is handled only when NoDoubleClick.isNoFast() returns true; the row comes from
            // the tag the adapter set under R.id.fapiao_button.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.fapiao_button:
                        // 未审核 审核通过
                        final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                        // Any row in this tab can be audited, since there is no flag check;
                        // confirming posts its id with flag "1" under code 1.
                        PopUtils.showPop(context, "您确定要审核通过这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // 去调接口
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", dMap.get("id"));
                                map.put("flag", "1");
                                postAES(1, AppConst.CWFPGLKPGLAUDITDATA, map);
                            }
                        });
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
