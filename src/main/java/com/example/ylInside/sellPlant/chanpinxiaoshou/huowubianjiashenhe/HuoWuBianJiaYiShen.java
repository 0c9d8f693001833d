/*
 * Shows the already-approved price-change records in a pull-to-refresh list that loads more rows
 * on scroll. It sends the same list request as the pending tab except for flag 1. request() starts
 * no load here, so rows are fetched when a pull-down happens or when TabSecondEvent arrives, which
 * the host activity posts on switching to this tab. page and loadingPage are shared by
 * reloadFirstPage, loadMore, setData and onFinish to tell a page that was received from one that
 * was only asked for. The EventBus registration in initView is matched by the unregister in
 * onDestroy.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.adapter.HuoWuBianJiaAdapter;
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

public class HuoWuBianJiaYiShen extends BaseHttpFragment {
    private HuoWuBianJiaAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private HashMap<String, Object> requestMap;


    /**
     * Runs on the main thread when TabSecondEvent is posted and drops the list back to page one.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View contentView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 1 selects this tab's rows; the pending tab sends 0 with the same other fields.
        requestMap.put("flag", "1");
        requestMap.put("type", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = contentView.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is at its top.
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
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    @Override
    protected void onSuccess(int requestCode, String response) {
        // Only code 0, the list request, is handled; a body that fails to parse is printed and
        // leaves the rows unchanged.
        if (requestCode == 0) {
            try {
                MapBeanList beanList = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(beanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // page follows loadingPage only on a successful reply; e.g. with page 1, loadMore asks
            // for 2, and success makes page 2.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            // The adapter is built once with the label string and the click listener. After that,
            // page-one replies replace all rows, and later non-empty pages are appended.
            if (adapter == null) {
                data = (ArrayList) beanList.res;
                adapter = new HuoWuBianJiaAdapter(context, data, "已审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // A page at or past pages disables load-more; e.g. pages 1 on the first load stops it
            // at once.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }

        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {

            }
        }
    };


    @Override
    protected void request() {

    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is enabled before fetching page one, because an earlier last page may have
        // turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTBJDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTBJDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the reply did not advance page, e.g. page 2 with loadingPage 3, load-more is enabled
        // again so the next scroll asks for page 3 again. refreshComplete also ends any pull-down
        // in progress.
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
