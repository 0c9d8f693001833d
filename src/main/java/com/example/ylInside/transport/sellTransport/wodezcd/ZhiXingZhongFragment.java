/*
 * Lists the current user's loading orders for the zxz tab and lets the user delete one. Loading
 * follows the same chain as the ywc tab but with other request codes. getGblx fetches a dictionary
 * under code 2, its reply sets gblx in the filter, and reloadFirstPage requests list page 1 under
 * code 0. A delete is posted under code 1, and a successful delete restarts the chain. The filter
 * sends the same XSCode value as endNode instead of status.
 */
package com.example.ylInside.transport.sellTransport.wodezcd;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodezcd.adapter.MineZCDAdapter;
import com.example.ylInside.transport.sellTransport.wodezcd.event.ZXZEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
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

public class ZhiXingZhongFragment extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<TransportBean> data;

    private HashMap<String, Object> requestBean;

    private MineZCDAdapter adapter;

    /**
     * Passed to MineZCDAdapter; the clicked delete view is expected to carry its row's
     * TransportBean as a tag keyed by its own id.
     */
    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            if (v.getId() == R.id.wdzc_del) {
                final TransportBean dBean = (TransportBean) v.getTag(R.id.wdzc_del);

                // Deletion goes ahead only while statusName is exactly 一次计量; any other status
                // shows a toast and stops before the confirm dialog.
                if(!dBean.statusName.equals("一次计量")){
                    ToastUtil.s(context,"该派车单已存在计量操作，不允许删除");
                    return;
                }

                PopUtils.showPop(context, "您确定要删除该装车单吗?", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> formJson = new HashMap<>();
                        formJson.put("id", dBean.id);
                        postAES(1, AppConst.XSJZJDELDATA, formJson);
                    }
                });

            }
        }
    };

    /**
     * page is the last page applied and loadingPage the last one requested; they differ while a
     * load-more is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    private SunMenuBean menuBean;

    /**
     * Runs on the main thread when MineZCDActivity switches to this tab, refetching the dictionary
     * and then page 1.
     */
    public void onEventMainThread(ZXZEvent event) {
        getGblx();
    }

    @Override
    protected void initView(View view) {
        menuBean = (SunMenuBean) getArguments().getSerializable("bean");

        EventBus.getDefault().register(this);

        data = new ArrayList<>();

        requestBean = new HashMap<>();
        requestBean.put("zcrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("endNode", XSCode.CNYS_JS);
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);//去除分割线
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getGblx();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadMore();
            }
        });

        SearchLayout bar = view.findViewById(R.id.search_layout);
        bar.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                requestBean.put("zcphm", searchStr);
                getGblx();
            }
        });
    }

    @Override
    protected void request() {
        // Skipped while hidden; the load then waits for the ZXZEvent posted when this tab is
        // selected.
        if (!this.isHidden()) {
            getGblx();
        }
    }

    @Override
    protected void onSuccess(int requestCode, String res) {

        if (requestCode == 0) {
            try {
                TransportList bean = FastJsonUtils.getDataList(res, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            // Only a JSON code of 200 counts as a deleted order; the list is then rebuilt from the
            // dictionary fetch onward and lands back on page 1.
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context, "删除成功！");
                getGblx();
            }
        }

        if (requestCode == 2) {
            try {
                DictionaryListBean bdic = FastJsonUtils.getList(res, DictionaryListBean.class);
                if (bdic.isSuccess()) {
                    // The gblx id must be in the filter before the list is requested, which is why
                    // page 1 is requested only from here.
                    DictionaryBean dic = FaBuUtils.getGblx(bdic.res, menuBean.appPageType);
                    requestBean.put("gblx", dic.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) isNull(bean.res);

            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new MineZCDAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the whole list and a later page is appended; an empty later page
                // leaves the list and adapter as they are.
                if (page == 1) {
                    data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with bean.pages = 2, page 2 arriving gives 2 >= 2 and disables load-more,
            // while page 1 of 2 keeps it on.
            if (page >= bean.pages) listview.loadMoreFinish(false, false);
            else listview.loadMoreFinish(false, true);
        }
    }

    private void getGblx() {
        HashMap<String, Object> formJson = new HashMap<>();
        formJson.put("formType", "jzj");
        get(2, AppConst.XSDYFBZCD, formJson);
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enabling load-more first lets a list that had reached its last page load more pages
        // again after a refresh, search or delete.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // Example: loadMore from page 3 sets loadingPage to 4. If that page has not been applied
        // when this runs, page stays 3 and load-more is re-enabled so page 4 can be retried.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView so that ZXZEvent is no longer delivered to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
