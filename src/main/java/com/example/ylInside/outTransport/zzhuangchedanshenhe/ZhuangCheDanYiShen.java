/*
 * Shows the paged list of load orders that have already been reviewed, with no approve action. It
 * uses the same paging scheme as the pending list: page and loadingPage separate shown and
 * requested pages, setData merges replies, and onFinish re-enables loading after a failed page.
 * Loads start only from the TabSecondEvent the host activity posts on switching to this tab, or
 * from a pull-down refresh, since this class has no onResume reload.
 */
package com.example.ylInside.outTransport.zzhuangchedanshenhe;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.ZhuangCheHwContentActivity;
import com.example.ylInside.outTransport.zzhuangchedanshenhe.adapter.ZHyshListAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhuangCheDanYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ZHyshListAdapter adapter;
    private ArrayList<Map<String, Object>> data;

    private HashMap<String, Object> requestMap;

    /**
     * page is the last page applied to the list and loadingPage the one requested; a gap between
     * them means a load-more is pending or failed.
     */
    private int page = 1;
    private int loadingPage = 1;


    /**
     * EventBus calls this on the main thread for TabSecondEvent; registration happens in initView
     * and ends in onDestroy.
     */
    public void onEventMainThread(TabSecondEvent event){
        loadData();
    }


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        data = new ArrayList<>();

        requestMap = new HashMap<>();
        // flag 1 selects reviewed orders, newest zcsj first; the map is reused for every page.
        requestMap.put("flag","1");
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestType, String res) {
        // Only list replies (type 0) are handled, as this screen sends no approval.
        if (requestType == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The page number advances only after a successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList) bean.res;
                // The row listener is created once, together with the adapter, and reacts only to
                // the content area, opening the goods detail screen with the row's map.
                adapter = new ZHyshListAdapter(context, data, "已审", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.hyzc_content) {
                            Map<String,Object> listBean = (Map<String, Object>) v.getTag(R.id.hyzc_content);
                            Intent content = new Intent(context,ZhuangCheHwContentActivity.class);
                            content.putExtra( "bean", (Serializable) listBean);
                            startActivity(content);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // A page-1 reply replaces the whole list, a later page is appended, and an empty
                // later page changes nothing.
                if (page == 1) {
                    data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 2, applying page 2 turns load-more off; applying page 1 keeps it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    //请求数据
    private void loadData() {
        // Both counters go back to 1 and load-more is re-enabled before page 1 is fetched.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        listview.refreshComplete();
        // If a load-more failed, page still lags loadingPage, so load-more is turned back on and a
        // retry asks for the same page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
