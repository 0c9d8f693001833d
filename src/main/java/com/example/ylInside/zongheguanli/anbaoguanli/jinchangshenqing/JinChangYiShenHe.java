/*
 * Lists the current user's records filtered by issh 1 with no edit or delete handling. It offers
 * pull-to-refresh and paged loading, using the same page and loadingPage tracking as
 * JinChangDaiShenHe. Its request method is empty, so nothing loads until a TabSecondEvent arrives
 * or the user pulls to refresh. JinChangShenQingActivity posts that event when this tab is
 * selected. Request id 0 fetches pages, and a successful reply with id 1 shows a toast and
 * reloads.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.adapter.JinChangShenQingAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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
import java.util.Map;

public class JinChangYiShenHe extends BaseHttpFragment {
    private PTRListView listview;
    private int page = 1;
    /**
     * Page being fetched; onFinish compares it with page to detect a load-more that did not
     * succeed.
     */
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    private JinChangShenQingAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Posted on each switch to this tab, and because request is empty it is the only automatic
     * trigger of the first load.
     */
    public void onEventMainThread(TabSecondEvent event){
        loadFirstPage();
    }
    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("tjrId", SharedPreferencesUtil.getString("userId"));
        // Same list endpoint as the pending tab, told apart only by issh 1.
        requestMap.put("issh","1");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame, JinChangYiShenHe.this.listview.getListView(), footer);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer mLoadMoreContainer) {
                loadMore();
            }
        });

    }

    /**
     * Nothing is fetched here; data comes from the tab event or a pull-down.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String responseString) {
        if (id == 0) {
            try {
                MapBeanList mapBean = FastJsonUtils.getRuleList(responseString, MapBeanList.class);
                setData(mapBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (id == 1 && FastJsonUtils.getJsonCode(responseString) == 200) {
            ToastUtil.s(context, "操作成功！");
            loadFirstPage();

        }
    }

    private void setData(MapBeanList li) {
        if (li.isSuccess()) {
            // Only a successful response moves page up to loadingPage; for example, with page 1
            // shown, loadMore asks for 2, and page becomes 2 only at this point.
            page = loadingPage;
            if (page == 1)
                this.isNull(li.res);
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) li.res;
                // A null listener is passed here, unlike the pending tab, which handles edit and
                // delete clicks.
                adapter = new JinChangShenQingAdapter(context, data, "已审核",null);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the rows; a later non-empty page is appended and an empty one is
                // ignored.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) li.res;
                    adapter.replaceAll(data);
                } else if (li.res.size() != 0) {
                    data.addAll(li.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Load-more stays on only while page is below pages: page 1 of 2 keeps it on, and page
            // 2 of 2 turns it off.
            if (page >= li.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turned back on first, so a list that had reached its last page can page again after a
        // refresh.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If the requested page failed, page still lags behind loadingPage, so load-more is
        // re-enabled and the same page is asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so a destroyed fragment receives no more tab
        // events.
        EventBus.getDefault().unregister(this);
    }
}
