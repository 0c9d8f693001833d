/*
 * Shows a paged, searchable list of notifications in one of two modes chosen by the "type" intent
 * extra, and lets the user recall or edit a row in the notified mode. Pull-to-refresh, search and
 * onResume all go through load, which requests page 1; load-more requests the next page, and
 * onSuccess hands accepted pages to setData, which builds, replaces or extends the adapter's list.
 * page holds the last page accepted and loadingPage the one requested, so onFinish can re-enable
 * load-more when a request ends without being accepted. Recall posts a request tagged 1, and a
 * successful reply reloads from page 1.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformthtzdAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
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

/**
 * 清单查询（已通知未装车，已装车查询）
 */

public class NotifiedCarActivity extends BaseHttpActivity {

    private PTRListView listView;
    private InformthtzdAdapter adapter;
    /**
     * Passed to the adapter and checked in myClick: "0" means notified mode, where recall and edit
     * act, and "1" means loaded mode, where both do nothing.
     */
    private String thisType;
    /**
     * Query parameters sent with every list request: userId, index for the mode, and zcphm once a
     * search has run; the search value stays in the map for later reloads and pages.
     */
    private HashMap<String, Object> bean;
    /**
     * Dictionary bean from the launching intent, forwarded unchanged as the "fBean" extra when a
     * row is edited.
     */
    private DictionaryBean fBean;
    /**
     * Held in a field so the confirm listener, which is built before showPop returns, can dismiss
     * the dialog when tapped.
     */
    private AlertDialog recallDialog;
    private ArrayList<InformBean> data;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        bean = new HashMap<>();
        bean.put("userId", SharedPreferencesUtil.getString("userId"));
        fBean = (DictionaryBean) getIntent().getSerializableExtra("bean");
        String type = getIntent().getStringExtra("type");
        // A missing, empty or "1" type selects notified mode (index 1, thisType "0"); "2" selects
        // loaded mode (index 2, thisType "1").
        if (!StringUtil.isEmpty(type) && !type.equals("1")) {
            if (type.equals("2")) {
                setTitleStr("已装车");
                bean.put("index", "2");
                thisType = "1";
            }
        } else {
            setTitleStr("已通知");
            bean.put("index", "1");
            thisType = "0";
        }

        data = new ArrayList<>();
        listView = findViewById(R.id.search_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pull-to-refresh is offered only when the inner list is scrolled to its top.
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

        ((SearchLayout) findViewById(R.id.search_layout)).toSearch(this, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String msg) {
                // The plate number becomes a filter and the list restarts from page 1.
                bean.put("zcphm", msg);
                load();
            }
        });
    }

    /**
     * Left empty because the first load comes from onResume, which also refreshes the list on
     * returning from the edit screen.
     */
    @Override
    protected void request() {

    }

    /**
     * Last page whose data was accepted; only onSuccess advances it.
     */
    private int page = 1;
    /**
     * Page most recently requested.
     */
    private int loadingPage = 1;

    @Override
    public void onResume() {

        super.onResume();
        load();
    }

    //从第一页重新加载
    private void load() {

        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case an earlier reply had reached the last page.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.TOPLISTFORINFORM, bean, page);
    }

    //加载更多
    private void loadMore() {

        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.TOPLISTFORINFORM, bean, loadingPage);
    }

    @Override
    protected void onFinish(int type) {

        super.onFinish(type);
        listView.refreshComplete();
        // Example: with page 2 shown, loadMore asks for page 3; if that reply fails or is
        // rejected, page stays 2 while loadingPage is 3, so load-more is turned back on and the
        // next scroll asks for page 3 again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onSuccess(int type, String result) {

        // Tag 0 is a list page; page advances only when the server reports success, and a parse
        // error is printed and swallowed, leaving page unchanged.
        if (type == 0) {
            InformListBean bean;
            try {
                bean = FastJsonUtils.getDataList(result, InformListBean.class);
                if (bean.isSuccess()) {
                    page = loadingPage;
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Tag 1 is the recall reply; on success the list reloads from page 1 so it reflects
            // the recall.
            if (type == 1) {
                if (FastJsonUtils.getDataBean(result, InformBean.class).isSuccess()) {
                    ToastUtil.s(context, "撤回成功!");
                    load();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(InformListBean bean) {

        // Only a first page goes through isNull; later pages skip it.
        if (page == 1) {
            isNull(bean.res);
        }
        // The first accepted reply creates the adapter around the reply's list; the cast expects
        // res to be an ArrayList.
        if (adapter == null) {
            data = (ArrayList<InformBean>) bean.res;
            adapter = new InformthtzdAdapter(context, data, thisType, myClick);
            listView.setAdapter(adapter);
        } else {
            // Page 1 (refresh or search) replaces the whole list; a later page is appended, and an
            // empty later page changes nothing.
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
        // Load-more stays on until the accepted page reaches the server's page count, e.g. with
        // pages 3, accepting page 3 turns it off.
        if (page >= bean.pages) {
            listView.loadMoreFinish(false, false);
        } else {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recallDialog != null)
            recallDialog = null;
    }

    /**
     * Shared with the adapter for every row; NoDoubleClick drops rapid repeat taps, and both
     * actions run only in notified mode.
     */
    private View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.recall:
                        if (thisType.equals("0")) {
                            // The row's bean is read from the view tag keyed by the same id as the
                            // button.
                            final InformBean bean = (InformBean) v.getTag(R.id.recall);
                            recallDialog = PopUtils.showPop(context, "您确定要撤回该通知么？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            recallDialog.dismiss();
                                            // The recall request carries only the row id and is
                                            // tagged 1 so its reply reaches the recall branch of
                                            // onSuccess.
                                            HashMap<String, String> beanR = new HashMap<String, String>();
                                            beanR.put("id", bean.id);
                                            postAES(1, AppConst.RECALLTHTZD, beanR);
                                        }
                                    });
                        }
                        break;
                    case R.id.xiugai:
                        if (thisType.equals("0")) {
                            final InformBean bean = (InformBean) v.getTag(R.id.xiugai);
                            // The row goes out as "bean" and the dictionary bean as "fBean";
                            // NotifyChangeActivity reads them as the notification to edit and as
                            // the loading place.
                            Intent intent = new Intent(context, NotifyChangeActivity.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("fBean", fBean);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }
    };
}
