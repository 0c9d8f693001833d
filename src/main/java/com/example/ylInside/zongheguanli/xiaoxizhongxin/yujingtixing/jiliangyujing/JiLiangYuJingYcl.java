/*
 * Handled-warnings list. It mirrors the pending list, but queries SYSLOGFLOWYJLISTDATAS with flag
 * "1", builds its adapter with mode "1" and listens for TabSecondEvent. Because request does
 * nothing, the first load comes only from TabSecondEvent, which the host activity posts when this
 * tab is selected, or from a pull-down. page is the last page shown and loadingPage the page
 * requested. onSuccess moves page forward only after a successful parse, setData replaces rows on
 * page 1 and appends them otherwise, and onFinish ends the spinner and re-arms load-more after a
 * lost page.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.bean.ZongHeBean;
import com.example.ylInside.zongheguanli.bean.ZongHeList;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.adapter.JiLiangYuJingAdapter;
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

public class JiLiangYuJingYcl extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<ZongHeBean> data;
    /**
     * Last page actually shown; it changes only in onSuccess or reloadFirstPage.
     */
    private int page = 1;
    /**
     * Page most recently requested; it is ahead of page while a load-more is pending or after it
     * failed.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestBean;
    private JiLiangYuJingAdapter adapter;

    /**
     * Left empty, so nothing is fetched until the tab is selected or the list is pulled down.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                ZongHeList dataList = FastJsonUtils.getDataList(response, ZongHeList.class);
                if (dataList.isSuccess()) {
                    // Copying here only on success keeps page on the last shown page when a
                    // response fails.
                    page = loadingPage;
                    setData(dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //添加到数据
    private void setData(ZongHeList dataList) {
        if (dataList.isSuccess()) {
            // Only first-page rows go to isNull; appended pages skip it.
            if (page == 1) {
                isNull(dataList.res);
            }

            // The first response creates the adapter with mode "1" and attaches it, and later
            // responses reuse it.
            if (adapter == null) {
                data = (ArrayList<ZongHeBean>) dataList.res;
                adapter = new JiLiangYuJingAdapter(context, data, "1");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZongHeBean>) dataList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing on screen.
                    if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with pages = 4, receiving page 4 disables load-more, while page 2 leaves it
            // enabled.
            if (page >= dataList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Posted by JiLiangYuJingActivity.check when the handled tab becomes visible. It resets paging
     * and fetches page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestBean = new HashMap<>();
        requestBean.put("yjlb", "01");
        requestBean.put("flag", "1");
        requestBean.put("userId", "");

        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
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

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before fetching, since a previous load may have reached the last
        // page.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.SYSLOGFLOWYJLISTDATAS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.SYSLOGFLOWYJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A mismatch here means the requested page did not arrive, so load-more is re-armed for a
        // retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so TabSecondEvent stops reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
