/*
 * Shows a paged, pull-to-refresh list of records fetched with request action 0 and sorted by cjsj
 * descending. initView registers with EventBus, builds the request parameters, and wires pull-down
 * to loadFirstPage and load-more to loadMore; a TabSecondEvent also calls loadFirstPage. Each
 * response reaches onSuccess, which parses it into a MapBeanList and passes it to setData. setData
 * creates the adapter, replaces its rows, or appends to them. loadingPage holds the page asked
 * for, and page catches up to it only when a response succeeds, which lets onFinish reopen
 * load-more when a request did not succeed.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.adapter.YunFeiBianJiaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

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
 * 产品销售--运费变价--已审
 */
public class YunFeiBianJiaYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;

    View.OnClickListener	myClick	= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    if (NoDoubleClick.isNoFast()) {
                        return;
                    }
            }
        }
    };

    private YunFeiBianJiaAdapter adapter;
    private HashMap<String, Object> requestMap;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * EventBus calls this on the main thread for each posted TabSecondEvent while the fragment is
     * registered, and the list reloads from page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {

        // This registration must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();


        // These parameters are shared by every list request, and only the page number passed to
        // getNoId changes between calls.
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(),
                        header);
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


    }

    /**
     * Last page shown; loadFirstPage resets it to 1 and it advances once a loadMore page
     * arrives.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int action, String result) {
        switch (action) {
            case 0:
                //收到列表数据
               try {
                   // A parse exception is caught here, so setData is skipped and page keeps its
                   // old value.
                   MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                   setData(bean);
               }catch (Exception e){
                   e.printStackTrace();
               }
                break;
        }
    }

    private void setData(MapBeanList bean) {
        // When isSuccess is false, the list and page stay as they were.
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            // The first successful response becomes data itself, so later addAll calls change the
            // adapter's list directly.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new YunFeiBianJiaAdapter(context, data,"已审");
                listview.setAdapter(adapter);
            } else if (page == 1) {
                this.data = (ArrayList<Map<String, Object>>) bean.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page adds no rows.
                if (bean.res.size() != 0) {
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // With pages = 3, loading page 3 passes false and loading page 2 passes true as the
            // second argument.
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
        // This reopens load-more before the request, so a list that had reached its last page can
        // page again after a refresh.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTBJDYFLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTBJDYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int action) {
        super.onFinish(action);
        // This stops the refresh indicator after every finished request, whatever its outcome.
        listview.refreshComplete();
        // A mismatch means the response did not commit its page, for example when page is 2 and
        // page 3 failed, so load-more stays open for a retry.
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
