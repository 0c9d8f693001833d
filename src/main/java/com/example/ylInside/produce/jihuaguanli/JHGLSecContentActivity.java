/*
 * Shows the paged list of plan entries for one customer and one goods item, taken from the bean in
 * the launching intent. initView builds a fixed filter map once. Refresh, the initial request()
 * and load-more all send that map under request id 0; only the page number differs. onSuccess
 * sends page results to setData and the two row-button requests (ids 1 and 2) to their own
 * handlers. page and loadingPage together track which page was asked for and which one was last
 * applied.
 */
package com.example.ylInside.produce.jihuaguanli;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.produce.bean.DbjhBeanList;
import com.example.ylInside.produce.jihuaguanli.adapter.JHGLSecAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class JHGLSecContentActivity extends BaseHttpActivity {
    /**
     * Filter sent with every list request; built once in initView, so refresh and load-more differ
     * only in the page number.
     */
    private HashMap<String, Object> requestBean;
    /**
     * page is the last page applied by setData; loadingPage is the page most recently requested.
     * They differ while a request is pending or after a response that was not applied.
     */
    private int page = 1;
    private int loadingPage = 1;

    private ArrayList<DbjhBean> data;
    private PTRListView listview;
    private JHGLSecAdapter adapter;

    @Override
    protected void initView() {
        setTitleStr("计划信息");
        // The intent must carry a DbjhBean under "bean"; its customer id and goods fields define
        // the filter below.
        DbjhBean bean = (DbjhBean) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "scxh");
        requestBean.put("sortOrder", "asc");
        requestBean.put("issh", "1");
        requestBean.put("khmcId", bean.khmcId);
        // Only the first goods slot whose type is non-empty is sent (One, then Two); if both are
        // empty the Three fields are sent as they are, even when empty.
        if (StringUtil.isNotEmpty(bean.hwlxOne)) {
            requestBean.put("hwlxOne", bean.hwlxOne);
            requestBean.put("hwmcOne", bean.hwmcOne);
            requestBean.put("ggxhOne", bean.ggxhOne);
        } else if (StringUtil.isNotEmpty(bean.hwlxTwo)) {
            requestBean.put("hwlxTwo", bean.hwlxTwo);
            requestBean.put("hwmcTwo", bean.hwmcTwo);
            requestBean.put("ggxhTwo", bean.ggxhTwo);
        } else {
            requestBean.put("hwlxThree", bean.hwlxThree);
            requestBean.put("hwmcThree", bean.hwmcThree);
            requestBean.put("ggxhThree", bean.ggxhThree);
        }

        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-down is checked against the inner list view, so refresh starts only when
                // that list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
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
    protected void onSuccess(int requestId, String result) {
        // Id 0 is the list page for both refresh and load-more; a parse error is only printed, so
        // page stays behind loadingPage and onFinish re-enables load-more.
        if (requestId == 0) {
            try {
                setData(FastJsonUtils.getDataList(result, DbjhBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Id 1 comes from a row's jhgl_thd button and id 2 from its jhgl_kcsl button; id 2 shows a
        // popup only when the extracted string is non-empty.
        if (requestId == 1) {
            ProduceUtil.toSeeTHD(result, context);
        }
        if (requestId == 2) {
            result = FastJsonUtils.getJsonStr(result);
            if (StringUtil.isNotEmpty(result)) {
                PopUtils.showNumPop(context, result);
            }
        }
    }

    private void setData(DbjhBeanList dbjhBeanList) {
        if (dbjhBeanList.isSuccess()) {
            // The requested page becomes current only after a successful response.
            page = loadingPage;
            if (page == 1) isNull(dbjhBeanList.res);
            for (DbjhBean bean : dbjhBeanList.res) {
                bean.tag = 0;
            }
            //第一次得到数据并给适配器设置适配数据
            if (adapter == null) {
                // The first successful response becomes data and is handed to the new adapter;
                // later pages are appended to data and followed by notifyDataSetChanged.
                data = (ArrayList<DbjhBean>) dbjhBeanList.res;
                adapter = new JHGLSecAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                //是否是刷新，如果是，就清空原先适配器内的数据
                if (page == 1) {
                    // A page-1 result after the adapter exists is a refresh, so it replaces the
                    // rows instead of appending.
                    data = (ArrayList<DbjhBean>) dbjhBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, but the check below still ends load-more
                    // once page reaches pages.
                    if (dbjhBeanList.res.size() != 0) {
                        //如果不是刷新数据，而是加载更多数据，将新的数据加入到集合
                        data.addAll(dbjhBeanList.res);
                        //重新绘制数据
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            //表示加载数据完成
            if (page >= dbjhBeanList.pages) {
                // Load-more stays enabled while page < pages: page 2 of 3 keeps it on, page 3 of 3
                // switches it off.
                listview.loadMoreFinish(false, false);
            } else listview.loadMoreFinish(false, true);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    protected void request() {
        reloadFirstPage();
    }

    /**
     * Resetting both counters makes a refresh discard any load-more position, and re-enables
     * load-more that an earlier last page had switched off.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.JHGLPAGEIST, requestBean, page);
    }

    /**
     * The page goes up only once that page arrives, so after a failed load-more the next scroll
     * asks for the same page again.
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.JHGLPAGEIST, requestBean, loadingPage);
    }

    /**
     * Always ends the pull-to-refresh indicator. If page and loadingPage still differ, the
     * requested page was not applied, so load-more is turned back on for a retry.
     */
    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * Click handler passed to JHGLSecAdapter; both buttons act only when NoDoubleClick.isNoFast()
     * passes. jhgl_thd's tag is a row position that indexes data, so data must keep the adapter's
     * row order. jhgl_kcsl's tag is the DbjhBean itself.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.jhgl_thd:
                        int position = (int) v.getTag(R.id.jhgl_thd);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("tid", data.get(position).id);
                        map.put("type", "1");
                        get(1, AppConst.THD, map);
                        break;
                    case R.id.jhgl_kcsl:
                        DbjhBean bean = (DbjhBean) v.getTag(R.id.jhgl_kcsl);
                        HashMap<String, Object> mapN = new HashMap<>();
                        mapN.put("id", bean.id);
                        get(2, AppConst.JHDGETHWJS, mapN);
                        break;
                }
            }
        }
    };
}
