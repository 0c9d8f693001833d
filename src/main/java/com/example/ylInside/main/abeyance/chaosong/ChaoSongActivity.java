/*
 * Lists the flow entries fetched for the stored user id in a pull-to-refresh list with paging and
 * a filter button. initView builds the request map and wires the refresh, load-more and filter
 * handlers, and each of them ends in loadData or loadMore, both sending request code 0. onSuccess
 * parses the reply and passes it to setData, which builds or updates the adapter and decides
 * whether more pages remain. The page and loadingPage fields are shared by loadMore, setData and
 * onFinish so that a page request which did not take effect can be told apart and retried.
 */
package com.example.ylInside.main.abeyance.chaosong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.FlowChaoSongAdapter;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChaoSongActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<Map<String,Object>> data;
    private FlowChaoSongAdapter adapter;
    private HashMap<String,Object> requestMap;
    /**
     * Last page whose data setData applied, while loadingPage is the page requested. They differ
     * only after loadMore and until a successful reply for that page.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void initView() {
        setTitleStr("我的抄送");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The same map goes to TaskUtils.showSearch and is reused unchanged by every request here,
        // so anything stored in it persists across refreshes and pages.
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is at its top, checked on
                // getListView rather than on the content view passed in.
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

        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                TaskUtils.showSearch(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        // The map argument is ignored, and the reload sends requestMap as it
                        // stands, starting again from page 1.
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String s) {
        // Only request code 0 is used here. A load-more reply that fails to parse is printed and
        // dropped, which leaves page behind loadingPage so that onFinish re-enables load-more.
        if(requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(s, MapBeanList.class);
                setData(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        // A reply where isSuccess is false leaves page unchanged, so onFinish treats that
        // load-more as failed.
        if(bean.isSuccess()){
            page = loadingPage;
            if(page == 1){
                // Only first-page results go to isNull.
                isNull(bean.res);
            }
            // The adapter is null only until the first successful reply, and it then wraps the
            // received list directly.
            if(adapter == null){
                this.data = (ArrayList) bean.res;
                adapter = new FlowChaoSongAdapter(context, this.data);
                listview.setAdapter(adapter);
            }else {
                if(page == 1){
                    this.data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                }else {
                    // An empty later page adds no rows but still moves page forward, so the pages
                    // check below can end paging.
                    if(bean.res.size() != 0){
                        this.data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with pages 3, load-more stays on after page 2 and is turned off once page 3
            // arrives (3 >= 3). A pages value of 0 ends paging at page 1.
            if(page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // The first load takes the same reset path as a pull-down.
        loadData();
    }

    private void loadData(){
        page = 1;
        loadingPage = 1;
        // Load-more is switched back on before page 1 is sent, because an earlier run may have
        // turned it off at the last page.
        listview.loadMoreFinish(false, true);
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETMYCC, requestMap, page);
    }

    private void loadMore(){
        // The counter goes up only once the requested page has loaded, so a failed load-more asks
        // for the same page again.
        loadingPage = page + 1;
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETMYCC, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // A load-more that never reached the success path in setData leaves loadingPage one ahead
        // of page, so the footer is switched back on for another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
