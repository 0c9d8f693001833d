/*
 * Lists contracts page by page with "isht" 1 and "shflag" 0, sorted by "cjsj" in descending order.
 * It adds a search box, a viewer for the electronic contract and an approval action that must be
 * confirmed. All requests share one callback keyed by code: 0 returns a list page that setData
 * replaces or appends, 1 returns data handed to ProduceUtil.toSeeTHD, and 2 returns the approval
 * result, after which page 1 is reloaded. The fragment registers with EventBus in initView and
 * unregisters in onDestroy, so a TabFirstEvent also reloads page 1.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.adapter.ShenHeHeTongAdapter;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeTongDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ShenHeHeTongAdapter adapter;
    /**
     * Last page applied to the list; setData copies loadingPage into it only on a successful
     * result.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * Shared by every list request and changed in place by the search callback, so a filter stays
     * through refreshes and paging until the next search.
     */
    private HashMap<String, Object> requestBean;

    /**
     * EventBus calls a method with this name on the main thread, so the reload can touch the list
     * views directly.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<Map<String, Object>>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "cjsj");
        requestBean.put("sortOrder", "desc");
        requestBean.put("isht", "1");
        requestBean.put("shflag", "0");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        ArrayList<String> type = new ArrayList<>();
        type.add("合同编号");
        type.add("客户名称");
        ChooseSearch chooseSearch = view.findViewById(R.id.search_search);
        chooseSearch.toSearch(context, "请输入合同编号", type, new DoChooseSearch() {
            @Override
            public void doSearch(String key, String name) {
                // Each branch removes the other key, so only one filter is sent at a time; a name
                // that matches neither branch leaves the map unchanged but still reloads.
                if (name.equals("合同编号")) {
                    requestBean.remove("khmcName");
                    requestBean.put("xshtbh", key);
                } else if (name.equals("客户名称")) {
                    requestBean.remove("xshtbh");
                    requestBean.put("khmcName", key);
                }
                reloadFirstPage();
            }
        });
    }


    /**
     * 回调
     */
    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 0) {
            try {
                // Parse failures are only logged, so the list and page stay as they were.
                MapBeanList mapImageList = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(mapImageList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 comes only from the electronic contract click and code 2 only from the approval
        // confirm below.
        if (requestCode == 1) {
            ProduceUtil.toSeeTHD(json, context);
        }
        if (requestCode == 2) {
            // Only a JSON code of 200 counts as success; any other code shows nothing and leaves
            // the list unchanged.
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    /**
     * 设置值
     */
    private void setData(MapBeanList mapImageList) {
        if (mapImageList.isSuccess()) {
            // Committing here, after the result is accepted, is what lets onFinish spot a page
            // that never arrived.
            page = loadingPage;
            if (page == 1) {
                isNull(mapImageList.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapImageList.res;
                // One click handler is built with the adapter and serves every row; it reads the
                // row's map from the tag stored under the clicked view's own id.
                adapter = new ShenHeHeTongAdapter(context, data, "编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early when NoDoubleClick.isNoFast() is false, dropping a click
                        // that follows too closely on the one before.
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.shht_dzht:
                                // Only an "htpath" of exactly "1" opens the viewer; a missing key
                                // becomes the text "null" and falls through to the toast.
                                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.shht_dzht);
                                //查看电子合同
                                if (StringUtil.isNotEmpty(String.valueOf(bean.get("htpath"))) && String.valueOf(bean.get("htpath")).equals("1")) {
                                    // A new local map hides the field of the same name, so this
                                    // one-off request leaves the list filters untouched.
                                    HashMap<String, Object> requestBean = new HashMap<>();
                                    requestBean.put("tid", bean.get("id"));
                                    requestBean.put("type", "1");
                                    get(1, AppConst.THD, requestBean);
                                } else {
                                    ToastUtil.s(context, "电子合同未上传");
                                }
                                break;
                            case R.id.shht_shenhe:
                                final Map<String, Object> shhtBean = (Map<String, Object>) v.getTag(R.id.shht_shenhe);
                                // The approval is sent only from confirmClick, so it goes out only
                                // after the popup is confirmed.
                                PopUtils.showPop(context, "您确定要审核通过吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String, Object> requestBean = new HashMap<>();
                                        requestBean.put("id", shhtBean.get("id"));
                                        requestBean.put("flag", "1");
                                        // Sent with code 2, whose success branch in onSuccess
                                        // shows a toast and reloads page 1.
                                        postAES(2, AppConst.XSXSHTAUDITXSXSHT, requestBean);
                                    }
                                });
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // Page 1 replaces both the field and the adapter's list, so later appends go
                    // to the new list; this depends on the adapter keeping the list it is given.
                    data = (ArrayList<Map<String, Object>>) mapImageList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapImageList.res.size() != 0) {
                        data.addAll(mapImageList.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // For example, with pages = 2, page 1 leaves paging open and page 2 closes it.
            if (page >= mapImageList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // The first load runs as soon as the base class asks for data.
        reloadFirstPage();
    }

    /**
     * 加载列表
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Paging is re-armed before each fresh load, so reaching the end on an earlier search does
        // not block the next one.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A mismatch means the awaited page was not applied, so paging is re-armed to allow a
        // retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering TabFirstEvent once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;

    }
}
