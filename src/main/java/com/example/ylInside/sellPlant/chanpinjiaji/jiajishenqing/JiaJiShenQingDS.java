/*
 * Lists the urgent requests for the "dsh" tab, fetched from the shared list endpoint with flag
 * "0". A contract-number search box, a pull-down refresh and scroll-end paging all go through
 * load() and loadMore(). A button opens AddNewShenQing. The fragment registers on EventBus, so
 * TabFirstEvent, posted when this tab is selected again, reloads from page 1. Responses run
 * through onSuccess and setData, and onFinish ends the refresh and reopens load-more if a
 * requested page never arrived. page and loadingPage differ only after loadMore until that page
 * succeeds.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiShenQingAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

//待审核jiajifragment
public class JiaJiShenQingDS extends BaseHttpFragment {

    private PTRListView listView;
    private ArrayList<SellBean> data;
    private JiaJiShenQingAdapter adapter;
    private int page;
    private int loadingPage;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    @Override
    protected void initView(View contentView) {
        // Stays registered until onDestroy; meanwhile onEventMainThread receives every
        // TabFirstEvent.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();

        // The other two tabs call the same endpoint and differ from this one only in this value.
        requestMap.put("flag", "0");
        listView = contentView.findViewById(R.id.list_list);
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
        // Opens AddNewShenQing with no extras.
        View button = contentView.findViewById(R.id.list_button);
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent it = new Intent(context, AddNewShenQing.class);
                startActivity(it);
            }
        });
        SearchLayout searchLayout = contentView.findViewById(R.id.list_search);
        // The typed contract number stays in requestMap for every later load and loadMore until
        // another search replaces it. Each search goes back to page 1.
        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestMap.put("xshtbh", s);
                load();
            }
        });
    }

    /**
     * This tab loads as soon as request() is called; the "btg" and "ytg" fragments leave request()
     * empty.
     */
    @Override
    protected void request() {
        load();
    }

    /**
     * Resets both counters to 1 and marks more pages as available, so a refresh after the last
     * page lets paging resume.
     */
    public void load() {
        this.page = 1;
        this.loadingPage = 1;
        this.listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, page);
    }

    /**
     * For example, with page at 2, this asks for page 3 while page stays 2 until setData runs.
     */
    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, loadingPage);
    }

    /**
     * A parse error or a false isSuccess leaves the shown list and page untouched.
     */
    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                SellBeanList beanList = FastJsonUtils.getDataList(result, SellBeanList.class);
                if (beanList.isSuccess()) {
                    setData(beanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first response creates the adapter from its list, a later page 1 replaces the contents,
     * and later pages are appended only when not empty. With pages at 4 and page 4 just committed,
     * 4 >= 4 turns load-more off; at page 3 it stays on.
     */
    private void setData(SellBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<SellBean>) bean.res;
                adapter = new JiaJiShenQingAdapter(getContext(), data, "0");
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (page >= bean.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }

    }

    /**
     * Ends the pull-down spinner. When page still lags loadingPage, the last load-more did not
     * reach setData, so load-more is reopened and the next scroll asks for that page again.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    /**
     * EventBus calls this on the main thread; each TabFirstEvent restarts the list at page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
