/*
 * Shows a paged, searchable list of records for the current department, fetched with issh "1".
 * Tapping a row's jcsh_item_shenhe button opens JinChuChangContent with that row's map. List
 * requests use request code 0 and reach setData, which builds the JinChangShenHeAdapter on the
 * first response, replaces its rows on page 1 and appends later pages. page keeps the last page
 * applied and loadingPage the page requested, so a failed load-more can be retried. A
 * TabSecondEvent on the bus reloads the list from page 1.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe.adapter.JinChangShenHeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class YiShenShenQing extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String,Object>> data;
    private JinChangShenHeAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;
    /**
     * This filter is sent with every list request. A search keyword stays in it under "zcphm" for
     * later refreshes and load-mores until it is replaced.
     */
    private HashMap<String,Object> requestMap;

    /**
     * EventBus calls this on the main thread while the fragment is registered.
     */
    public void onEventMainThread(TabSecondEvent event) {
        refreshList();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap=new HashMap<>();
        requestMap.put("deptId", SharedPreferencesUtil.getString("currDeptId"));
        requestMap.put("issh","1");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String keyword) {
                requestMap.put("zcphm",keyword);
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // A page counts as loaded only here. For example, a response while loadingPage is 2
            // sets page to 2.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new JinChangShenHeAdapter(context, data,"已审核", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if(v.getId()==R.id.jcsh_item_shenhe) {
                            // The tag under the jcsh_item_shenhe key is cast to a HashMap, so it
                            // must hold one, and the whole map goes to the detail screen.
                            HashMap shBean= (HashMap) v.getTag(R.id.jcsh_item_shenhe);
                            Intent intent=new Intent(context, JinChuChangContent.class);
                            intent.putExtra("bean",shBean);
                            startActivity(intent);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list as it is.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 4, responses for pages 1 to 3 keep load-more on and page 4 turns it off.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        refreshList();

    }

    private void refreshList() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on first, because an earlier last page may have turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS,requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A mismatch means the requested page was not applied. For example, a failed request for
        // page 2 leaves page at 1, so load-more is turned back on and page 2 is requested again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
