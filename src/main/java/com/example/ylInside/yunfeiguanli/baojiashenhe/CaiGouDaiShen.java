/*
 * Paged list of purchase quotes awaiting review, requested with flag "0". load fetches page 1 on
 * first display, on pull-to-refresh and on each TabFirstEvent, and loadMore asks for the next page
 * when the list is scrolled to its end. page holds the last applied page and loadingPage the one
 * requested. setData adopts loadingPage, and onFinish uses any gap between the two to keep
 * load-more open. Each row's review button opens BaoJiaContentActivity with type "cgds".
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

public class CaiGouDaiShen extends BaseHttpFragment {
    private PTRListView listView;
    private ArrayList<FreightBean> data;
    private HashMap<String, Object> requestMap;
    private BaoJiaShenHeAdapter adapter;
    int page;
    int loadingPage;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int tag, String responseBody) {
        if (tag == 0) {
            try {
                // Only a successful response reaches setData; parse errors are printed and leave
                // the list unchanged.
                FreightList list = FastJsonUtils.getDataList(responseBody, FreightList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(FreightList list) {
        if (list.isSuccess()) {
            // Page 1 replaces the rows, while later pages append their non-empty results to data.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first success builds the adapter; later responses either replace its rows or
            // append to data.
            if (adapter == null) {
                data = (ArrayList<FreightBean>) list.res;
                adapter = new BaoJiaShenHeAdapter(getContext(), data,"cgds", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if(v.getId()==R.id.baojia_shenhe_button){
                            // The tapped row's FreightBean is read from the view tag stored under
                            // the button's own id.
                            FreightBean bean = (FreightBean) v.getTag(R.id.baojia_shenhe_button);
                            Intent intent = new Intent(context, BaoJiaContentActivity.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("type", "cgds");
                            context.startActivity(intent);
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<FreightBean>) list.res;
                adapter.replaceAll(data);
            } else {
                if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: with pages at 3, applying page 3 gives 3 >= 3 and turns load-more off,
            // while page 2 leaves it on.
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

    public void load() {
        // Resets both counters so the reply is applied as page 1, and reopens load-more in case a
        // last page had closed it.
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);

        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, page);
    }

    /**
     * Example: with page 2 shown, loadingPage becomes 3 and page 3 is requested; a second call
     * before that reply requests page 3 again.
     */
    public void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, loadingPage);
    }

    /**
     * EventBus delivers this on the main thread. BaoJiaContentActivity posts it after an approval,
     * and CaiGouShenHeActivity posts it when the "dsh" tab is shown, so the pending list refetches
     * from page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        load();
    }

    @Override
    protected void initView(final View view) {
        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Flag "0" separates this list from CaiGouYiShen, which calls the same URL with flag "9".
        requestMap.put("flag", "0");
        requestMap.put("userId", "");

        listView = view.findViewById(R.id.form_list);


        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listView.refreshComplete();
        // A gap here means the requested page was not applied, for example page 2 shown and page 3
        // failed, so load-more stays open to retry page 3.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
