/*
 * Shows a paged, pull-to-refresh list of load sheets split into two tabs, whose tab path goes to
 * the server as the "flag" parameter, and lets the user approve pending rows. The list restarts
 * from page 1 on every resume, tab switch, pull-down and successful approval, while load-more asks
 * for the next page. Responses tagged 0 fill or extend the list through setData, and tag 1 is the
 * result of the approval post. page and loadingPage work as a pair: loadingPage is the page
 * requested, page the last one applied, and onFinish compares them to re-arm load-more.
 */
package com.example.ylInside.outTransport.zhuangchedanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.zhuangchedanshenhe.adapter.HyShenHeAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ZcdShenHeActivity extends BaseHttpActivity {
    private HyShenHeAdapter adapter;
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    /**
     * Last page whose rows were applied to the list; 1 means only the first page is showing.
     */
    private int page = 1;
    /**
     * Page most recently requested; setData copies it into page only on a successful response, so
     * the two differ after a failed page request.
     */
    private int loadingPage = 1;
    /**
     * Query parameters reused by every list request; the tab callbacks keep its "flag" entry
     * current.
     */
    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // requestBean must already exist here, because the tab callbacks write the flag into it.
        initTab();
        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    private void initTab() {
        MyTabLayout ctab = findViewById(R.id.list_tab);
        ArrayList<TabBean> tBeanList = new ArrayList<>();
        // These ids become the "flag" request value; the adapter shows the approve button only for
        // rows whose own flag is "0".
        tBeanList.add(new TabBean("0", "待审核"));
        tBeanList.add(new TabBean("1", "已审核"));
        ctab.setTab(tBeanList, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the flag; loading is left to onResume.
                requestBean.put("flag", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestBean.put("flag", path);
                // A tab switch restarts from page 1 under the new flag.
                reloadList();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                // A parse failure is printed and dropped, so the list keeps its previous rows.
                setData(FastJsonUtils.getDataList(result, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag == 1) {
            // Tag 1 is the approval post; only code 200 shows the toast and reloads.
            int flag = FastJsonUtils.getJsonCode(result);
            if (flag == 200) {
                ToastUtil.s(context, "审核成功!");
                reloadList();
            }
        }
    }

    /**
     * Applies one page of results: it commits loadingPage as page, replaces the rows on page 1 or
     * appends later pages, then tells the list whether more pages exist.
     */
    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The adapter is created on the first successful response and keeps this same list
                // object.
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new HyShenHeAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                // replaceAll hands this list to the adapter, so data and the adapter's list are
                // one object again.
                data = (ArrayList<TransportBean>) bean.res;
                adapter.replaceAll(data);
            } else {
                if (bean.res.size() != 0) {
                    // Appending to data changes the adapter's own list, because both hold the same
                    // reference; an empty later page changes nothing.
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // With pages = 3, reaching page 3 turns load-more off, while page 2 leaves it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also refreshes the rows after returning from another screen.
        reloadList();
    }

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more, since the list is starting over from page 1.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLXSHYZCDS, requestBean, page);
    }

    /**
     * page goes up only once that page arrives; setData then treats it as a later page and
     * appends it.
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.LISTALLXSHYZCDS, requestBean, loadingPage);
    }

    /**
     * Handles the approve button; the adapter stores the row bean under the button's own id as the
     * tag key.
     */
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            if (v.getId() == R.id.hyzcd_item_del) {
                final TransportBean delBean = (TransportBean) v.getTag(R.id.hyzcd_item_del);
                PopUtils.showPop(context, "您确定要审核通过该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> maps = new HashMap<>();
                        maps.put("id", delBean.id);
                        // The post sends the row id with flag "1"; a 200 reply reloads the current
                        // tab from page 1.
                        maps.put("flag", "1");
                        postAES(1, AppConst.UPDATEHYZCDFLAG, maps);
                    }
                });
            }
        }
    };


    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Stops the pull-down indicator after any request finishes, successful or not.
        listview.refreshComplete();
        if (page != loadingPage) {
            // A page request that did not arrive leaves page behind loadingPage, so load-more is
            // re-armed and the same page can be asked for again.
            listview.loadMoreFinish(false, true);
        }
    }
}
