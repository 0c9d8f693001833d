/*
 * Shows a read-only, paged list of warnings titled with the menu entry's name, reusing
 * JiLiangYuJingAdapter with type "1". The first request and pull-to-refresh load page 1, reaching
 * the list end asks for page + 1, and every request goes with tag 0 and the same requestBean map.
 * page holds the page shown and loadingPage the page asked for. onSuccess uses them to tell a
 * replacing first page from an appended later page, and onFinish uses them to reopen load-more
 * after a request that did not succeed.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.quanbutixing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.zongheguanli.bean.ZongHeBean;
import com.example.ylInside.zongheguanli.bean.ZongHeList;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.adapter.JiLiangYuJingAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

//全部提醒：所有类别、所有状态的预警，只看
public class QuanBuTiXingActivity extends BaseHttpActivity {
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<ZongHeBean> data;
    private JiLiangYuJingAdapter adapter;
    private HashMap<String, Object> requestBean;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestBean = new HashMap<>();
        // userId is put once and never changed, so every page is requested with the same map.
        requestBean.put("userId", "");
        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // loadingPage moves on before the call; page changes only when onSuccess commits
                // the answer.
                loadingPage = page + 1;
                get(0, AppConst.SYSLOGFLOWYJLISTDATAS, requestBean, loadingPage);
            }
        });
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting both counters to 1 makes the next answer replace the list. Reopening load-more
        // clears an earlier end-of-list state.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.SYSLOGFLOWYJLISTDATAS, requestBean, page);
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                ZongHeList dataList = FastJsonUtils.getDataList(response, ZongHeList.class);
                if (dataList.isSuccess()) {
                    // A successful answer commits the page it was asked for.
                    page = loadingPage;
                    if (page == 1) {
                        isNull(dataList.res);
                    }
                    // The first successful answer builds the adapter on its rows. After that, a
                    // first page replaces the list through replaceAll, and a later page with rows
                    // is appended to the list the adapter already holds.
                    if (adapter == null) {
                        data = (ArrayList<ZongHeBean>) dataList.res;
                        // "1" is copied into each clicked bean's appType before the detail screen
                        // opens.
                        adapter = new JiLiangYuJingAdapter(context, data, "1");
                        listview.setAdapter(adapter);
                    } else if (page == 1) {
                        data = (ArrayList<ZongHeBean>) dataList.res;
                        adapter.replaceAll(data);
                    } else if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays open while page < pages. For example, page 2 of 5 keeps it,
                    // and page 5 of 5 ends it.
                    listview.loadMoreFinish(false, page < dataList.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A request that did not commit loadingPage leaves the counters apart, so load-more is
        // reopened and the same page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
