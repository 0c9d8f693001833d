/*
 * Shows the list query with flag 0, newest cjsj first, and approves rows by posting flag 1 with
 * the reviewer taken from SharedPreferencesUtil. Unlike ShouXinShenHeBianGeng, request() itself
 * calls reloadFirstPage; TabFirstEvent, pull-to-refresh and search reload as well. List pages
 * (code 0) go to setData, and approvals (code 1) show a toast and reload. The fields page and
 * loadingPage track the shown page and the page in flight.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe.adapter.ShouXinShenHeAdapter;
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

public class ShouXinShenHeDaiShen extends BaseHttpFragment {
    
    
    private PTRListView listview;
    private ShouXinShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    /**
     * Highest page already merged into data.
     */
    private int page = 1;
    /**
     * Page requested most recently; setData copies it into page only on success.
     */
    private int loadingPage = 1;
    
    
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
    
    @Override
    protected void request() {
        // Loads page 1 as soon as the base class calls request(), without waiting for a tab event.
        reloadFirstPage();
    }
    
    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Flag 0 selects this tab's rows in the list query; the approval request sends flag 1 to a
        // different endpoint.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        
        listview = rootView.findViewById(R.id.search_list);
        
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        
        SearchLayout search_layout = rootView.findViewById(R.id.search_layout);
        
        search_layout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // An empty keyword is stored as well and replaces any earlier one.
                requestMap.put("khmcm", content);
                reloadFirstPage();
            }
        });
        
        
    }
    
    
    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    // Parse failures are printed and swallowed; loadingPage then stays ahead of
                    // page, which onFinish uses to reopen load-more.
                    setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (FastJsonUtils.getJsonCode(result) == 200) {
                    ToastUtil.s(context, "审核成功");
                    reloadFirstPage();
                }
        }
    }
    
    
    /**
     * 设置数据列表
     */
    private void setData(MapBeanList json) {
        if (json.isSuccess()) {
            // Before this line page still holds the previous page, so a failed or unsuccessful
            // response leaves it untouched.
            page = loadingPage;
            if (page == 1)
                isNull(json.res);

            if (adapter == null) {
                data = (ArrayList) json.res;

                // myClick is a field initialised at construction, so it exists before the first
                // response arrives.
                adapter = new ShouXinShenHeAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            } else {
                // Refresh results replace the rows; later non-empty pages append to data and
                // notify the adapter.
                if (page == 1) {
                    data = (ArrayList) json.res;
                    adapter.replaceAll(data);
                } else {
                    if (json.res.size() != 0) {
                        data.addAll(json.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }


            // json.pages is the total page count; once page reaches it, load-more is switched off.
            if (page >= json.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }
    
    
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only taps that NoDoubleClick.isNoFast accepts reach the switch.
            if (NoDoubleClick.isNoFast())
                switch (v.getId()) {
                    case R.id.xzsx_button:
                        // The tapped row's map, held as the button's tag under the same id; its id
                        // value identifies the record.
                        final Map dBean = (Map) v.getTag(R.id.xzsx_button);

                        PopUtils.showPop(context, "您确定要通过这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // Separate from the field requestMap, so approving never alters
                                // the list filter.
                                HashMap<String, Object> requestMap = new HashMap<>();
                                requestMap.put("id", dBean.get("id"));
                                requestMap.put("flag", "1");
                                requestMap.put("shrId", SharedPreferencesUtil.getString("userId"));
                                requestMap.put("shrName", SharedPreferencesUtil.getString("name"));
                                // Request code 1 routes the reply to the approval branch of
                                // onSuccess.
                                postAES(1, AppConst.XSKHXYCHECKDATA, requestMap);
                            }
                        });

                        break;
                }
        }
    };
    
    //重新加载第一页
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Called before each first-page fetch so a list that had hit its last page can page again.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, page);
    }
    
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // For example, with page 2 shown this asks for page 3; a failure keeps page at 2, so a
        // retry asks for 3 again.
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, loadingPage);
    }
    
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh animation after list and approval requests alike.
        listview.refreshComplete();
        // True only when a requested page was never committed by setData; load-more is reopened so
        // it can be retried.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so EventBus drops this fragment when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
