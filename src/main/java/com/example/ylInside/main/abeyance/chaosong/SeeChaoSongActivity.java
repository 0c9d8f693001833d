/*
 * Lists paged entries for one task id taken from the starting intent, in a pull-to-refresh list.
 * The refresh and load-more handlers call loadData and loadMore, which send request code 0 with
 * requestMap. onSuccess parses the reply and setData fills or extends the adapter. page holds the
 * page that was applied and loadingPage the one requested, and onFinish compares them to restore
 * load-more after a page request that did not succeed.
 */
package com.example.ylInside.main.abeyance.chaosong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.SeeChaoSongRenAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeeChaoSongActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<Map<String,Object>> data;
    private SeeChaoSongRenAdapter adapter;
    private HashMap<String,Object> requestMap;
    /**
     * Updated only in setData on success, and reset to 1 by loadData.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void initView() {
        setTitleStr("抄送人");
        // The starting intent must carry a Serializable HashMap under "bean", and its "jsStr"
        // entry becomes the taskId sent with every request.
        HashMap map = (HashMap) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("taskId", map.get("jsStr"));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only a list scrolled to its top lets the pull-down start.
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
    }

    @Override
    protected void onSuccess(int requestCode, String s) {
        // Parse errors are printed and swallowed, so the list keeps its rows and the paging
        // counters keep their values.
        if(requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(s, MapBeanList.class);
                setData(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if(bean.isSuccess()){
            // Page advances only here, so a reply where isSuccess is false counts as a failed
            // request.
            page = loadingPage;
            if(page == 1){
                isNull(bean.res);
            }
            // The first successful reply creates the adapter around the received list, later first
            // pages swap their rows in, and further pages are appended.
            if(adapter == null){
                this.data = (ArrayList) bean.res;
                adapter = new SeeChaoSongRenAdapter(context, data);
                listview.setAdapter(adapter);
            }else {
                if(page == 1){
                    this.data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                }else {
                    // An empty page leaves the rows alone, but page still advances.
                    if(bean.res.size() != 0){
                        this.data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with pages 2, once page 2 arrives 2 >= 2 and load-more is turned off. Below
            // that it stays available.
            if(page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData(){
        page = 1;
        loadingPage = 1;
        // Load-more is enabled before the reload, since reaching the last page in an earlier run
        // turned it off.
        listview.loadMoreFinish(false, true);
        get(0, Const.getWorkFlowUrl(), AppConst.ACTCOPYUSERLISTDATAS, requestMap, page);
    }

    private void loadMore(){
        // The counter goes up only once the requested page has loaded, so a failed load is
        // retried at the same page.
        loadingPage = page + 1;
        get(0, Const.getWorkFlowUrl(), AppConst.ACTCOPYUSERLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // The counters still differ only if the load-more did not apply, and load-more is restored
        // so the user can pull again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
