/*
 * Lists vehicles for one item and sends a notification for the vehicle the user taps. initView
 * takes the item from the intent extra "bean" and wires pull-to-refresh, load-more and a
 * plate-number search. request and loadMore fetch pages with request code 0, and setData merges
 * them into the adapter. A tap posts the filled requestBean with code 1, and on success a toast is
 * shown and the screen closes. page holds the last accepted page, loadingPage the one asked for.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformCarAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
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

public class InformForOther extends BaseHttpActivity {

    private PTRListView listView;
    private InformCarAdapter adapter;
    private ArrayList<InformBean> data;
    /**
     * Query parameters shared by every list request. A search stores zcphm here, so that filter
     * stays in force for later refreshes and load-more calls until another search replaces it.
     */
    private HashMap<String, Object> bean;
    /**
     * Comes from the intent. initView copies its id into xsXsqdXshwId before any tap overwrites id
     * with the chosen row's id.
     */
    private InformBean requestBean;
    private AlertDialog outDialog;

    private View.OnClickListener myClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast())
                switch (v.getId()) {
                    case R.id.notified:
                        // The adapter stores the row position under this tag key. It indexes data,
                        // which setData keeps pointing at the list the adapter shows.
                        int p = (int) v.getTag(R.id.notified);
                        requestBean.id = data.get(p).id;
                        // The user id and name are read from shared preferences at tap time, not
                        // when the screen opens.
                        requestBean.userId = SharedPreferencesUtil.getString("userId");
                        requestBean.userName = SharedPreferencesUtil.getString("name");
                        postAES(1, AppConst.NOTICEFOROTHER, requestBean);
                        break;
                }
        }

    };
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int RequestCode, String json) {
        if (RequestCode == 0) {
            try {
                InformListBean bean = FastJsonUtils.getDataList(json, InformListBean.class);
                if (bean.isSuccess()) {
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A parse failure is caught and printed, so a bad response shows no toast and leaves the
        // screen open.
        try {
            if (RequestCode == 1) {
                InformBean databean = FastJsonUtils.getDataBean(json, InformBean.class);
                if (databean.isSuccess()) {
                    ToastUtil.s(context, "通知成功！");
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setData(InformListBean bean) {
        if (bean.isSuccess()) {
            // The requested page is accepted only here, after a successful parse, so onFinish can
            // tell a failed load-more from a good one.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<InformBean>) bean.res;
                adapter = new InformCarAdapter(context, data, myClick);
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows, as after a refresh or search. Later pages append, and
                // an empty later page leaves the list untouched.
                if (page == 1) {
                    data = (ArrayList<InformBean>) bean.res;
                    adapter.replaceAll(data);
                } else if (bean.res.size() != 0) {
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // With pages equal to 3, loading page 3 turns load-more off, while page 2 leaves it on
            // for one more fetch.
            if (page >= bean.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        // Resetting both counters starts over from page 1 and drops any load-more still counted in
        // loadingPage.
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTINFORMFOROTHER, bean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTINFORMFOROTHER, bean, loadingPage);
    }

    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        listView.refreshComplete();
        // If page is 2 and the request for page 3 fails, loadingPage stays 3. Load-more is
        // re-armed, so the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("选择车辆");
        requestBean = (InformBean) getIntent().getSerializableExtra("bean");
        // Must run before any tap, because the click handler reuses requestBean and replaces its
        // id.
        requestBean.xsXsqdXshwId = requestBean.id;
        bean = new HashMap<>();
        data = new ArrayList<>();
        listView = findViewById(R.id.search_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout layout = findViewById(R.id.search_layout);
        layout.toSearch(this, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String string) {
                bean.put("zcphm", string);
                request();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (outDialog != null) {
            outDialog = null;
        }
    }
}
