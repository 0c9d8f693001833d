/*
 * Lists records page by page, filtered by a level chosen from the menu path, a status tab and a
 * name search, and lets the user delete a record or open it in ZhiLiActivity. All filters live in
 * requestMap, and every list request goes out as type 0. reloadFirstPage and loadMore differ only
 * in the page they ask for. onSuccess commits the requested page into page before setData.
 * onFinish ends the refresh indicator and reopens load-more when a next page did not arrive. The
 * list reloads on each onResume, so a record treated in ZhiLiActivity shows its new state on
 * return.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.AnQuanGuanLiBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
import com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan.adapter.ZhiLiYinHuanAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiLiYinHuanActivity extends BaseHttpActivity {

    private SearchLayout searchLayout;
    private PTRListView listview;
    /**
     * Query parameters shared by every list request: yhdj comes from initView, yhclzt from the
     * tabs and yhmc from the search box, and each request sends the current contents.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<PaiChaRenWuBean> data;
    private ZhiLiYinHuanAdapter adapter;

    private NoFastClickListener clickListener = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.yhzl_del://删除
                    // The row's bean is read from the view tag keyed by this button's id.
                    final PaiChaRenWuBean delBean = (PaiChaRenWuBean) v.getTag(R.id.yhzl_del);
                    PopUtils.showPop(context, "您确定要删除该数据吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String,String> map=new HashMap<>();
                            map.put("id",delBean.id);
                            // Type 1 makes onSuccess show a toast and reload from page one once
                            // the server returns code 200.
                            postAES(1, AppConst.AQYHQDDELDATA, map);
                        }
                    });

                    break;
                case R.id.yhzl_zl://治理
                    PaiChaRenWuBean bean = (PaiChaRenWuBean) v.getTag(R.id.yhzl_zl);
                    Intent intent = new Intent(context, ZhiLiActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * One-based page counter. reloadFirstPage resets it to 1 and a loaded next page advances it, and
     * setData reads it to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * The page being requested. It differs from page while a next-page request is in flight, and
     * onSuccess copies it into page only when the response succeeds.
     */
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int type, String json) {
        if (type == 0) {//全部数据
            try {
                PaiChaRenWuList baseBeans  = FastJsonUtils.getDataList(json, PaiChaRenWuList.class);
                if (baseBeans.isSuccess()) {
                    // Committing the page here, not in loadMore, keeps page at the last page
                    // actually shown if the request fails.
                    page = loadingPage;
                    setData((ArrayList<PaiChaRenWuBean>) baseBeans.res,baseBeans.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1 && FastJsonUtils.getJsonCode(json) == 200) {
            ToastUtil.s(context, "删除成功！");
            reloadFirstPage();
        }
    }

    private void setData(ArrayList<PaiChaRenWuBean> data,int pages) {
        // Only the first page is passed to isNull, so an empty later page is not reported through
        // it.
        if (page == 1){
            isNull(data);
        }
        // The first response builds the adapter around the list it received. Later first pages
        // swap contents with replaceAll, and further pages append, skipping an empty one.
        if (adapter == null) {
            this.data = data;
            adapter = new ZhiLiYinHuanAdapter(context, this.data, clickListener);
            listview.setAdapter(adapter);
        } else {
            if (page==1){
                this.data = data;
                adapter.replaceAll(this.data);
            }else {
                if (data.size()!=0){
                    this.data.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // pages is the total page count from the response. For example, with pages 3, reaching
        // page 3 turns load-more off, while page 2 leaves it on.
        if (page >= pages){
            listview.loadMoreFinish(false, false);
        }else {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_search_list_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The menu path selects the level sent as yhdj: 1 for the ZhongDaYinHuanZhiLi entry and 0
        // for any other.
        if (getMenuBean().path.equals(AnQuanGuanLiBean.ZhongDaYinHuanZhiLi)) {
            requestMap.put("yhdj", "1");
        } else {
            requestMap.put("yhdj", "0");
        }
        listview = findViewById(R.id.tab_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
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
        searchLayout = findViewById(R.id.tab_search);
        searchLayout.toSearch(context, "请输入隐患名称", new DoSearch() {
            @Override
            public void doSearch(String content) {
                requestMap.put("yhmc", content);
                reloadFirstPage();
            }
        });
        //头部选择
        initTab();
    }

    private void initTab() {
        MyTabLayout tab_head = findViewById(R.id.tab_head);
        ArrayList<TabBean> list = new ArrayList<>();
        list.add(new TabBean("0", "未治理"));
        list.add(new TabBean("1", "已治理"));
        tab_head.setTab(list, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // Sets yhclzt without sending a request, and the list itself is loaded by
                // onResume.
                requestMap.put("yhclzt", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestMap.put("yhclzt", path);
                // Clearing the box goes through the search watcher, which empties yhmc and reloads
                // the list.
                searchLayout.setSearchText("");
                KeyBordsUtils.hintKeyBoard(context);
            }
        });
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before the request, since reaching a last page earlier may have
        // switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0,AppConst.AQYHQDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // Asks for the page after the one shown, leaving page unchanged until onSuccess commits
        // it.
        loadingPage = page + 1;
        getNoId(0,AppConst.AQYHQDLISTDATAS, requestMap, loadingPage);
    }


    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // page still differs from loadingPage only when a next-page request did not succeed, so
        // load-more is reopened for a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {

    }
}
