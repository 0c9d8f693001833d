/*
 * Shows a paged list of freight quotes from the CGYFBJDLISTCGYFBJDS endpoint, with pull-to-refresh
 * and load-more. load and loadMore send requests under flag 0, onSuccess parses the reply, and
 * setData applies it by building the adapter, replacing the list for page 1 or appending later
 * pages. loadingPage is the page asked for, and page catches up to it only when a reply is
 * applied; onFinish compares the two to re-enable load-more after a fetch that changed nothing.
 */
package com.example.ylInside.yunfeiguanli.lishibaojia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.baojiashenhe.adapter.BaoJiaShenHeAdapter;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.example.ylInside.yunfeiguanli.bean.FreightList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 采购运费报价单
 */
public class CaiGouBaoJiaDan  extends BaseHttpActivity {

    private ArrayList<FreightBean> data;
    private PTRListView listView;
    private BaoJiaShenHeAdapter adapter;
    /**
     * One-based page number; load resets it to 1 and it goes up once a loadMore page arrives.
     */
    int page;
    /**
     * Page of the request in flight; setData copies it into page, so the two differ only while
     * that reply is pending or after it was not applied.
     */
    int loadingPage;
    private HashMap<String, Object> requestMap;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int flag, String jsonStr) {
        // Flag 0 is the only request id sent here, so replies under other flags are ignored; a
        // parse error is printed and leaves page unchanged.
        if (flag == 0) {
            try {
                FreightList users = FastJsonUtils.getDataList(jsonStr, FreightList.class);
                if (users.isSuccess()) {
                    setData(users);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void setData(FreightList users) {
        if (users.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(users.res);
            }
            // The first applied reply wraps its own list in a new adapter tagged "cgys", whose
            // click listener does nothing; later page-1 replies swap the contents, and later pages
            // are appended unless they are empty.
            if (adapter == null) {
                data = (ArrayList) users.res;
                adapter = new BaoJiaShenHeAdapter(context, data,"cgys",new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                    }
                });

                listView.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList) users.res;
                adapter.replaceAll(data);
            } else if (users.res.size() != 0) {
                data.addAll(users.res);
                adapter.notifyDataSetChanged();
            }

            // Example: with users.pages at 3, page 2 passes true as the second argument, while
            // page 3 passes false since 3 >= 3.
            if (page >= users.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        load();
    }
    public void load() {
        page = 1;
        loadingPage = 1;
        // Passes true first, because a refresh made after the last page was reached must allow
        // loading more again.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, page);
    }

    /**
     * page goes up only once that page arrives.
     */
    public void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, loadingPage);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","2");
        requestMap.put("userId","");
        listView = findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the inner list cannot scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        listView.refreshComplete();
        // Example: loadMore asked for page 3 but the reply was unsuccessful, so page is still 2;
        // passing true lets the next load-more ask for page 3 again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

}
