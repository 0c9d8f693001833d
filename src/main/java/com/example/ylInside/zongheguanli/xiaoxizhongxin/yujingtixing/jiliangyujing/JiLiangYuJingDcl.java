/*
 * Pending-warnings list. It fetches pages of ZongHeBean rows from SYSLOGFLOWYJLISTDATAS with yjlb
 * "01" and flag "0", always under request code 0, and shows them in a pull-to-refresh list with
 * load-more. reloadFirstPage is reached from request, from a pull-down and from TabFirstEvent,
 * while loadMore asks for the page after page. onSuccess copies loadingPage into page only after a
 * successful parse, then setData replaces the rows on page 1 or appends them otherwise. onFinish
 * ends the refresh spinner and re-arms load-more when a requested page never arrived.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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

public class JiLiangYuJingDcl extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<ZongHeBean> data;
    /**
     * Last page actually shown; it changes only in onSuccess or reloadFirstPage.
     */
    private int page = 1;
    /**
     * Page most recently requested; it differs from page while a load-more is in flight or after
     * one failed.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestBean;
    private JiLiangYuJingAdapter adapter;

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                ZongHeList dataList = FastJsonUtils.getDataList(response, ZongHeList.class);
                if (dataList.isSuccess()) {
                    // page advances only here, so a failed or unsuccessful response leaves page
                    // behind loadingPage, which onFinish detects.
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

            // The first response creates the adapter with mode "0" and attaches it, and later
            // responses reuse that adapter.
            if (adapter == null) {
                data = (ArrayList<ZongHeBean>) dataList.res;
                adapter = new JiLiangYuJingAdapter(context, data, "0");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZongHeBean>) dataList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows and adapter untouched.
                    if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            // Example: with pages = 3, page 2 keeps load-more on and page 3 turns it off. With
            // pages = 0, page 1 also turns it off.
            if (page >= dataList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Posted by JiLiangYuJingActivity when switching to this tab and by YuJingChuLiActivity after
     * a successful handling.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestBean = new HashMap<>();
        requestBean.put("yjlb", "01");
        requestBean.put("flag", "0");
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
        // Re-arms load-more before fetching, so a list that had reached its last page can page
        // again after a refresh.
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
        // After a successful load-more both values match and setData has already set the load-more
        // state. A mismatch means the page did not arrive, so load-more is enabled again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the destroyed fragment stops receiving
        // TabFirstEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
