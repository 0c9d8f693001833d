/*
 * Lists the records awaiting review as the first tab of HuoWuBianJiaActivity, paging through the
 * list endpoint with fixed filters, newest cjsj first, and an optional search key. reloadData runs
 * from request(), a pull, a search or a TabFirstEvent, which both the tab screen and the detail
 * screen's approval post; loadMore asks for the next page. Replies share onSuccess by tag: tag 0
 * is list data handled by setData, and tag 1 is an approval sent from a row button through
 * myClick, which reloads the list on code 200. page and loadingPage follow the same scheme as the
 * statement list: the page applied versus the page requested.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.adapter.HuoWuBianJiaShenHeAdapter;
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

/**
 * 货物变价列表
 */

public class HuoWuBianJiaDaiShen extends BaseHttpFragment {

    private HashMap<String,Object> requestMap;
    private PTRListView listview;
    private HuoWuBianJiaShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Last page whose rows were applied; only setData advances it.
     */
    private int page=1;
    /**
     * Page number of the latest request; onFinish compares it with page to detect a failed
     * load-more.
     */
    private int loadingPage=1;
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * Posted when this tab is selected and after an approval in the detail screen, so the pending
     * list is fetched fresh.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadData();
    }

    @Override
    protected void request() {
        // Unlike the statement list, this fragment loads as soon as the base class runs request().
        reloadData();
    }
    @Override
    protected void initView(View view) {

        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap=new HashMap<>();
        requestMap.put("flag","0");
        requestMap.put("type","2");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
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

        ((SearchLayout)view.findViewById(R.id.search_layout)).toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestMap, so later pulls and load-more pages keep this filter
                // until another search replaces it.
                requestMap.put("htBh",key);
                reloadData();
            }
        });
    }

    @Override
    protected void onSuccess(int index, String json) {

        if (index == 0) {
            try {
                MapBeanList form = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(form);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tag 1 is the approval reply; on success the list is fetched again from page 1.
        if(index==1){
            if(FastJsonUtils.getJsonCode(json)==200){
                ToastUtil.s(context,"操作成功");
                reloadData();
            }
        }
    }
    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                data = (ArrayList) mapBeanList.res;
                // The adapter receives myClick, which reads each row's map from the button tag
                // stored under R.id.cg_yfbj_button, so rows must set that tag.
                adapter = new HuoWuBianJiaShenHeAdapter(context, data,"审核", myClick);
                listview.setAdapter(adapter);
            } else if (page == 1) {

                data = (ArrayList) mapBeanList.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page changes nothing on screen.
                if (mapBeanList.res.size() != 0) {
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: pages = 4 and page = 4 turns load-more off; page = 2 keeps it on.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case a previous last page turned it off, before asking for page
        // 1.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTBJDLISTDATAS, requestMap, page);
    }

    private void loadMore() {

        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTBJDLISTDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);

        listview.refreshComplete();
        // Here page 2 with loadingPage 3 means the third page never passed setData, so load-more
        // is reset to allow another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is handled only when NoDoubleClick.isNoFast returns true.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.cg_yfbj_button:
                        final Map<String, Object> sBean = (Map<String, Object>) v.getTag(R.id.cg_yfbj_button);
                        PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // This local map leaves the list's requestMap field, with its
                                // filters and search key, untouched.
                                HashMap<String, Object> requestMap = new HashMap<>();
                                requestMap.put("flag", "1");
                                requestMap.put("id", sBean.get("id"));
                                requestMap.put("shrId", SharedPreferencesUtil.getString("userId"));
                                requestMap.put("shrName", SharedPreferencesUtil.getString("name"));
                                // Tag 1 keeps the approval reply apart from list replies in
                                // onSuccess.
                                postAES(1, AppConst.CGCGHTBJDCHECKDATA, requestMap);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        }
    };
}
