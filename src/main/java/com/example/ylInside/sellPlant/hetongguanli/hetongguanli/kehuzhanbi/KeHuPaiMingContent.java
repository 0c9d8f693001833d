/*
 * Shows a paged ranking list that supports pull-to-refresh and load-more. Its filters come from
 * the map sent by KeHuFenXiYear. initView rewrites that map for the cp or qt case, adds "ispx",
 * and then every request reuses it. Two counters, page and loadingPage, track the last page shown
 * and the page being fetched. onSuccess applies a successful response, and onFinish resets the
 * refresh and load-more state whether or not the request succeeded.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.adapter.KhpmContentAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuList;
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

public class KeHuPaiMingContent extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * page is the last page applied to the list and loadingPage is the page requested. They differ
     * only while a next-page request is pending or after it has failed.
     */
    private int page = 1;
    private int loadingPage = 1;
    private KhpmContentAdapter adapter;
    private ArrayList<KeHuBean> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("客户排名");
        data=new ArrayList<>();
        requestMap = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        String type = getIntent().getStringExtra("type");
        // The "type" extra must be present, or equals throws. Any value other than "chengpin" is
        // handled as the qt case.
        boolean isCp = type.equals("chengpin");

        if (isCp){
            // String.valueOf turns a missing key into "null", so only a literal "all" is replaced.
            // Example: hwlx "all" becomes hwlxs 1 with hwlx removed, while hwlx "x" is kept.
            if (String.valueOf(requestMap.get("hwlx")).equals("all")){
                requestMap.remove("hwlx");
                requestMap.put("hwlxs", 1);
            }
            requestMap.remove("hwmc");
            // The cp list is filtered by the cp year, so "cptime" overwrites the qt year held in
            // "time".
            requestMap.put("time", requestMap.get("cptime"));
        }else {
            if (String.valueOf(requestMap.get("hwmc")).equals("all")){
                requestMap.remove("hwmc");
                requestMap.put("hwlxs", 999);
            }
            requestMap.remove("hwlx");
        }
        requestMap.put("ispx",1);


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

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                KeHuList list = FastJsonUtils.getDataList(result, KeHuList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(KeHuList list) {
        if (list.isSuccess()) {
            // This is the only place page advances, so it moves only when a response reports
            // success.
            page = loadingPage;
            if (page==1){
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<KeHuBean>) list.res;
                adapter = new KhpmContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page==1){
                    data = (ArrayList<KeHuBean>) list.res;
                    adapter.replaceAll(data);
                }else {
                    // An empty later page leaves the data unchanged.
                    if (list.res.size()!=0){
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages 3, loading page 3 turns load-more off, while page 2 leaves it
            // on.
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

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns load-more back on, because a previous last page may have switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTGETCPHTS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTGETCPHTS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // Example: page is 2 and loadMore asks for 3. If that fails, page stays 2, load-more is
        // enabled again, and the next loadMore asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
