/*
 * Shows the paged history of sales lists and opens a row's detail screen on tap. Pull-to-refresh
 * and request reload page 1, load-more asks for the next page, and each reply comes back under tag
 * 0 into onSuccess and setData. page holds the last accepted page and loadingPage the one
 * requested, so onFinish can re-enable load-more when a reply is not accepted.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformHistoryAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 清单列表，清单详情
 */

public class NotifyHistory extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<InformBean> data;
    private InformHistoryAdapter adapter;
    /**
     * Each row's enterXq tag holds its position, which is used to look up the row's id in data and
     * start the detail screen with it.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.enterXq:
                        int p = (Integer) v.getTag(R.id.enterXq);
                        Intent intent = new Intent(context, InformHisXqActivity.class);
                        intent.putExtra("id", data.get(p).id);
                        startActivity(intent);
                        break;
                }
            }
        }
    };
    /**
     * Last page accepted; only setData advances it, and only on a successful reply.
     */
    private int page = 1;
    /**
     * Page most recently requested.
     */
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {

        setTitleStr("清单历史");
        data = new ArrayList<>();

        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 0) {
            try {
                // Parse errors are printed and swallowed, leaving page unchanged.
                InformListBean bean = FastJsonUtils.getDataList(result, InformListBean.class);
                setData(bean);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(InformListBean bean) {
        // A reply the server marks as failed changes nothing here; after a load-more, page then
        // differs from loadingPage and onFinish turns load-more back on.
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            // The first accepted reply creates the adapter; after that, page 1 replaces the list
            // and a later page is appended when it is not empty.
            if (adapter == null) {
                data = (ArrayList<InformBean>) bean.res;
                adapter = new InformHistoryAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<InformBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Load-more stops once the accepted page reaches the server's page count, e.g. page 5
            // of 5.
            if (page >= bean.pages) {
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
        // Only the page number goes with the request; no parameter map is sent.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSQD, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTXSQD, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // Example: with page 2 shown, a failed request for page 3 leaves page at 2 and loadingPage
        // at 3, so load-more is turned back on and the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
