/*
 * Paged, searchable list of SellBean records, filtered by a three-way flag tab, with per-row
 * actions. Request type 0 loads a list page into the adapter; request type 1 covers delete and
 * flag changes and reloads page 1 after a 200 response. The shared requestBean holds the query
 * (sort, flag and search text hwmcm). It is also read by the row click handler to decide which
 * actions apply. page and loadingPage coordinate pull-to-refresh and load-more. A RefreshEditEvent
 * from the add/edit screen also triggers a reload.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshEditEvent;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinxiaoshou.baojiadanguanli.adapter.BaoJiaDanAdapter;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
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

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class BaoJaiDanGuanLiActivity extends BaseHttpActivity {
    private PTRListView listview;
    private BaoJiaDanAdapter adapter;
    /**
     * 1-based page index; refreshList resets it and it advances once a loadMore page arrives.
     */
    private int page = 1;
    /**
     * Page number of the list request in flight; setData copies it into page once that page is
     * accepted.
     */
    private int loadingPage = 1;
    /**
     * Query parameters shared by every list request: sortKey and sortOrder are fixed, the tab sets
     * flag, and the search box sets hwmcm.
     */
    private HashMap<String, Object> requestBean;
    private SearchLayout searchLayout;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged appends rows
     * without rebuilding it.
     */
    private ArrayList<SellBean> data;
    private View button;
    /**
     * Labels shown in the row menu; getPath matches these same strings, so the two must stay in
     * sync.
     */
    private ArrayList<String> moreButtons=new ArrayList<>();


    @Override
    protected void request() {
        refreshList();
    }

    @Override
    protected void onSuccess(int requestType, String response) {
        // A response that fails to parse is caught and logged, and the list keeps its current
        // rows.
        if (requestType == 0) {
            try {
               SellBeanList beans = FastJsonUtils.getDataList(response, SellBeanList.class);
               if(beans.isSuccess()){
                   setData(beans);
               }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delete, archive and shelf-status changes all end here. Only a 200 code triggers the
        // reload from page 1.
        if (requestType == 1) {
            int code = FastJsonUtils.getJsonCode(response);
            if(code==200) {
                ToastUtil.s(context,"操作成功");
                refreshList();
            }
        }
    }

    /**
     * Accepts the page that was requested. For example, if loadMore asked for page 3 and it
     * arrives, page becomes 3; with pages = 3, load-more is then switched off because no more
     * pages remain.
     */
    private void setData(SellBeanList beans) {
        if(beans.isSuccess()){
            page = loadingPage;
            if(page==1){
                isNull(beans.res);
            }
            // The adapter is built lazily on the first successful load and receives the flag
            // current at that time.
            if(adapter==null){
                data= (ArrayList<SellBean>) beans.res;
                adapter=new BaoJiaDanAdapter(context,data,String.valueOf(requestBean.get("flag")),myClick);
                listview.setAdapter(adapter);
            }else{
                if(page==1){
                    data= (ArrayList<SellBean>) beans.res;
                    // The current flag is passed again so the rows match the tab that was just
                    // switched to.
                    adapter.replaceAll(data,String.valueOf(requestBean.get("flag")));
                }else{
                    // An empty later page changes nothing, but page still advances and the pages
                    // check below still runs.
                    if(beans.res.size()!=0){
                        data.addAll(beans.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if(page>=beans.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false,true);
            }

        }
    }

    public void onEventMainThread(RefreshEditEvent event) {
        refreshList();
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitleStr(getMenuBean().name);
        requestBean=new HashMap<>();
        // Newest records first, sorted by cjsj in descending order.
        requestBean.put("sortKey","cjsj");
        requestBean.put("sortOrder","desc");
        moreButtons.add("编辑");
        moreButtons.add("删除");
        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        }); listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        button = findViewById(R.id.list_button);
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // No "bean" extra is passed, so AddBaoJiaDanActivity takes its create path.
                openActivity(AddBaoJiaDanActivity.class);
            }
        });
        searchLayout = findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestBean, so later load-more pages stay filtered until the
                // search text changes.
                requestBean.put("hwmcm",key);
                refreshList();
            }
        });
        initTab();
    }


    private void initTab() {
        MyTabLayout tab_layout = findViewById(R.id.list_tab);
        ArrayList<TabBean> list=new ArrayList<>();
        list.add(new TabBean("0","已下架"));
        list.add(new TabBean("1","已上架"));
        list.add(new TabBean("2","已归档"));
        // The first callback sets the initial flag; the later callback also clears the search box,
        // whose watcher empties hwmcm and reloads the list.
        tab_layout.setTab(list, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                setRequestBean(path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                setRequestBean(path);
                searchLayout.setSearchText("");
                KeyBordsUtils.hintKeyBoard(context);
            }
        });
    }

    /**
     * Only the flag "0" tab shows the add button; "1" and "2" hide it, and any other path leaves
     * its visibility unchanged.
     */
    private void setRequestBean(String path) {
        requestBean.put("flag", path);
        if(path.equals("0")){
            button.setVisibility(View.VISIBLE);
        }else if(path.equals("1")||path.equals("2")){
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both counters and re-enables load-more before requesting page 1, so a list that had
     * reached its last page can page again.
     */
    private void refreshList() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSBJDLISTDATAS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSBJDLISTDATAS, requestBean, loadingPage);
    }

    /**
     * Always stops the pull-to-refresh indicator. page still differs from loadingPage here only if
     * setData did not accept the requested page; load-more is then re-enabled so the user can
     * retry. For example, page 2 with a failed request for 3 leaves 2≠3, and the next loadMore
     * asks for 3 again.
     */
    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_search_tab_layout;
    }

    /**
     * Rows carry their SellBean as a view tag keyed by the view's id. The available action depends
     * on the current tab's flag: on flag "0", the more button offers edit or delete; on flag "1",
     * it offers archive (flag "2"); on flag "2", it does nothing.
     */
    private NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.bjd_more:
                    final SellBean moreBean = (SellBean) v.getTag(R.id.bjd_more);
                    if(String.valueOf(requestBean.get("flag")).equals("0")){
                        ButtonUtil.showMoreButton(context, moreButtons, v, new ButtonClick() {
                                    @Override
                                    public void getPath(String path) {
                                        if (path.equals("编辑")) {
                                            // Passing the bean sends AddBaoJiaDanActivity down its
                                            // update path with this record's id.
                                            Intent intent = new Intent(context, AddBaoJiaDanActivity.class);
                                            intent.putExtra("bean",moreBean);
                                            startActivity(intent);
                                        } else if (path.equals("删除")) {
                                            PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                                                @Override
                                                public void confirmClick() {
                                                    HashMap<String, String> delMap = new HashMap<>();
                                                    delMap.put("id", moreBean.id);
                                                    // Uses request type 1, so a 200 response reloads the
                                                    // list.
                                                    postAES(1, AppConst.XSBJDDELDATA, delMap);
                                                }
                                            });
                                        }
                                    }
                                }
                        );
                    }else if(String.valueOf(requestBean.get("flag")).equals("1")){
                        PopUtils.showPop(context, "您确定要归档这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, String> delMap = new HashMap<>();
                                delMap.put("id", moreBean.id);
                                delMap.put("flag","2");
                                postAES(1, AppConst.XSBJDUPDATEFLAG, delMap);
                            }
                        });
                    }
                    break;
                // Toggles shelf status: rows on the flag "0" tab move to "1", and rows on any
                // other tab, including "2", move to "0".
                case R.id.bjd_button:
                    SellBean buttonBean = (SellBean) v.getTag(R.id.bjd_button);
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("id",buttonBean.id);
                    String message="";
                    if(String.valueOf(requestBean.get("flag")).equals("0")){
                        map.put("flag","1");
                        message="您确定要上架这条数据吗？";
                    }else{
                        map.put("flag","0");
                        message="您确定要下架这条数据吗？";
                    }
                    PopUtils.showPop(context, message, new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            postAES(1, AppConst.XSBJDUPDATEFLAG, map);
                        }
                    });
                    break;
            }
        }
    };

}
