/*
 * Shows a paged list of credit records filtered to flag "1" (the value the adapter labels 已审核),
 * newest first by cjsj, with pull-to-refresh, load-more, a customer-name search and an
 * enable/disable button on each row. List loads go through getNoId with what 0 and come back to
 * onSuccess, which hands them to setData. The page and loadingPage pair tracks paging. The row
 * button asks for confirmation and then posts a status change with what 1, which reloads the list
 * on success. A TabSecondEvent received through EventBus also reloads the list; the subscription
 * starts in initView and ends in onDestroy.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe.adapter.ShouXinShenHeAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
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

public class ShouXinShenHeTongGuo extends BaseHttpFragment {
    private PTRListView listview;
    private ShouXinShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    /**
     * EventBus calls this on the main thread when a TabSecondEvent is posted (BianGengShouXin
     * posts one after a successful change), so the list reloads from page 1 and shows the edited
     * values.
     */
    public void onEventMainThread(TabSecondEvent event) {
        refreshList();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These filters go with every list request. The search callback adds "khmcm" to the same
        // map, so a search term stays in force on later refreshes and page loads until a new
        // search replaces it.
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pull-to-refresh may start only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context,"请输入客户名称",new DoSearch(){

            @Override
            public void doSearch(String s) {
                requestMap.put("khmcm",s);
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String jsonString) {
        // what 0 is a list page from refreshList or loadMore. If parsing fails, the error is
        // printed and the list stays as it was.
        if (what == 0) {
            try {
                setData(FastJsonUtils.getRuleList(jsonString, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(what == 1){
            // Only a 200 code shows the toast and reloads the list; any other code ends here with
            // no message.
            if(FastJsonUtils.getJsonCode(jsonString) == 200){
                ToastUtil.s(context,"操作成功");
                refreshList();
            }
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Commits the page that was requested. For example, page 2 with loadingPage 3 becomes
            // page 3 once page 3 arrives.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                // The first result creates the adapter around the server's own list, so data and
                // the adapter hold the same list. Appending to data on later pages then only needs
                // notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new ShouXinShenHeAdapter(context, data,"通过",myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, load-more turns off once page reaches 3 and stays on below that.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private int page = 1;
    private int loadingPage = 1;

    private void refreshList() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before the request, because an earlier last page may have
        // turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // page still differs from loadingPage only when a load-more finished without setData
        // committing it, for example after a failed request. Load-more is turned back on so
        // scrolling asks for the same page again.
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
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too fast are dropped, so the confirm popup cannot open twice.
            if(NoDoubleClick.isNoFast()){
                switch (v.getId()){
                    case R.id.xzsx_button:
                        // The adapter stores the row's map on the button under this same id in
                        // getView.
                        Map<String,Object> bean = (Map<String,Object>) v.getTag(R.id.xzsx_button);
                        String text = ((TextView) v).getText().toString().trim();
                        final Map<String,Object> map = new HashMap<String, Object>();
                        map.put("id",bean.get("id"));
                        String message = "";
                        // The button's text decides the new status: "启用" sends 0, and any other
                        // text sends 1. The adapter shows "启用" when the row's status is "1" or
                        // empty.
                        if(text.equals("启用")){
                            map.put("status","0");
                            message = "您确定要启用这条数据吗？";
                        }else{
                            map.put("status","1");
                            message = "您确定要禁用这条数据吗？";
                        }
                        PopUtils.showPop(context, message, new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                // The request is sent only after the user confirms, and its reply
                                // returns to onSuccess as what 1.
                                postAES(1, AppConst.XSKHXYUPDATESTATUS,map);
                            }
                        });
                        break;
                }
            }
        }
    };
}
