/*
 * Lists invoices that have already been signed, with pull-to-refresh, paged load-more and a
 * customer-name search, and lets the user cancel a signature from its row button. List requests
 * use what 0 with requestMap and cancel requests use what 1; a 200 code on a cancel triggers a
 * fresh page-1 load. request is left empty, so the list first loads when the activity posts
 * TabSecondEvent on switching to this tab, or on a pull or a search. page and loadingPage track
 * the last page received and the page asked for, and onFinish compares them to reopen load-more
 * after a failed page.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou.adapter.FaPiaoQianShouAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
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
import java.util.Map;

public class FaPiaoQianShouYiQian extends BaseHttpFragment
{
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private FaPiaoQianShouAdapter adapter;
    View.OnClickListener myClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.fapiao_button) {
                    final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                    // String.valueOf turns a missing flag into the text null, so such a row falls
                    // through without a prompt instead of throwing.
                    String flag = String.valueOf(dMap.get("flag"));
                    if (StringUtil.isNotEmpty(flag))
                    {
                        // Only rows whose flag is 3, the value the pending tab sends when signing,
                        // can be cancelled; any other flag does nothing.
                        if (flag.equals("3"))
                        {
                            PopUtils.showPop(context, "您确定要取消发票签收吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap map = new HashMap<>();
                                    map.put("id", dMap.get("id"));
                                    // Cancelling sends flag 2 with the row id to the cancel
                                    // endpoint, with no signer fields.
                                    map.put("flag", "2");
                                    postAES(1, AppConst.CWFPGLKPGLCANCELRECEIVED, map);
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void request()
    {

    }

    /**
     * EventBus calls this on the main thread; since request does nothing, this handler is what
     * fills the list when the tab is opened.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    @Override
    protected void initView(View root) {
        // Registered here and unregistered in onDestroy, so events posted after the view is built
        // reach this fragment.
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap = new HashMap<>();
        // isqs 1 selects signed invoices; the rest of the query matches the pending tab's.
        requestMap.put("isqs","1");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = root.findViewById(R.id.search_list);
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
        SearchLayout searchLayout = root.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String word) {
                requestMap.put("khmcName", word);
                loadData();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String response) {
        switch (what)
        {
            case 0:
                try
                {
                    MapBeanList model = FastJsonUtils.getRuleList(response, MapBeanList.class);
                    setData(model);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 1:
                if(FastJsonUtils.getJsonCode(response) == 200){
                    ToastUtil.s(context,"操作成功");
                    loadData();
                }
                break;


        }
    }
    private void setData(MapBeanList model) {
        if (model.isSuccess()) {
            // Example: loadingPage 2 and a successful reply make page 2; an unsuccessful reply
            // skips this and leaves page 1, which onFinish then notices.
            page = loadingPage;
            if (page == 1) {
                isNull(model.res);
            }
            if(adapter==null){
                data = (ArrayList<Map<String, Object>>) model.res;
                // This adapter gets the label 已审 where the pending tab passes 待审, along with this
                // tab's own click handler.
                adapter = new FaPiaoQianShouAdapter(context, data, "已审", myClick);
                listview.setAdapter(adapter);
            }
            else if (page == 1){
                data = (ArrayList<Map<String, Object>>) model.res;
                adapter.replaceAll(data);
            }
            else if (model.res.size()!=0)
            {
                // Later pages are appended only when non-empty; an empty page still updates
                // load-more below.
                data.addAll(model.res);
                adapter.notifyDataSetChanged();
            }

            // page at or past model.pages turns load-more off, e.g. page 4 of 4; below it,
            // load-more stays available.
            if (page >= model.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }
    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before the reset request, since an earlier last page may have turned
        // it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, page);
    }

    /**
     * Asks for the next page, e.g. page 2 after page 1; page goes up only once that page arrives.
     */
    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A gap means the asked-for page was not stored, so load-more is marked finished and left
        // on for a retry of the same page.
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
        return R.layout.activity_search;
    }
}
