/*
 * Lists invoices still waiting for sign-off, with pull-to-refresh, paged load-more and a
 * customer-name search, and lets the user sign one from its row button. Every list request goes
 * out with what 0 and the shared requestMap; a sign request goes out with what 1 and, on a 200
 * code, triggers a fresh page-1 load. page holds the last page that arrived and loadingPage the
 * one asked for, and onFinish uses a gap between them to reopen load-more. The fragment also
 * reloads when the activity posts TabFirstEvent.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou.adapter.FaPiaoQianShouAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class FaPiaoQianShouDaiQian extends BaseHttpFragment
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
                    // The adapter is expected to store the row's map under this tag; its id is the
                    // only row field sent.
                    final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                    PopUtils.showPop(context, "您确定要发票签收吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap map = new HashMap<>();
                            map.put("id", dMap.get("id"));
                            // Sign request: flag 3 plus the current user's id and name, read from
                            // SharedPreferences, as the signer.
                            map.put("flag","3");
                            map.put("qsrId", SharedPreferencesUtil.getString("userId"));
                            map.put("qsrName",SharedPreferencesUtil.getString("name"));
                            postAES(1, AppConst.CWFPGLKPGLRECEIVEDDATA, map);
                        }
                    });
                }
            }
        }
    };


    @Override
    protected void request()
    {
        loadData();
    }

    /**
     * EventBus calls this on the main thread for each TabFirstEvent, which the activity posts when
     * this tab is shown again.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected void initView(View root) {
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap = new HashMap<>();
        // isqs 0 restricts the list to unsigned invoices; the sort keys ask for the newest cjsj
        // first.
        requestMap.put("isqs","0");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = root.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than content, so pull-to-refresh starts only when
                // the list is scrolled to its top.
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
                // The keyword stays in requestMap, so later refreshes and load-more pages keep
                // filtering by it until another search replaces it.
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
            // Example: after loadMore sets loadingPage to 3, a successful reply makes page 3; a
            // reply with isSuccess false never gets here, so page stays 2.
            page = loadingPage;
            if (page == 1) {
                isNull(model.res);
            }
            // The first successful reply creates the adapter around that reply's own list; later
            // page-1 replies swap the list in, and later pages append to it.
            if(adapter==null){
                data = (ArrayList<Map<String, Object>>) model.res;
                adapter = new FaPiaoQianShouAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            }
            else if (page == 1){
                data = (ArrayList<Map<String, Object>>) model.res;
                adapter.replaceAll(data);
            }
            else if (model.res.size()!=0)
            {
                data.addAll(model.res);
                adapter.notifyDataSetChanged();
            }

            // With pages 3, reaching page 3 turns load-more off; on page 2 it stays on.
            if (page >= model.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }
    private void loadData() {
        page = 1;
        loadingPage = 1;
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
        // A mismatch means the requested page never reached the page assignment in setData, e.g.
        // loadingPage 3 with page still 2, so load-more is reopened and the next scroll asks for
        // page 3 again.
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
