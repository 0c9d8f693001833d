/*
 * Fragment that lists records for the current user, matched by zcrId and filterable by plate
 * number, and opens ChooseDczcActivity for a tapped row. Its paging matches the history tab's:
 * reloadFirstPage resets to page 1, loadMore asks for page + 1, setData commits the page only on
 * success, and onFinish switches load-more back on when a requested page was not committed. Unlike
 * the history tab, request() loads the first page, and a TabFirstEvent from the activity reloads
 * it.
 */
package com.example.ylInside.warehousing.duocizhuangche;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.duocizhuangche.adapter.DczcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class DczcListFragment extends BaseHttpFragment {
    private DczcListAdapter adapter;
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    /**
     * Query parameters sent with every list request; a searched plate number stays in it until the
     * next search.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Runs on the main thread when the activity switches back to this tab, so the list is reloaded
     * each time.
     */
    public void onEventMainThread(TabFirstEvent event){
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // The stored userId is sent under the key zcrId here, not userId as in the history tab.
        requestMap.put("zcrId", SharedPreferencesUtil.getString("userId"));
        listview=(PTRListView)view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Tests the inner list view, so pulling only refreshes when the list is at its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view2);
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
        SearchLayout searchLayout=(SearchLayout)view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // Kept in the map, so later refreshes and pages keep this filter.
                requestMap.put("zcphm",key);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSuccess(int type, String response) {
        // Only the list request uses type 0; no other type is handled here.
        if (type == 0) {
            try {
                TransportList res = FastJsonUtils.getDataList(response, TransportList.class);
                setData(res);
            } catch (Exception e) {
                // Parse errors, including the ArrayList casts in setData, are logged only and
                // leave page unchanged.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList res) {
        if(res.isSuccess()){
            // Commits the page only on success; a failed load-more keeps the old page so it is
            // asked for again.
            page = loadingPage;
            if(page==1){
                isNull( res.res);
            }
            if(adapter==null){
                data= (ArrayList<TransportBean>) res.res;
                adapter=new DczcListAdapter(context,data,"多次装车",myClick);
                listview.setAdapter(adapter);
            }else{
                if(page==1){
                    data= (ArrayList<TransportBean>) res.res;
                    adapter.replaceAll(data);
                }else{
                    // An empty later page changes nothing and skips the redraw.
                    if(res.res.size()!=0){
                        data.addAll(res.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: page 4 with res.pages 4 turns load-more off; with pages 5 it stays on.
            if(page>=res.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false,true);
            }
        }
    }
    @Override
    protected void request() {
        // The first page loads when the base class asks for data, besides pulls, searches and tab
        // events.
        reloadFirstPage();
    }
    /**
     * page is the last page received and loadingPage the last page asked for.
     */
    private int page=1;
    private int loadingPage=1;
    /**
     * request refresh data
     */
    private void reloadFirstPage() {
        page=1;
        loadingPage=1;
        // Switches load-more back on so a list that had reached its end can page again after the
        // reload.
        listview.loadMoreFinish(false,true);
        get(0,AppConst.XSTHTZDLISTXSTHTZDSFORDCXC, requestMap,page);
    }

    /**
     * request load more data
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0,AppConst.XSTHTZDLISTXSTHTZDSFORDCXC, requestMap,loadingPage);
    }
    View.OnClickListener myClick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(NoDoubleClick.isNoFast()){
                switch (v.getId()){
                case R.id.dczc_confirm:
                    // The row's bean is read from the tag the adapter keeps under
                    // R.id.dczc_confirm.
                    TransportBean cBean= (TransportBean) v.getTag(R.id.dczc_confirm);
                    Intent intent=new Intent(context, ChooseDczcActivity.class);
                    // The bean goes in as an intent extra, so TransportBean must be Serializable
                    // or Parcelable for this call.
                    intent.putExtra("bean", cBean);
                    startActivity(intent);
                    break;

                }
            }
        }
    };

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // A requested page that setData did not commit leaves the two counters apart; load-more is
        // switched back on so the user can retry.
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
