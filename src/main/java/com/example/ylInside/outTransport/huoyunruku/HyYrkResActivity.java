/*
 * Lists inbound rail records that match the passed search criteria, one page at a time from
 * JSRKLIST with flag "1". It uses the same refresh and load-more scheme as the shipped-out list:
 * loadingPage holds the requested page, and page is set from it only when a successful list
 * arrives. Each row's cancel button opens a confirm popup, and on confirm the row's id is posted
 * to CANCELHYRK as request type 1. When that reply's JSON code is 200, the list reloads from page
 * 1 and a TabSecondEvent is posted on the default EventBus.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.huoyunruku.adapter.HyYiRuKuAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpActivity;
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
 * 火运已入库查询结果
 */
public class HyYrkResActivity extends BaseHttpActivity {

    /**
     * This is the page index for JSRKLIST. It is reset to 1 by reloadFirstPage and raised once the
     * page loadMore asked for arrives.
     */
    private int page = 1;
    /**
     * Requested page; onFinish reopens load-more when it was not committed into page.
     */
    private int loadingPage = 1;

    private PTRListView listview;
    private HyYiRuKuAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;

    @Override
    protected void onSuccess(int code, String result) {
        // Type 0 is the list request and type 1 the cancel request, so one callback serves both.
        if (code == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(result, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (code == 1) { // 取消入库
            int json = FastJsonUtils.getJsonCode(result);
            // Any other code gives no message and no reload.
            if (json == 200) { // 成功取消入库
                ToastUtil.s(context, "操作成功!");
                // Reloading from page 1 picks up every row the server changed, which per the popup
                // text can be more than the one tapped.
                reloadFirstPage(); // 刷新
                EventBus.getDefault().post(new TabSecondEvent()); // 刷新第二个item
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res); // 是否为空的判断
            }

            if (adapter == null) { // 如果适配器为null
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyYiRuKuAdapter(context, data, "0", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.hyyrk_item_cancle) { // 撤销入库
                            // The row's bean comes from the button's tag keyed by the button's own
                            // id.
                            final TransportBean cancelBean = (TransportBean) v.getTag(R.id.hyyrk_item_cancle);
                            PopUtils.showPop(context, "您确认将该发货单撤销入库吗？同一入库单号下的发货单将全部撤销", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    // A new map holds only the note id, so the search criteria are
                                    // not sent with the cancel.
                                    HashMap<String, Object> cancelMap = new HashMap<>();
                                    cancelMap.put("id", cancelBean.id);
                                    postAES(1, AppConst.CANCELHYRK, cancelMap);
                                }
                            });
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else { // 适配器不为null
                if (page == 1) { // 第一页
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data); // 重设数据
                } else {
                    if (list.res.size() == 0) { // 加载更多过后没有数据了
                    } else {
                        data.addAll(list.res); // 添加加载后的数据
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // 判断是否还有下一页
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    /**
     * 初始化 view
     */
    @Override
    protected void initView() {
        setTitleStr("已入库搜索结果");
        requestBean = (HashMap<String, Object>) getIntent().getSerializableExtra("requestMap");
        // Flag "1" is what separates this list from the shipped-out one, which sends flag "2" to
        // the same URL.
        requestBean.put("flag", "1");

        listview = findViewById(R.id.form_list);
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
     * 刷新操作设置页数等于1  进行请求获得数据
     */
    private void reloadFirstPage() {
        //初始化页数
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which a previous last page may have closed, before asking for page 1.
        listview.loadMoreFinish(false, true);
        //请求数据
        get(0, AppConst.JSRKLIST, requestBean, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page is not advanced here; setData does it only on a successful reply.
        loadingPage = page + 1;
        get(0, AppConst.JSRKLIST, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType); // 必须写super
        listview.refreshComplete();
        // Example: on page 1, load-more asks for 2 and fails, so page stays 1 and load-more is
        // reopened for another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
