/*
 * Lists sales contracts that have a contract and are still unlocked, newest first, with
 * pull-to-refresh, load-more paging and search by contract number or customer name. Responses are
 * routed by request code: 0 is a list page, 1 opens the electronic contract through
 * ProduceUtil.toSeeTHD, and 2 is a lock result that reloads page one. page is the last page
 * committed and loadingPage is the one requested; setData commits a page only on a successful
 * parse. A TabFirstEvent posted on EventBus also reloads, and the subscription lasts from initView
 * to onDestroy.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong.adapter.SuoDingHeTongAdapter;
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

public class HeTongDaiSuoDing extends BaseHttpFragment {
    /**
     * Same list object the adapter shows, so later pages are appended here and the adapter only
     * needs notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> data;
    private SuoDingHeTongAdapter adapter;
    private HashMap<String, Object> requestBean;
    private PTRListView listview;
    /**
     * Last page successfully shown.
     */
    private int page = 1;
    /**
     * Page most recently requested; it differs from page while a request is pending or after one
     * failed.
     */
    private int loadingPage = 1;

    /**
     * EventBus delivers this on the main thread, so it can touch the list view directly.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "cjsj");
        requestBean.put("sortOrder", "desc");
        // Fixed filters kept for every request: contracts that exist and are not yet locked;
        // search terms are added next to them.
        requestBean.put("isht", "1");
        requestBean.put("islock", "0");
        listview = view.findViewById(R.id.search_list);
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
        ArrayList<String> list = new ArrayList<>();
        list.add("合同编号");
        list.add("客户名称");
        ChooseSearch chooseSearch = view.findViewById(R.id.search_search);
        chooseSearch.toSearch(context, "请输入合同编号", list, new DoChooseSearch() {
            @Override
            public void doSearch(String content, String keyType) {
                // Only one search key is kept at a time; for example, searching a customer name
                // drops any earlier contract number, so the two filters never combine.
                if (keyType.equals("合同编号")) {
                    requestBean.remove("khmcName");
                    requestBean.put("xshtbh", content);
                } else if (keyType.equals("客户名称")) {
                    requestBean.remove("xshtbh");
                    requestBean.put("khmcName", content);
                }
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String response) {
        if (what == 0) {
            MapBeanList maps = null;
            try {
                // A parse failure is only printed, leaving page and the list unchanged.
                maps = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            ProduceUtil.toSeeTHD(response,context);
        }
        // A lock reply is acknowledged and the list reloaded only when the JSON code is 200; other
        // codes show nothing.
        if (what == 2 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "操作成功");
            reloadFirstPage();
        }
    }

    private void setData(MapBeanList resources) {
        if (resources.isSuccess()) {
            // Committing here, after success, is what lets onFinish detect a failed page by
            // comparing page with loadingPage.
            page = loadingPage;
            if (page == 1) {
                isNull(resources.res);
            }
            // The first successful page creates the adapter and its click handling.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) resources.res;
                adapter = new SuoDingHeTongAdapter(context, data, "编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (view.getId()) {
                            case R.id.shht_dzht:
                                Map tag = (Map) view.getTag(R.id.shht_dzht);
                                // The contract can be opened only when htpath is exactly "1", the
                                // same rule the label colour uses.
                                if (StringUtil.isNotEmpty(String.valueOf(tag.get("htpath"))) && String.valueOf(tag.get("htpath")).equals("1")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("tid", tag.get("id"));
                                    map.put("type", "1");
                                    get(1, AppConst.THD, map);
                                } else {
                                    ToastUtil.s(context, "电子合同未上传");
                                }
                                break;
                            case R.id.shht_shenhe:

                                final Map shhtBean = (Map) view.getTag(R.id.shht_shenhe);
                                if (StringUtil.isNotEmpty(String.valueOf(shhtBean.get("htpath"))) && String.valueOf(shhtBean.get("htpath")).equals("1")) {
                                    // Locking needs an uploaded contract plus a confirmation; the
                                    // reply arrives as request 2, which reloads the list.
                                    PopUtils.showPop(context, "您确定要锁定该合同货物价格吗？", new PopConfirmClick() {
                                        @Override
                                        public void confirmClick() {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", shhtBean.get("id"));
                                            map.put("islock", "1");
                                            postAES(2, AppConst.XSXSHTLOCKXSXSHTBYID, map);
                                        }
                                    });
                                } else {
                                    ToastUtil.s(context, "未上传电子合同，不允许锁定！");
                                }
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<Map<String, Object>>) resources.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page leaves the rows as they are.
                if (resources.res.size() != 0) {
                    data.addAll(resources.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // With pages = 3, reaching page 3 stops load-more, while page 2 leaves it enabled.
            if (page >= resources.pages) {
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
        // Both counters are reset so that a stale loadingPage from a failed load-more is not
        // mistaken for the current request.
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before page one arrives, in case an earlier result had marked the
        // list as complete.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // For example, with page 2 shown this asks for page 3.
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // When the requested page was not committed, load-more stays enabled for a retry; for
        // example, page 2 with loadingPage 3 after a failure.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
