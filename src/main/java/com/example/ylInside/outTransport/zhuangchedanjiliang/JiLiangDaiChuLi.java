/*
 * Lists load sheets whose isJl filter is "0", newest zcsj first, as a paged pull-to-refresh list,
 * and lets the user mark one as processed. Pull-down, TabFirstEvent and every onResume reload page
 * 1. Load-more asks for page + 1 through loadingPage, and setData commits that number as page only
 * when a successful reply arrives. Request code 0 carries list pages and code 1 carries the
 * update, whose success reloads page 1. Tapping a row opens JiLiangHwActivity with the row map;
 * the process button asks for confirmation only when zcdZjs equals zcdYjl.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.JiLiangListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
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
 * 待处理
 */
public class JiLiangDaiChuLi extends BaseHttpFragment {
    private PTRListView listview;
    /**
     * After the first reply this is the same list object the adapter holds: it is replaced on page
     * 1 and appended to on later pages.
     */
    private ArrayList<Map<String, Object>> data;
    private JiLiangListAdapter adapter;
    /**
     * Filter and sort parameters shared by every list request; the page number is passed
     * separately to getNoId.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Delivered by EventBus only while registered, which is from initView until onDestroy.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // isJl is "0" here and "1" in the processed tab, and processing a sheet posts isJl "1" for
        // it.
        requestMap.put("flag", "1");
        requestMap.put("isJl", "0");
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the inner ListView can't scroll further up.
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
        // Code 0 is a list page and code 1 is the isJl update; the two blocks are independent.
        if (requestCode == 0) {
            try {
                // A parse or cast failure is caught here, so the list and page stay as they were.
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context, "处理成功");
                reloadFirstPage();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Example: page is 2 and loadMore sets loadingPage to 3; a successful reply makes page
            // 3, while a failed one leaves page at 2, so the next loadMore asks for 3 again.
            page = loadingPage;
            if (page == 1) {
                // Only the first page is passed to isNull, since later pages are appended to rows
                // already shown.
                isNull(bean.res);
            }
            // The first successful reply creates the adapter over the reply's own list; after that
            // the adapter is reused.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new JiLiangListAdapter(context, data, "待审",click);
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
            // With bean.pages 3, page 3 turns load-more off (second argument false), while page 2
            // keeps it on.
            if(page>=bean.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list when the user returns from the detail screen or from a
        // processed sheet.
        reloadFirstPage();
    }

    /**
     * Current 1-based page; reset by reloadFirstPage and raised once each loadMore page arrives.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; it differs from page while a load-more is pending or
     * after one fails.
     */
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before fetching, since the previous list may have reached its last
        // page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the finished request did not move page up to loadingPage, load-more is switched back
        // on so the user can try that page again.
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


    /**
     * Shared by all rows; each row stores its map as a tag keyed by the id of the tapped view.
     */
    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            int id = v.getId();
            if (id == R.id.hyjl_content) {
                Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjl_content);
                Intent intent = new Intent(context, JiLiangHwActivity.class);
                // The map is passed as a Serializable extra that JiLiangHwActivity reads back
                // under the same "bean" key.
                intent.putExtra("bean", (Serializable) dBean);
                startActivity(intent);
            }
            if (id == R.id.hyjl_list_chuli) {
                final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjl_list_chuli);
                // Comparing String.valueOf forms makes Integer 5 and String "5" equal; with zcdZjs
                // 5 and zcdYjl 3 the tap does nothing, while 5 and 5 shows the dialog.
                if (!String.valueOf(dBean.get("zcdZjs")).equals(String.valueOf(dBean.get("zcdYjl")))) {
                    return;
                }
                PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        // Only id and isJl are sent; request code 1 sends the reply to the toast
                        // and page-1 reload in onSuccess.
                        map.put("id", dBean.get("id"));
                        map.put("isJl", "1");
                        postAES(1, AppConst.CGHYZCDUPDATEISJL, map);
                    }
                });
            }
        }
    };

}
