/*
 * Shows a paged list of records for one transport team, whose name arrives as the "name" extra and
 * serves as both the title and the ysdwName filter. When the "type" extra is "ylfx", the time goes
 * under tjTime and pages come from XSFHDLISTXSFHDS. Otherwise the time goes under time and pages
 * come from XSFHDGETAPPYFQDDATAS. page holds the last page shown and loadingPage the page
 * requested. setData copies loadingPage into page only on a successful reply, and onFinish uses
 * any gap between the two to re-enable load-more.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter.XiaoShouCountYunShuAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运输车队的分页列表，支持下拉刷新和加载更多
 */
public class YlfxYunShuContent extends BaseHttpActivity {
    private PTRListView listview;

    private XiaoShouCountYunShuAdapter adapter;

    private ArrayList<PhBean> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;
    private String type;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        type = getIntent().getStringExtra("type");
        setTitleStr(LTextUtils.getText(title));
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The same "ylfx" test chooses the endpoint in loadFirstPage and loadMore, so all three
        // places must stay in step.
        if (StringUtil.isNotEmpty(type)&&type.equals("ylfx")){
            requestMap.put("tjTime", time);
        }else{
            requestMap.put("time", time);
        }
        requestMap.put("ysdwName", title);
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getDataList(json, PhList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置返回的值
     */
    private void setData(PhList bean) {
        if (bean.isSuccess()) {
            // Example: after page 2 is shown, loadMore asks for page 3. On success page becomes 3.
            // On failure page stays 2, and the next loadMore asks for page 3 again.
            page = loadingPage;
            // isNull is applied only to the first page's result. Later pages are checked by size
            // instead.
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The list from the response becomes the backing list, so later pages are appended
                // into that same object.
                data = (ArrayList<PhBean>) bean.res;
                adapter = new XiaoShouCountYunShuAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<PhBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing but still reaches the page-count check
                    // below.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // bean.pages is compared with the page just shown. Example: with pages = 3, loading
            // page 3 passes false as the second argument, so load-more stops. Pages 1 and 2 pass
            // true.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }

    }


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enabling load-more before asking for page 1 clears a "no more pages" state left by an
        // earlier list.
        listview.loadMoreFinish(false, true);
        if (StringUtil.isNotEmpty(type)&&type.equals("ylfx")){
            get(0, AppConst.XSFHDLISTXSFHDS, requestMap, page);
        }else{
            get(0, AppConst.XSFHDGETAPPYFQDDATAS, requestMap, page);
        }

    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // The next page number is sent here, not page, because page must keep pointing at the last
        // page that arrived.
        if (StringUtil.isNotEmpty(type)&&type.equals("ylfx")){
            get(0, AppConst.XSFHDLISTXSFHDS, requestMap, loadingPage);
        }else{
            get(0, AppConst.XSFHDGETAPPYFQDDATAS, requestMap, loadingPage);
        }
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // When a load-more request fails or its reply is not successful, page still lags
        // loadingPage, so load-more is re-enabled and the user can retry. After a success the two
        // match and setData has already set the state.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }


}
