/*
 * Lists the current user's vehicles waiting to enter, with paging, pull-to-refresh and two
 * filters. initView puts userId and index into the shared query map. A header choice sets or
 * clears xcddm, and a text search sets zcphm; each then calls load, which restarts at page 1 with
 * request code 0. onSuccess accepts the page, and setData replaces or extends the adapter's list.
 * loadMore asks for the page after the last accepted one, and onFinish re-enables load-more when
 * that page never arrived.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.notifyToEnter.adapter.LoadinCarAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadingCarActivity extends BaseHttpActivity {
    private PTRListView listView;
    private LoadinCarAdapter adapter;
    private ArrayList<InformBean> data;
    /**
     * Filters set here persist: a header choice and a plate search can both be active, and refresh
     * and load-more send them too.
     */
    private HashMap<String, Object> bean;
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int RequestCode, String json) {
        if (RequestCode == 0) {
            try {
                InformListBean bean = FastJsonUtils.getDataList(json, InformListBean.class);
                if (bean.isSuccess()) {
                    // Accepting the page only after a successful parse lets onFinish detect a
                    // failed load-more by comparing the two counters.
                    page = loadingPage;
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void setData(InformListBean bean) {
        // Only a first page goes through the base isNull check. An empty later page adds nothing.
        if (page == 1) {
            isNull(bean.res);
        }
        if (adapter == null) {
            data = (ArrayList<InformBean>) bean.res;
            adapter = new LoadinCarAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = (ArrayList<InformBean>) bean.res;
                adapter.replaceAll(data);
            } else if (bean.res.size() != 0) {
                data.addAll(bean.res);
                adapter.notifyDataSetChanged();
            }
        }
        // With pages equal to 2, accepting page 2 stops load-more, while page 1 leaves it on.
        if (page >= bean.pages) {
            listView.loadMoreFinish(false, false);
        } else {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    @Override
    protected void request() {
        load();
    }

    private void load() {
        page = 1;
        loadingPage = 1;
        // Re-enabled before the request so a filter change can page again after an earlier result
        // reached its end.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.TOPLISTFORINFORM, bean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.TOPLISTFORINFORM, bean, loadingPage);
    }

    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        listView.refreshComplete();
        if (page != loadingPage) {
            // If the request for page 2 fails, page stays 1. Load-more is re-armed, so the next
            // scroll retries page 2.
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("待进厂");
        bean = new HashMap<>();
        // Read once when the screen opens; every later request reuses this value.
        bean.put("userId", SharedPreferencesUtil.getString("userId"));
        // Sent as the string "0" on every request; nothing in this screen changes it.
        bean.put("index", "0");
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
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        // The header choices. The first one clears the filter, and each other one is sent as the
        // xcddm value exactly as written.
        final ArrayList<String> temp = new ArrayList<>();
        temp.add("全部");
        temp.add("天津");
        temp.add("唐山");
        temp.add("港口");
        temp.add("任丘");
        temp.add("自提");

        ((ChooseSearch) findViewById(R.id.search_search)).toSearch(context, "请输入车牌号码", temp, new DoSearchHead() {
                    @Override
                    public void searchHead(String bumen) {
                        // Choosing 全部 removes xcddm so the list is unfiltered. Any other choice
                        // replaces the previous value.
                        if (bumen.equals("全部")) {
                            bean.remove("xcddm");
                        } else {
                            bean.put("xcddm", bumen);
                        }
                        load();
                    }

        }, new DoChooseSearch() {
            @Override
            public void doSearch(String code, String jdfs) {
                // Input is upper-cased before it is stored, so "ab12" is sent as "AB12". The jdfs
                // argument is not used.
                bean.put("zcphm", code.toUpperCase());
                // Hides the soft keyboard before the list reloads from page 1.
                KeyBordsUtils.hintKeyBoard(context);
                load();
            }
        });

    }
}
