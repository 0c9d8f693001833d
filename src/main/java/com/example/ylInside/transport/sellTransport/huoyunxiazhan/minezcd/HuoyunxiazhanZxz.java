/*
 * Lists the current user's loading records with endNode XZYS_JS, newest zcsj first, with
 * pull-to-refresh, load-more paging, a plate search and deletion of single records. Each reload
 * first sends a type 2 request for the xzys dictionary and adds the id of the gblx entry that
 * matches the menu's appPageType to the shared requestBean. It then fetches page 1 as type 0.
 * Refresh, search, request(), a ZXZEvent and a successful delete all start at that first step. A
 * delete click is checked against the record's status, confirmed in a popup and sent as a type 1
 * postAES call, while page and loadingPage track the shown and requested pages.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.FaBuUtils;
import com.example.ylInside.transport.sellTransport.wodezcd.adapter.MineZCDAdapter;
import com.example.ylInside.transport.sellTransport.wodezcd.event.ZXZEvent;
import com.example.ylInside.transport.sijizhuangchedan.XiaZhanCode;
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

/**
 * 执行中
 */
public class HuoyunxiazhanZxz extends BaseHttpFragment {

    private PTRListView listview;
    private MineZCDAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;
    private SunMenuBean menuBean;

    /**
     * Runs on the main thread for each posted ZXZEvent and reloads from the dictionary step.
     */
    public void onEventMainThread(ZXZEvent event) {
        getGblx();
    }

    @Override
    protected void initView(View view) {
        menuBean = (SunMenuBean) getArguments().getSerializable("bean");
        // Paired with the unregister in onDestroy, so no event reaches a destroyed fragment.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("zcrId", SharedPreferencesUtil.getString("userId"));
        // This tab filters on endNode, while the completed tab filters on status; both use
        // XZYS_JS.
        requestBean.put("endNode", XiaZhanCode.XZYS_JS);
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getGblx();
            }

        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout layout = view.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The plate text stays in requestBean, so refreshes and later pages keep this
                // filter until the next search.
                requestBean.put("zcphm", content);
                getGblx();
            }
        });
    }

    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            // Only the delete view reacts, and it reads its record from the tag stored under that
            // same id key.
            if (v.getId() == R.id.wdzc_del) {
                final TransportBean dBean = (TransportBean) v.getTag(R.id.wdzc_del);
                // Only a record whose status is still "一次计量" may be deleted; any other status gets
                // a toast, and no request is sent.
                if (!dBean.statusName.equals("一次计量")) {
                    ToastUtil.s(context, "该派车单已存在计量操作，不允许删除");
                    return;
                }

                // dBean is final so the confirm callback can use it; nothing is sent unless the
                // user confirms.
                PopUtils.showPop(context, "您确定要删除该装车单吗?", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", dBean.id);
                        // Type 1 marks the delete reply in onSuccess; only the record id is sent.
                        postAES(1, AppConst.XSJZJDELDATAFORXZYS, map);
                    }
                });
            }
        }
    };

    @Override
    protected void onSuccess(int type, String json) {
        if (type == 0) {
            try {
                setData(FastJsonUtils.getDataList(json, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 1) {
            // Only a reply code of 200 counts as a deletion; the list then reloads from the
            // dictionary step, so the removed row disappears.
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "删除成功！");
                getGblx();
            }
        }

        if (type == 2) {
            try {
                // Type 2 is the dictionary reply; a failure is only printed and leaves the gblx
                // filter unchanged.
                DictionaryListBean list = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (list.isSuccess()) {
                    DictionaryBean gblx = FaBuUtils.getGblx(list.res,menuBean.appPageType);
                    requestBean.put("gblx", gblx.id);
                    reloadFirstPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // For example, if the fetch of page 3 succeeded, page becomes 3.
            page = loadingPage;
            if (page == 1) {
                // isNull sees only first pages, because later pages add to rows already shown.
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                // The first successful reply builds the adapter and hands it myClick.
                adapter = new MineZCDAdapter(context, data,myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing and skips the redraw.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }


            // Load-more turns off at the last page: page 2 of 2 stops it, while page 1 of 2 keeps
            // it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // A hidden tab skips loading; switching to this tab posts ZXZEvent, which loads it.
        if (!isHidden()) {
            getGblx();
        }
    }

    private void getGblx() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("formType", "xzys");
        get(2, AppConst.XSDYFBZCD, map);
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which the last page of the previous query may have closed.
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

    /**
     * page is the last page shown and loadingPage the last one asked for.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // When a load-more fails, setData never copies loadingPage into page. For example, page 1
        // with loadingPage 2 reopens load-more, so the next scroll retries page 2.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
