/*
 * Shows a paged, pull-to-refresh list fetched from XSXSHTBJDYFLISTDATAS with flag 0, sorted by
 * cjsj descending. request, TabFirstEvent and a pull-down all go through reloadFirstPage, and
 * loadMore asks for the page after the last applied one. onSuccess passes each parsed response to
 * setData, which replaces rows on page 1 and appends later pages. onFinish ends the refresh and
 * re-arms load-more when the requested page was not applied. Rows are shown through a
 * YunFeiBianJiaAdapter created with 编辑.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.adapter.YunFeiBianJiaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

public class YunFeiBianJiaDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private YunFeiBianJiaAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;

    /**
     * TabFirstEvent comes from YunFeiBianJiaShenHeActivity when this tab is selected and from
     * YunFeiBianJiaContent after an approval succeeds, so either one fetches page 1 again.
     */
    public void onEventMainThread(TabFirstEvent tabFirstEvent) {
        reloadFirstPage();
    }

    @Override
    protected void onSuccess(int id, String info) {
        if (id == 0) {
            try {
                setData(FastJsonUtils.getRuleList(info, MapBeanList.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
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

    /**
     * Responses whose isSuccess is false are ignored, which leaves page behind loadingPage for
     * onFinish. Example with pages 4: after page 2 arrives, page is 2 and load-more stays on;
     * after page 4 it is turned off.
     */
    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                // The adapter is built once, from the first successful response, with 编辑 passed
                // in; later page-1 loads go through replaceAll.
                adapter = new YunFeiBianJiaAdapter(context, data, "编辑");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Unlike the settlement list, this fragment's own request starts the first fetch.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case an earlier last page had turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTBJDYFLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTBJDYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // page differs from loadingPage only when the requested page was not applied, so load-more
        // is turned back on to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
