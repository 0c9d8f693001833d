/*
 * Shows a paged list of freight quotes requested with flag "0" and lets the user open one for
 * review. load and loadMore set loadingPage and send request 0; onSuccess parses the reply and
 * hands it to setData. setData commits loadingPage into page and either replaces the rows (page 1)
 * or appends them. onFinish stops the pull animation and, if the asked-for page was never
 * committed, turns load-more back on. Reloads come from request(), a pull-down, or a TabFirstEvent
 * posted by the tab activity.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.yunfeiguanli.baojiashenhe.adapter.BaoJiaShenHeAdapter;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.example.ylInside.yunfeiguanli.bean.FreightList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoShouDaiShen extends BaseHttpFragment {

    /**
     * page is the last page that arrived; loadingPage is the one most recently asked for. They
     * differ while a request is pending or after it failed.
     */
    int page;
    int loadingPage;

    /**
     * Query parameters sent with every list request, built once in initView.
     */
    private HashMap<String, Object> requestMap;

    private PTRListView listView;
    private BaoJiaShenHeAdapter adapter;
    private ArrayList<FreightBean> data;


    @Override
    protected void onSuccess(int code, String result) {
        // Only replies to request id 0 are handled; a parse error is printed and the rows stay as
        // they were.
        if (code == 0) {
            try {
                FreightList list = FastJsonUtils.getDataList(result, FreightList.class);
                if (list.isSuccess()) {
                    setData(list);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(FreightList list) {
        if (list. isSuccess()) {
            // Commits the requested page: after loadMore from page 2 sets loadingPage to 3, page
            // becomes 3 only here.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first good reply creates the adapter, and data then refers to the reply's own
            // list, which is also handed to the adapter.
            if (adapter == null) {

                data = (ArrayList<FreightBean>) list.res;
                adapter = new BaoJiaShenHeAdapter(getContext(), data, "xsds", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        if (view.getId()== R.id.baojia_shenhe_button){
                            // The row's bean is read from the button's tag under the button id and
                            // sent on with the "xsds" type.
                            FreightBean bean = (FreightBean) view.getTag(R.id.baojia_shenhe_button);
                            Intent intent = new Intent(context, BaoJiaContentActivity.class);
                            intent.putExtra("bean",bean);
                            intent.putExtra("type","xsds");

                            context.startActivity(intent);
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows; a later page is appended unless it came back empty.
                if (page == 1) {
                    data = (ArrayList<FreightBean>) list.res;
                    adapter.replaceAll(data);
                } else if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }

            // Load-more turns off on the last page: page 3 of 3 disables it, and page 2 of 3 keeps
            // it on.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }

        }
    }

    @Override
    protected void request() {
        load();
    }

    /**
     * Both counters reset to 1, and load-more is re-enabled before the request, so a list that hit
     * its end can page again after a refresh.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSYFBJDLISTXSYFBJDS, requestMap, page);
    }

    public void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSYFBJDLISTXSYFBJDS, requestMap, loadingPage);
    }

    /**
     * Posted when the pending tab is selected; reloads from page 1.
     */
    public void onEventMainThread(final TabFirstEvent event) {
        load();
    }

    @Override
    protected void initView(View rootView) {
        // Paired with the unregister in onDestroy so TabFirstEvent reaches this fragment only
        // while it exists.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The other tab's fragment sends "9" to the same endpoint, so this value alone decides
        // which list comes back.
        requestMap.put("flag", "0");
        requestMap.put("userId", "");
        listView = rootView.findViewById(R.id.form_list);

        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }




    protected void onFinish(int errorCode) {
        super.onFinish(errorCode);
        listView.refreshComplete();
        // A differing pair means the requested page was never committed, so load-more is re-armed
        // to ask for it again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


}
