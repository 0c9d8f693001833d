/*
 * Shows the same kind of paged contract list but requests "shflag" 1, and builds the adapter with
 * type "已审". Its click handler acts only on the electronic contract view, so no approval request
 * can be sent from this screen. Request code 0 carries list pages into setData, which replaces the
 * rows on page 1 and appends them on later pages, while code 1 passes contract data to
 * ProduceUtil.toSeeTHD. page and loadingPage track the applied and the awaited page, and onFinish
 * re-arms paging when the two differ. Loading starts only from a TabSecondEvent, a pull-to-refresh
 * or a search, because request() does nothing.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.adapter.ShenHeHeTongAdapter;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

public class HeTongYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ShenHeHeTongAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;

    /**
     * Fixed sort and flag keys, plus at most one search key that doSearch swaps in place.
     */
    private HashMap<String, Object> requestBean;

    @Override
    protected void initView(View view) {
        // Registration here is paired with unregister in onDestroy, and it is the only way a
        // TabSecondEvent reaches this fragment.
        EventBus.getDefault().register(this);
        data = new ArrayList<Map<String, Object>>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "cjsj");
        requestBean.put("sortOrder", "desc");
        requestBean.put("isht", "1");
        requestBean.put("shflag", "1");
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
                // Removing the other key keeps a single filter active; an unknown name leaves the
                // map unchanged but still reloads page 1.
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
     * Left empty, so opening the fragment sends no list request by itself.
     */
    @Override
    protected void request() {
    }

    /**
     * 回调
     */
    @Override
    protected void onSuccess(int requestCode, String json) {

        if (requestCode == 0) {
            try {
                // On a parse error the exception is only printed, and page keeps its old value.
                MapBeanList mapImageList = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(mapImageList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            ProduceUtil.toSeeTHD(json, context);
        }
    }

    /**
     * 设置值
     */
    private void setData(MapBeanList mapImageList) {
        if (mapImageList.isSuccess()) {
            // page changes only here, so a failed load-more leaves it behind loadingPage and
            // onFinish notices the gap.
            page = loadingPage;
            if (page == 1) {
                isNull(mapImageList.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapImageList.res;
                // Only shht_dzht is handled in the switch below; a click from any other view falls
                // through and does nothing.
                adapter = new ShenHeHeTongAdapter(context, data, "已审", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.shht_dzht:
                                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.shht_dzht);
                                //查看电子合同
                                if (StringUtil.isNotEmpty(String.valueOf(bean.get("htpath"))) && String.valueOf(bean.get("htpath")).equals("1")) {
                                    // A local map hides the field, so the search filters survive
                                    // this viewer request.
                                    HashMap<String, Object> requestBean = new HashMap<>();
                                    requestBean.put("tid", bean.get("id"));
                                    requestBean.put("type", "1");
                                    get(1, AppConst.THD, requestBean);
                                } else {
                                    ToastUtil.s(context, "电子合同未上传");
                                }
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // The field and the adapter must share this list, because later pages are
                    // added to data and then only announced through notifyDataSetChanged.
                    data = (ArrayList<Map<String, Object>>) mapImageList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapImageList.res.size() != 0) {
                        data.addAll(mapImageList.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // For example, pages = 4 closes paging once page 4 is applied; pages 1 to 3 keep it
            // open.
            if (page >= mapImageList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Delivered on the main thread by EventBus's naming rule, and it restarts the list from page 1
     * with the current filters.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    /**
     * 加载列表
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Paging is re-armed before the request, so a list that had reached its end can page
        // again.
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
        // The two differ only when the awaited page was not applied, so paging is reopened to
        // allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView so no TabSecondEvent reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;

    }
}
