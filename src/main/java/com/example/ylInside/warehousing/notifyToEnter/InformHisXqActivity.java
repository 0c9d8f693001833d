/*
 * Shows the detail of one record as groups of rows and opens a second detail screen for a tapped
 * row. initView stores the intent's id in the query map, and loadDetail or loadMore fetch pages
 * with request code 1. onSuccess groups each page's rows by xshtbh9 in arrival order and hands the
 * groups to setData, which replaces or extends the adapter's list. Tapping a notified view opens
 * InformSizeXQActivity with the tagged bean's id. page moves only after a page is accepted, and
 * onFinish re-arms load-more when page and loadingPage differ.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InformHisXqActivity extends BaseHttpActivity {
    private PTRListView informList;
    private InformAdapter adapter;
    private ArrayList<InformBean> data;
    private HashMap<String, Object> bean;
    private int page = 1;
    private int loadingPage = 1;
    View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast())
                switch (v.getId()) {
                    case R.id.notified:
                        // Here the tag holds the bean itself, not a row position.
                        InformBean bean = (InformBean) v.getTag(R.id.notified);
                        Intent intent = new Intent(context, InformSizeXQActivity.class);
                        intent.putExtra("id", bean.id);
                        startActivity(intent);
                        break;
                }
        }

    };

    @Override
    protected void onSuccess(int RequestCode, String json) {
        if (RequestCode == 1) {
            try {
                InformListBean bean = FastJsonUtils.getList(json, InformListBean.class);
                if (bean.isSuccess()) {
                    // Set before grouping, so from here on onFinish treats this page as loaded.
                    page = loadingPage;
                    // 按xshtbh9分组
                    Map<String, InformBean> resultMap = new LinkedHashMap<>(); // 用LinkedHashMap保持顺序

                    // Rows A (xshtbh9 "1"), B ("2") and C ("1") give two groups in first-seen
                    // order: "1" holds A and C, "2" holds B. Grouping covers only this response,
                    // so a key already seen on an earlier page starts a new group on this one.
                    for (InformBean item : bean.res) {
                        InformBean hwInfo = resultMap.get(item.xshtbh9); // 检查是否已存在相同的xshtbh9
                        if (hwInfo == null) {
                            // 若不存在，则新建分组
                            hwInfo = new InformBean();
                            hwInfo.xshtbh9 = item.xshtbh9;
                            // The group header takes these fields from the first row with its key.
                            // Later rows with the same key only add to ggxhList.
                            hwInfo.khmcName = item.khmcName;
                            hwInfo.xshtbh = item.xshtbh;
                            hwInfo.hwlxm = item.hwlxm;
                            hwInfo.ggxhList.add(item); // 添加当前项到ggxhList
                            resultMap.put(item.xshtbh9, hwInfo); // 更新Map
                        } else {
                            // 若已存在，则更新相应的ggxhList
                            hwInfo.ggxhList.add(item);
                        }
                    }
                    // The raw response goes along with the groups so setData can read pages for
                    // the end-of-list test.
                    setData(new ArrayList<>(resultMap.values()), bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        loadDetail();
    }

    @Override
    protected void initView() {
        setTitleStr("通知详情");
        data = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        bean = new HashMap<>();
        // Fixed for the life of the screen; a search adds hwmc next to it in the same map.
        bean.put("id", id);
        initview();
    }

    private void initview() {
        informList = findViewById(R.id.search_list);
        informList.setDividerHeight(0);
        informList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, informList.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDetail();
            }
        });
        informList.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout layout = findViewById(R.id.search_layout);
        layout.toSearch(this, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String string) {
                // Stores the search text under hwmc. request then reruns loadDetail from page 1
                // with it.
                bean.put("hwmc", string);
                request();
            }
        });
    }

    private void setData(ArrayList<InformBean> listdata, final InformListBean bean) {
        // Only a first page goes through the base isNull check. An empty later page leaves the
        // rows as they are.
        if (page == 1) {
            isNull(listdata);
        }
        if (adapter == null) {
            data = listdata;
            adapter = new InformAdapter(context, data, myClick, 1);
            informList.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = listdata;
                adapter.replaceAll(data);
            } else if (listdata.size() != 0) {
                data.addAll(listdata);
                adapter.notifyDataSetChanged();
            }
        }
        // pages counts server pages, not groups, so load-more ends once the last raw page has been
        // fetched, however many groups it made.
        if (page >= bean.pages) {
            informList.loadMoreFinish(false, false);
        } else {
            informList.loadMoreFinish(false, true);
        }
    }

    private void loadDetail() {
        page = 1;
        loadingPage = 1;
        // Load-more is switched back on before page 1 arrives, in case an earlier response had
        // turned it off.
        informList.loadMoreFinish(false, true);
        get(1, AppConst.GETXSQDXQ, bean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(1, AppConst.GETXSQDXQ, bean, loadingPage);
    }

    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        informList.refreshComplete();
        // If page 1 was accepted and the request for page 2 fails, page stays 1. Load-more is
        // turned back on, and the next scroll asks for page 2 again.
        if (page != loadingPage) {
            informList.loadMoreFinish(false, true);
        }
    }

}
