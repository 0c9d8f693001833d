/*
 * Pending-review tab: fetches flag-0 records page by page, newest first by cjsj, and lets the user
 * approve a row. Request id 0 is the list fetch and id 1 is the approval post, and onSuccess
 * routes each reply by that id. A list reply sets page to loadingPage and goes through setData,
 * which builds the adapter on the first reply, replaces the rows on page 1 and appends later
 * pages. A successful approval reloads from page 1, and a TabFirstEvent or a pull-to-refresh does
 * the same.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBeanList;
import com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.adapter.JiaoJieShenHeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交接班管理
 * 待审核
 */
public class JDaiShenHe extends BaseHttpFragment {

    /**
     * Rows shown by the adapter; after a page-1 reply this is the reply's own list, and later
     * pages are appended to it.
     */
    private ArrayList<ZhiKongBean> data;
    private JiaoJieShenHeAdapter adapter;
    private PTRListView listView;
    /**
     * Last page that arrived successfully; loadMore asks for the page after it.
     */
    private int page;
    /**
     * Page of the fetch in flight; onFinish compares it with page to tell whether that fetch
     * advanced.
     */
    private int loadingPage;
    /**
     * Query parameters sent with each list fetch, built once in initView.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int what, String jsonStr) {
        if (what == 0) {
            try {
                ZhiKongBeanList dataList = FastJsonUtils.getDataList(jsonStr, ZhiKongBeanList.class);
                if (dataList.isSuccess()) {
                    // The page is committed only after a successful parse, so a failed load-more
                    // leaves page unchanged and the next attempt asks for the same page again.
                    page = loadingPage;
                    setData(dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            // Only a reply code of 200 counts as approved; the list is then refetched from page 1.
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "审核成功!");
                load();

            }

        }

    }

    private void setData(ZhiKongBeanList dataList) {
        if (dataList.isSuccess()) {
            if (page == 1) {
                // Only a first-page result is handed to isNull; an empty later page is not.
                isNull(dataList.res);
            }
            // The adapter is created once, on the first successful reply, and takes that reply's
            // list as its rows.
            if (adapter == null) {
                data = (ArrayList<ZhiKongBean>) dataList.res;
                adapter = new JiaoJieShenHeAdapter(getContext(), data, "0", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.jiaojie_button) {
                            // The row comes from the clicked button's tag, stored under the
                            // button's own id.
                            final ZhiKongBean bean = (ZhiKongBean) v.getTag(R.id.jiaojie_button);
                            PopUtils.showPop(context, "您确定要审核通过该数据吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", bean.id);
                                    // Posting under id 1 sends the reply to the approval branch of
                                    // onSuccess.
                                    postAES(1, AppConst.UPDATESYSUSERBFIPBYID, map);
                                }
                            });
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // Reassigning data makes later pages append to the newest first page rather
                    // than to an older list.
                    data = (ArrayList<ZhiKongBean>) dataList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list and the adapter untouched.
                    if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // When the page just shown is the last one, load-more is switched off; with pages = 3,
            // page 3 passes false and page 2 passes true.
            if (page >= dataList.pages) {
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

    /**
     * Resets both counters to 1 and re-enables load-more before asking for the first page, so an
     * earlier end-of-list state does not carry over.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, page);
    }

    public void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, loadingPage);

    }


    /**
     * EventBus calls this on the main thread when a TabFirstEvent is posted; the registration is
     * done in initView.
     */
    public void onEventMainThread(TabFirstEvent event) {
        load();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 0 selects this tab's records; the sibling tabs send 1 and 2 with the same sort.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the inner list cannot scroll further up.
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

    /**
     * When page still lags loadingPage (say page 2, loadingPage 3), the fetch did not succeed, so
     * load-more is turned back on for a retry; the pull-to-refresh indicator is cleared in every
     * case.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
