/*
 * Lists the history records of one loading sheet, passed in as the "bean" extra, in a paged list
 * with pull-to-refresh, load-more and a plate-number search. Every list request goes out with
 * request code 0 and the shared requestBean. Code 1 fetches a rail loading sheet and shows it in a
 * popup, and code 2 deletes a record and then reloads. Two counters drive paging: loadingPage is
 * the page asked for and page is the last page applied. setData copies loadingPage into page only
 * on success. onFinish compares the two to turn load-more back on when a requested page never
 * arrived.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.transport.bean.ZcdBean;
import com.example.ylInside.transport.sijizhuangchedan.adapter.HyZhuangCheDanAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运输板块----【运输】--接站装车单历史
 *
 */

public class ZhuangCheLiShi extends BaseHttpActivity {

    private PTRListView listview;
    private HyZhuangCheDanAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Last page whose result was applied by setData.
     */
    private int page = 1;
    /**
     * Page of the request in flight; it differs from page until that request succeeds.
     */
    private int loadingPage = 1;
    /**
     * Query sent with every list request. A search stores zcphm here, so later refreshes and
     * load-more calls keep that filter.
     */
    private HashMap<String, Object> requestBean;
    private Map<String, Object> fBean;
    /**
     * Only the value "待审" matters: the adapter gets true for its boolean flag only then.
     */
    private String type;

    @Override
    protected void request() {
        // The first load goes through refresh so both counters start at 1.
        refresh();
    }

    @Override
    protected void initView() {
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");//传递的数据
        type = getIntent().getStringExtra("type");//是否为待审记录中的历史
        setTitleStr("装车单历史");
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("zcdId", fBean.get("id"));
        // History is sorted by zcsj, newest first.
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        // 下拉刷新开关
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        ((SearchLayout) findViewById(R.id.search_layout)).toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestBean.put("zcphm", s);
                refresh();
            }
        });

    }

    @Override
    protected void onSuccess(int requestCode, String json) {
        // If a list response fails to parse, the exception is printed and the list stays as it
        // was.
        if (requestCode == 0) {
            MapBeanList listBean = null;
            try {
                listBean = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {//车辆详情
            ZcdBean bean = null;
            try {
                bean = FastJsonUtils.getDataBean(json, ZcdBean.class);
                // The popup opens only for a successful response; otherwise nothing is shown.
                if (bean.isSuccess()) {
                    LinearLayout layout = new LinearLayout(context);
                    FrameLayout.LayoutParams rllayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 14dp top margin is turned into pixels for the current screen density.
                    rllayout.topMargin = StringUtil.dp2px(context, 14);
                    layout.setLayoutParams(rllayout);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    ContentItem item1 = new ContentItem(context);
                    item1.setFont("火运单号");
                    item1.setContent(bean.zcdh);
                    layout.addView(item1);
                    ContentItem item2 = new ContentItem(context);
                    item2.setFont("总  节  数");
                    item2.setContent(bean.zcdZjs, "节");
                    layout.addView(item2);
                    ContentItem item3 = new ContentItem(context);
                    item3.setFont("装车总数");
                    item3.setContent(bean.zcdZczs, "吨");
                    layout.addView(item3);
                    ContentItem item4 = new ContentItem(context);
                    item4.setFont("卸车总数");
                    item4.setContent(bean.zcdShzs, "吨");
                    layout.addView(item4);

                    PopUtils.showRichPop(context, layout, "火运装车单");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2) {
            int code = FastJsonUtils.getJsonCode(json);
            // Only code 200 shows the toast and reloads from page 1; any other code gives no
            // feedback.
            if (code == 200) {
                ToastUtil.s(context, "删除成功！");
                refresh();
            }
        }
    }

    /**
     * Applies a successful list page. The adapter is built on the first success from the response
     * list, a later page 1 replaces the whole list, and any other page is appended. Load-more is
     * then left on only while pages remain.
     */
    private void setData(MapBeanList listBean) {
        if (listBean.isSuccess()) {
            // Committing here, after success, means a failed loadMore leaves page unchanged, so
            // the next loadMore asks for the same page again.
            page = loadingPage;
            if (page == 1) {
                isNull(listBean.res);
            }
            if (adapter == null) {
                // data points at the response list, and later pages are added into it with addAll
                // before notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) listBean.res;
                adapter = new HyZhuangCheDanAdapter(context, data, StringUtil.isNotEmpty(type) && type.equals("待审"), new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        switch (view.getId()) {
                            case R.id.jzj_hy_del://删除
                                // The row record is read from the view's tag under the same id as
                                // the clicked button.
                                final Map<String, Object> delBean = (Map<String, Object>) view.getTag(R.id.jzj_hy_del);
                                PopUtils.showPop(context, "您确定要删除该装车单吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", delBean.get("id"));
                                        // The delete is sent with code 2, so onSuccess shows the
                                        // toast and refreshes.
                                        postAES(2, AppConst.XSJZJDELDATAFORXZYS, map);
                                    }
                                });

                                break;
                            case R.id.jzj_hy_hyxx://火运详情
                                Map<String, Object> bean = (Map<String, Object>) view.getTag(R.id.jzj_hy_hyxx);
                                HashMap<String, Object> map = new HashMap<>();
                                // Details are fetched by the record's zcdId, not its own id, and
                                // are handled under code 1.
                                map.put("id", bean.get("zcdId"));
                                get(1, AppConst.CGHYZCDGETHYZCDBYID, map);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) listBean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list untouched, and the check below still
                    // updates load-more.
                    if (listBean.res.size() != 0) {
                        data.addAll(listBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 3, loading page 2 leaves load-more on, while loading page
            // 3 turns it off.
            if (page < listBean.pages) {
                listview.loadMoreFinish(false, true);
            } else {
                listview.loadMoreFinish(false, false);
            }

        }
    }

    /**
     * Resets both counters and turns load-more back on before asking for page 1, so a list that
     * had reached its end can page again after a refresh or search.
     */
    private void refresh() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJGETJZJBYHYZCDID, requestBean, page);
    }

    /**
     * page goes up only once that page arrives.
     */
    private void loadMore() {
        // For example, with page = 2 this requests page 3, and page stays 2 until setData applies
        // the result.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJGETJZJBYHYZCDID, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Closes the pull-to-refresh header after every request code, including the detail and
        // delete requests.
        listview.refreshComplete();
        // When the counters differ, the requested page was never applied, so load-more is turned
        // back on to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

}
