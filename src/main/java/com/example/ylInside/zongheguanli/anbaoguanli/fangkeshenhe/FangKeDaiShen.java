/*
 * Lists visitor applications still awaiting review (flag 0, bmsh 0), newest first, with search,
 * pull-to-refresh and load-more. Tapping a row's review control opens FangKeContent with the
 * record and its buttons shown. A successful decision there posts TabFirstEvent, which this
 * fragment receives on the main thread and answers by reloading page 1. The fragment registers
 * with EventBus in initView and unregisters in onDestroy. Paging uses a page/loadingPage pair:
 * page moves only on a successful response, and onFinish turns load-more back on when it did not.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

public class FangKeDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private FangKeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    /**
     * FangKeShenHeActivity also posts this event when the pending tab is selected again, so
     * switching back to it reloads the list.
     */
    public void onEventMainThread(TabFirstEvent tabFirstEvent) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These two filters select unreviewed records and never change; only name and the page
        // number vary between requests.
        requestMap.put("flag", "0");
        requestMap.put("bmsh", "0");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入访客姓名", new DoSearch() {
            @Override
            public void doSearch(String key) {
                requestMap.put("name", key);
                loadFirstPage();
            }
        });
    }

    /**
     * page is the last page loaded successfully, and loadingPage is the one last requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int type, String data) {
        if (type == 0) {
            try {
                setData(FastJsonUtils.getRuleList(data, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Taps that NoDoubleClick.isNoFast rejects are ignored, and only the fangke_shenhe view is
     * handled.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.fangke_shenhe:
                    // The row's record must be stored as a tag under the same id as the view; the
                    // map must also be serializable to go into the intent.
                    Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.fangke_shenhe);
                    Intent intent = new Intent(context, FangKeContent.class);
                    intent.putExtra("bean", (Serializable) map);
                    // Setting needBut to true makes FangKeContent show its approve and reject bar.
                    intent.putExtra("needBut", true);
                    context.startActivity(intent);
                    break;
            }
        }
    };

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The request becomes the committed page only when it succeeds, e.g. asking for page 2
            // and getting it sets page to 2.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            if (adapter == null) {
                this.data = (ArrayList<Map<String, Object>>) beanList.res;
                // Rows here get the 審核 label and myClick, while the reviewed tab passes 已审 and no
                // listener.
                adapter = new FangKeAdapter(context, this.data, "审核", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(this.data);
                } else {
                    // Later pages are appended to this.data; an empty page changes nothing.
                    if (beanList.res.size() != 0) {
                        this.data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // When page reaches pages, e.g. 4 of 4, load-more is switched off; below that it stays
            // on.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void request() {
        // Loads as soon as the fragment asks for data, unlike the reviewed tab, which waits for
        // its event.
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // A load that did not commit its page, e.g. page 1 with loadingPage 2 after a failure,
        // leaves load-more on so the same page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the bus stops delivering TabFirstEvent
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


}
