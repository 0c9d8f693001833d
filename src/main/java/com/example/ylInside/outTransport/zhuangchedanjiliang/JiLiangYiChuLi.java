/*
 * Lists load sheets whose isJl filter is "1", newest zcsj first, as a paged pull-to-refresh list
 * with no actions on the rows. Pull-down, TabSecondEvent and every onResume reload page 1.
 * Load-more asks for page + 1 through loadingPage, and setData commits it as page only on a
 * successful reply. onFinish re-enables load-more when a page request did not commit. Tapping a
 * row opens JiLiangHwContent with the row map.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.JiLiangListAdapter;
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

/**
 * 已处理
 */
public class JiLiangYiChuLi extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private JiLiangListAdapter adapter;
    /**
     * Same endpoint and parameters as the pending tab, except isJl.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Delivered by EventBus from registration in initView until onDestroy.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        // isJl "1" selects the sheets the pending tab posts as processed.
        requestMap.put("isJl", "1");
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down may start only when the inner ListView is already at its top.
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
    }


    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        // Only list pages (code 0) come here; this tab sends no updates.
        if (requestCode == 0) {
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
            // Example: page 1, loadMore asks for 2; a successful reply makes page 2, while a
            // failure leaves it at 1 so the next load-more asks for 2 again.
            page = loadingPage;
            if (page == 1) {
                // Only the first page is passed to isNull; later pages add to rows already shown.
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                // The row listener is created inline here, and only on the first successful reply.
                adapter = new JiLiangListAdapter(context, data, "已审", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.hyjl_content) {
                            Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjl_content);
                            Intent intent = new Intent(context, JiLiangHwContent.class);
                            intent.putExtra("bean", (Serializable) dBean);
                            startActivity(intent);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing; the pages check below still sets the
                    // footer.
                    if(bean.res.size()==0) {
                        //无数据
                    }else{
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // With bean.pages 4, page 4 turns load-more off; page 3 leaves it on for page 4.
            if(page>=bean.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private int page=1;
    /**
     * Page number of the request in flight; equal to page once a reply commits.
     */
    private int loadingPage=1;
    private void reloadFirstPage() {
        page=1;
        loadingPage=1;
        // Re-enables load-more in case the previous list had reached its last page.
        listview.loadMoreFinish(false,true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,page);
    }

    /**
     * This tab has no onResume override; reloads come from pull-down, TabSecondEvent and any
     * onResume in the base class.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A page request that did not commit leaves page behind loadingPage, so load-more is
        // switched back on for a retry.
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
        return R.layout.liebiao_layout;
    }
}
