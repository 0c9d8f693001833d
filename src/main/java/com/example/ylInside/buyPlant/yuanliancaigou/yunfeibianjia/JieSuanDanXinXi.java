/*
 * Fragment listing settlement records for the id of the "bean" map passed in its arguments, sent
 * as pid with index "1" and sortOrder "desc". request does nothing; the loads shown here come from
 * a pull to refresh or from an STabSecondEvent on EventBus. It registers for that event in
 * initView and unregisters in onDestroy. Paging uses the page/loadingPage pair: reloadData asks
 * for page 1, loadMore for page + 1, setData applies a successful reply, and onFinish reopens
 * load-more when the requested page was not applied.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter.JieSuanDanAdapter;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 结算单信息tab页，按传入bean的id（pid）查询
 **/

public class JieSuanDanXinXi extends BaseHttpFragment{
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private JieSuanDanAdapter adapter;
    private HashMap<String, Object> requestMap;
    /**
     * Both start at 1, so a loadMore before any reply asks for page 2.
     */
    private int page = 1;
    private int loadingPage = 1;
    private Map<String, Object> fBean;

    /**
     * With greenrobot EventBus, a method named onEventMainThread is delivered on the main thread,
     * which lets it touch the list view through reloadData.
     */
    public void onEventMainThread(STabSecondEvent event) {
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView. Without it, the bus would keep the
        // destroyed fragment and still call reloadData on it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // The arguments must hold a Serializable Map under "bean" with an "id" entry. That id is
        // fixed in requestMap for every later page.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        // index stays "1"; the page number travels as the separate last argument of getNoId.
        requestMap.put("index", "1");
        requestMap.put("pid", fBean.get("id"));
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadData();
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
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    // There is no success check here because setData checks isSuccess itself. A
                    // parse exception is only logged.
                    setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // For example, after loadMore asked for page 3, page becomes 3 only here, once that
            // reply has succeeded.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The adapter shares this list object, so appending through data plus
                // notifyDataSetChanged is enough for later pages.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new JieSuanDanAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 2, applying page 2 closes load-more with (false, false);
            // page 1 leaves it open.
            if (page >= bean.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }

    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before the refresh, so paging works again after the end had been
        // reached.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGJSDGETCGYFBJS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGJSDGETCGYFBJS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If a page 3 request ends without being applied, page stays 2 and differs from 3, so
        // load-more reopens and the next scroll retries page 3.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }


}
