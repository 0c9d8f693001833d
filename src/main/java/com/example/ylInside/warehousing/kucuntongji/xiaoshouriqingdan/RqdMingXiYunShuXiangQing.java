/*
 * Pages through the delivery notices for one goods entry handed over from RiQingDanActivity.
 * initView reads the RqdHwBean from the 'bean' extra and puts its khmcId, id and pid into
 * requestMap, which every page request reuses. page holds the last page applied and loadingPage
 * the page requested. setData commits loadingPage only on a successful reply, replacing the list
 * on page 1 and appending after that. onFinish reopens load-more whenever the two values differ.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.RqdYunShuXiangQingAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.RqdHwBean;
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

public class RqdMingXiYunShuXiangQing extends BaseHttpActivity {
    private RqdHwBean fBean;
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private RqdYunShuXiangQingAdapter adapter;
    private ArrayList<PhBean> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("提货通知单");
        // The extra must be present before requestMap is built, because its fields are read right
        // away.
        fBean = (RqdHwBean) getIntent().getSerializableExtra("bean");

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("khmcId",fBean.khmcId);
        // The entry's own id is sent under the key xsXsqdXshwId, next to the customer and parent
        // ids.
        requestMap.put("xsXsqdXshwId", fBean.id);
        requestMap.put("pid", fBean.pid);

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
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
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                // A parse error is caught, so page stays behind loadingPage and onFinish reopens
                // load-more.
                setData(FastJsonUtils.getDataList(result, PhList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(PhList tls) {
        if (tls.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // Only a first page reaches isNull; an empty later page is ignored.
                isNull(tls.res);
            }
            if (adapter == null) {
                data = (ArrayList<PhBean>) tls.res;
                adapter = new RqdYunShuXiangQingAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<PhBean>) tls.res;
                    adapter.replaceAll(data);
                } else {
                    // Appending skips empty pages, so the adapter is not redrawn for nothing.
                    if (tls.res.size() != 0) {
                        data.addAll(tls.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // tls.pages bounds paging: load-more closes once page reaches it. For example, with
            // pages 2 it closes after page 2 is applied.
            if (page >= tls.pages) {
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
        loadData();
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // A refresh reopens load-more, undoing the close made after the last page.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSTHTZDLISTALLTHTZD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSTHTZDLISTALLTHTZD, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // Example: page 1 is shown, loadMore asks for page 2 and the reply fails. loadingPage
        // stays 2, load-more reopens, and the next pull asks for page 2 again. After a success the
        // two values are equal, and the choice made in setData stands.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
