/*
 * Lists quotation sheets split by publish state, with one tab each for unpublished "0", published
 * "1" and archived "2". The list supports pull-to-refresh, paging and search by goods name, and
 * rows can be published, unpublished, edited, deleted or archived. Every list fetch uses request
 * code 0 and shares requestBean, which holds the sort, flag and hwmcm filter. Every state change
 * is posted with code 1, and its success reloads page one. page is the last page applied and
 * loadingPage is the one requested, so a failed loadMore leaves page unchanged and onFinish
 * re-enables paging. A RefreshEditEvent from the edit screen also reloads page one.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli.adapter.CgBaoJiaDanAdapter;
import com.example.ylInside.event.RefreshEditEvent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaoJiaDanGuanLiActivity extends BaseHttpActivity {

    private PTRListView listview;
    private CgBaoJiaDanAdapter adapter;
    /**
     * The shared list filter: sort keys set in initView, "flag" from the selected tab, and "hwmcm"
     * from the search box.
     */
    private HashMap<String, Object> requestBean;
    private ArrayList<Map<String, Object>> data;
    /**
     * One-based. It is reset to 1 by reloadFirstPage and incremented once a loadMore page arrives.
     */
    private int page = 1;
    /**
     * Page number of the list request in flight. It only matches page again once that request
     * succeeds.
     */
    private int loadingPage = 1;
    private View button;
    private SearchLayout searchLayout;
    private ArrayList<String> moreButtons = new ArrayList<>();

    @Override
    protected void onSuccess(int reqCode, String res) {
        switch (reqCode) {
            case 0:
                try {
                    // A parse failure is caught and printed, and both the list and page stay
                    // unchanged.
                    MapBeanList mapBeanList = FastJsonUtils.getRuleList(res, MapBeanList.class);
                    if (mapBeanList.isSuccess()) {
                        // page must be updated before setData, because setData branches on whether
                        // page is 1.
                        page = loadingPage;
                        setData(mapBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                if (FastJsonUtils.getJsonCode(res) == 200) {
                    ToastUtil.s(context, "操作成功");
                    reloadFirstPage();
                }
                break;

        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            if (page == 1) {
                // Only a first page is passed to isNull; an empty later page does not reach it.
                isNull(mapBeanList.res);
            }

            if (adapter == null) {
                // The adapter is built on this same list object, so later pages are shown by
                // addAll plus notifyDataSetChanged.
                this.data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new CgBaoJiaDanAdapter(context, this.data, String.valueOf(requestBean.get("flag")), myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    // The current flag goes with the rows so the adapter matches the selected tab.
                    adapter.replaceAll(this.data, String.valueOf(requestBean.get("flag")));
                } else {
                    if (mapBeanList.res.size() != 0) {
                        this.data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // pages is the total page count. For example, page 3 of 3 stops further loading, while
            // page 2 of 3 keeps it on.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    public void onEventMainThread(RefreshEditEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        setTitleStr(getMenuBean().name);
        this.requestBean = new HashMap<>();
        // Newest first by cjsj.
        this.requestBean.put("sortKey", "cjsj");
        this.requestBean.put("sortOrder", "desc");

        // getPath compares against these exact strings, so the labels and the checks there must
        // stay in step.
        this.moreButtons.add("编辑");
        this.moreButtons.add("删除");

        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is only allowed when the inner list is scrolled to its top.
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

        button = findViewById(R.id.list_button);
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                openActivity(AddCgBiaoJiaDan.class);
            }
        });

        searchLayout = findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String searchText) {
                // A new search term always restarts from page 1.
                BaoJiaDanGuanLiActivity.this.requestBean.put("hwmcm", searchText);
                reloadFirstPage();
            }
        });
        initTab();
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        MyTabLayout myTabLayout = findViewById(R.id.list_tab);
        ArrayList<TabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new TabBean("0", "未发布"));
        tabBeans.add(new TabBean("1", "已发布"));
        tabBeans.add(new TabBean("2", "已归档"));


        // The first-select callback only stores the flag. Unlike a tab switch, it does not clear
        // the search box.
        myTabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                setRequestBean(path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                setRequestBean(path);
                // Clears the search box on a tab switch; its watcher empties hwmcm and reloads the
                // list.
                searchLayout.setSearchText("");
                KeyBordsUtils.hintKeyBoard(context);
            }
        });
    }

    private void setRequestBean(String flag) {
        BaoJiaDanGuanLiActivity.this.requestBean.put("flag", flag);
        // The add button is shown only on the unpublished tab. Any other flag value leaves its
        // visibility as it was.
        if (flag.equals("0")) {
            button.setVisibility(View.VISIBLE);
        } else if (flag.equals("1") || flag.equals("2")) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新
     */
    private void reloadFirstPage() {
        // Resets both counters so onFinish sees no pending page. It also re-enables paging in case
        // an earlier result reported no more pages.
        this.page = 1;
        this.loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGBJDLISTDATAS, requestBean, page);
    }

    /**
     * 更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        this.loadingPage = page + 1;
        get(0, AppConst.CGBJDLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int reqCode) {
        super.onFinish(reqCode);
        // Ends the pull animation after every request, including the code 1 posts.
        listview.refreshComplete();
        // On success page equals loadingPage, so a difference means a loadMore failed. Paging is
        // re-enabled so the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    private NoFastClickListener myClick = new NoFastClickListener() {

        @Override
        protected void onNoFastClick(View view) {
            switch (view.getId()) {
                case R.id.bjd_button:
                    // The row's map is read from the view tag stored under the same id.
                    final Map<String, Object> bBean = (Map<String, Object>) view.getTag(R.id.bjd_button);
                    HashMap<String, Object> requestBean = new HashMap<>();
                    requestBean.put("id", bBean.get("id"));
                    String message;
                    //发布状态 0未发布,1已发布,2已归档
                    if (String.valueOf(BaoJiaDanGuanLiActivity.this.requestBean.get("flag")).equals("0")) {
                        requestBean.put("flag", "1");
                        message = "您确定要发布这条数据吗？";
                    } else {
                        requestBean.put("flag", "0");
                        message = "您确定要取消发布这条数据吗？";
                    }

                    // A final copy is needed for use inside the anonymous confirm handler.
                    final HashMap<String, Object> finalRequestBean = requestBean;
                    PopUtils.showPop(context, message, new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            BaoJiaDanGuanLiActivity.this.postAES(1, AppConst.CGBJDUPDATAFLAG, finalRequestBean);
                        }
                    });
                    break;
                case R.id.bjd_more:
                    final Map<String, Object> moreBean = (Map<String, Object>) view.getTag(R.id.bjd_more);
                    // "More" offers edit and delete on the unpublished tab and archive on the
                    // published tab. The archived tab gets no action.
                    if (String.valueOf(BaoJiaDanGuanLiActivity.this.requestBean.get("flag")).equals("0")) {

                        ButtonUtil.showMoreButton(context, moreButtons, view, new ButtonClick() {
                            @Override
                            public void getPath(String path) {
                                if (path.equals("编辑")) {
                                    Intent intent = new Intent(BaoJiaDanGuanLiActivity.this.context, AddCgBiaoJiaDan.class);
                                    // The row map is cast to Serializable so it can be passed;
                                    // AddCgBiaoJiaDan reads it back as "bean".
                                    intent.putExtra("bean", (Serializable) moreBean);
                                    startActivity(intent);
                                } else if (path.equals("删除")) {
                                    PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                                        @Override
                                        public void confirmClick() {
                                            HashMap<String, Object> requestBean = new HashMap<String, Object>();
                                            requestBean.put("id", moreBean.get("id"));
                                            BaoJiaDanGuanLiActivity.this.postAES(1, AppConst.CGBJDDELDATA, requestBean);
                                        }
                                    });
                                }
                            }
                        });
                    } else if (String.valueOf(BaoJiaDanGuanLiActivity.this.requestBean.get("flag")).equals("1")) {
                        //归档
                        PopUtils.showPop(BaoJiaDanGuanLiActivity.this.context, "您确定要归档这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> requestBean = new HashMap<String, Object>();
                                requestBean.put("id", moreBean.get("id"));
                                // Archiving uses the same flag endpoint as publishing, with flag
                                // "2".
                                requestBean.put("flag", "2");
                                BaoJiaDanGuanLiActivity.this.postAES(1, AppConst.CGBJDUPDATAFLAG, requestBean);
                            }
                        });
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so RefreshEditEvent no longer reaches this closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_search_tab_layout;
    }
}
