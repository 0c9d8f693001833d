/*
 * Lists locked sales contracts page by page in a pull-to-refresh list, with search, per-row
 * unlocking and a way to open the electronic contract. Every list request goes through
 * reloadFirstPage or loadMore with the shared requestBean and request code 0. onSuccess routes
 * code 0 to setData, code 1 to the contract viewer and code 2 to the unlock result. page and
 * loadingPage together track which page was asked for and which one last arrived, and onFinish
 * uses the gap between them to turn load-more back on after a failed request. request() issues
 * nothing here; loads start from a pull, a search, a TabSecondEvent or a successful unlock.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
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

public class HeTongYiSuoDing extends BaseHttpFragment {

    private PTRListView listview;
    private SuoDingHeTongAdapter adapter;
    /**
     * Rows behind the adapter; it is the result list of the last first page, used as it came, and
     * later pages are appended to it.
     */
    private ArrayList<Map<String, Object>> data;

    /**
     * 1-based page number; reloadFirstPage resets it to 1 and it advances once a loadMore
     * page arrives.
     */
    private int page = 1;
    /**
     * Page asked for by the latest list call; it equals page when no load-more is pending.
     */
    private int loadingPage = 1;
    /**
     * Filters and sort sent with every list request; a search changes it in place, so later
     * refreshes and load-more pages keep the current search.
     */
    private HashMap<String, Object> requestBean;

    @Override
    protected void request() {
    }

    @Override
    protected void initView(View view) {
        // Registered so that onEventMainThread can reload the list; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // Fixed part of the query: newest cjsj first, and only rows with isht and islock both "1",
        // so an unlocked row drops out on the reload after code 2.
        requestBean.put("sortKey", "cjsj");
        requestBean.put("sortOrder", "desc");
        requestBean.put("isht", "1");
        requestBean.put("islock", "1");

        listview = view.findViewById(R.id.search_list);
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

        ArrayList<String> list = new ArrayList<>();
        list.add("合同编号");
        list.add("客户名称");
        ChooseSearch search = view.findViewById(R.id.search_search);
        search.toSearch(context, "请输入合同编号", list, new DoChooseSearch() {
            @Override
            public void doSearch(String text, String type) {
                // Contract number and customer name are exclusive filters: choosing one removes
                // the other key, so searching by customer after a contract number sends only
                // khmcName.
                if (type.equals("合同编号")) {
                    requestBean.remove("khmcName");
                    requestBean.put("xshtbh", text);
                } else if (type.equals("客户名称")) {
                    requestBean.remove("xshtbh");
                    requestBean.put("khmcName", text);
                }
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 0) {
            try {
                MapBeanList resultBean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(resultBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1) {
            ProduceUtil.toSeeTHD(result, context);
        }
        if (type == 2) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    private void setData(MapBeanList resultBean) {
        if (resultBean.isSuccess()) {
            // Only a successful response commits the requested page; a failed one leaves page
            // behind loadingPage for onFinish to see.
            page = loadingPage;
            if (page == 1) {
                isNull(resultBean.res);
            }

            if (adapter == null) {
                // The first successful response creates the adapter over the response list itself,
                // so data and the adapter share one list.
                data = (ArrayList<Map<String, Object>>) resultBean.res;
                adapter = new SuoDingHeTongAdapter(context, data, "已审", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (view.getId()) {
                            case R.id.shht_shenhe:
                                final Map shhtBean = (Map) view.getTag(R.id.shht_shenhe);
                                PopUtils.showPop(context, "您确定要撤销锁定这条数据吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        // A new local map, not the field, so the unlock call
                                        // leaves the list filters untouched.
                                        HashMap<String, Object> requestBean = new HashMap<>();
                                        requestBean.put("id", shhtBean.get("id"));
                                        requestBean.put("islock", "0");
                                        postAES(2, AppConst.XSXSHTLOCKXSXSHTBYID, requestBean);
                                    }
                                });
                                break;
                            case R.id.shht_dzht:
                                Map shhtBean1 = (Map) view.getTag(R.id.shht_dzht);
                                // The contract opens only when htpath is the string "1"; a missing
                                // value becomes "null" through String.valueOf and falls through to
                                // the toast.
                                if (StringUtil.isNotEmpty(String.valueOf(shhtBean1.get("htpath"))) && String.valueOf(shhtBean1.get("htpath")).equals("1")) {
                                    HashMap<String, Object> mapBean = new HashMap<>();
                                    mapBean.put("tid", shhtBean1.get("id"));
                                    mapBean.put("type", "1");
                                    get(1, AppConst.THD, mapBean);
                                } else {
                                    ToastUtil.s(context, "电子合同未上传");
                                }
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // A first page replaces all rows; a later page is appended, and an empty one
                // changes nothing.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) resultBean.res;
                    adapter.replaceAll(data);
                } else {
                    if (resultBean.res.size() != 0) {
                        data.addAll(resultBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Load-more stays on while pages remain: with pages 3, page 2 leaves it on and page 3
            // turns it off.
            if (page >= resultBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns load-more back on in case the previous list had reached its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // loadingPage ahead of page means a load-more did not succeed; load-more is turned back on
        // so the user can retry that same page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }
}
