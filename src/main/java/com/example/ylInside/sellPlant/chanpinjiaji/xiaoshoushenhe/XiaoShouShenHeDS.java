/*
 * Lists the sales items still awaiting review (xssh "0") and lets the user approve or reject each
 * one. Paging works as in the other two tabs. load and loadMore send request code 0 to
 * XSXSHTSCJJLISTDATAS, onSuccess hands a successful reply to setData, and page versus loadingPage
 * tells onFinish whether to reopen load-more. Unlike the other tabs, request calls load itself.
 * The adapter also gets a click listener whose review popup posts request code 1 with the chosen
 * verdict. When that update reports code 200, a toast is shown and the list reloads from page 1.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.xiaoshoushenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.SellUtils;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiShenQingAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoShouShenHeDS extends BaseHttpFragment {
    private PTRListView listView;
    private JiaJiShenQingAdapter adapter;
    private ArrayList<SellBean> data;
    private int page;
    private int loadingPage;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        load();
    }

    @Override
    protected void onSuccess(int requestCode, String responseInfo) {
        switch (requestCode) {
            case 0:
                try {
                    SellBeanList typeBeanList = FastJsonUtils.getDataList(responseInfo, SellBeanList.class);
                    if (typeBeanList.isSuccess()) {
                        setData(typeBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Only code 200 counts as success; any other reply leaves the list as it is and
                // shows no message.
                if (FastJsonUtils.getJsonCode(responseInfo) == 200) {
                    ToastUtil.s(context, "操作成功");
                    load();
                }
                break;
        }
    }

    private void setData(SellBeanList typeBeanList) {
        if (typeBeanList.isSuccess()) {
            // The reply answers loadingPage, so that page becomes the shown page only now.
            page = loadingPage;
            if (page == 1) {
                isNull(typeBeanList.res);
            }
            if (adapter == null) {
                data = (ArrayList<SellBean>) typeBeanList.res;
                // This tab passes mode "1" and a click listener, while the other two tabs pass "2"
                // and no listener.
                adapter = new JiaJiShenQingAdapter(getContext(), data, "1", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.jiaji_button:
                                // The row's SellBean is read from the button's tag stored under
                                // the jiaji_button id.
                                final SellBean shBean = (SellBean) v.getTag(R.id.jiaji_button);
                                // The first callback sends xssh "1", the value the ytg tab's list
                                // filters on, and the second sends "2", the btg tab's filter; both
                                // send the popup text as shyj and as xsshShyj.
                                SellUtils.showShenHePop(context, shBean, new PopConfirmStrClick() {
                                    @Override
                                    public void confirmClick(String commit) {
                                        // A new local map, so the list filter kept in the
                                        // requestMap field is not changed by the update.
                                        HashMap<String, Object> requestMap = new HashMap<String, Object>();
                                        requestMap.put("id", shBean.id);
                                        requestMap.put("shyj", commit);
                                        requestMap.put("xsshShyj", commit);
                                        requestMap.put("xsXshtId", shBean.xsXshtId);
                                        requestMap.put("xssh", "1");
                                        // Request code 1 routes the reply to the update branch of
                                        // onSuccess.
                                        postAES(1, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                                    }
                                }, new PopConfirmStrClick() {
                                    @Override
                                    public void confirmClick(String commit) {
                                        HashMap<String, Object> requestMap = new HashMap<String, Object>();
                                        requestMap.put("id", shBean.id);
                                        requestMap.put("shyj", commit);
                                        requestMap.put("xsshShyj", commit);
                                        requestMap.put("xsXshtId", shBean.xsXshtId);
                                        requestMap.put("xssh", "2");
                                        postAES(1, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                                    }
                                });
                                break;
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) typeBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing, but page has still advanced, so the
                    // check below can close load-more.
                    if (typeBeanList.res.size() != 0) {
                        data.addAll(typeBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Example: page 2 of 5 keeps load-more open; page 5 of 5 closes it.
            if (page >= typeBeanList.pages) {
                listView.loadMoreFinish(false, false);
            }else{
                listView.loadMoreFinish(false, true);
            }
        }
    }


    public void load() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more first, since an earlier last page may have closed it.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, page);
    }


    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, loadingPage);
    }


    public void onEventMainThread(TabFirstEvent event) {
        // Posted by the activity when this tab is picked while another tab is shown.
        load();
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Status filter for items awaiting review; the search adds xshtbh to this same map, so the
        // term stays for later loads.
        requestMap.put("xssh", "0");
        listView = v.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout layout = v.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                requestMap.put("xshtbh", str);
                load();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // A failed or unsuccessful list request leaves page behind loadingPage, so load-more is
        // reopened for a retry.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }

}
