/*
 * Lists contract goods rows page by page from one endpoint, lets the user filter them by contract
 * number, and attaches a chosen row to the loading order passed in as the "bean" extra.
 * Pull-to-refresh, search and the base class's request hook all restart at page one, while
 * load-more asks for the page after the last one received. Two counters, page and loadingPage,
 * hold the paging state shared by the load methods, onSuccess and onFinish, so a failed load-more
 * leaves page unchanged and can be retried. Request id 0 returns list pages and id 1 is the save,
 * which closes the screen once the reply code is 200.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter.ShuiYunHtAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoYunChooseHtActivity extends BaseHttpActivity {
    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private Map<String, Object> fBean;
    
    private ArrayList<Map<String, Object>> data;
    private ShuiYunHtAdapter adapter;
    
    /**
     * Row button handler handed to the adapter; each row's map is read from the view tag stored
     * under the same id as the button.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NoDoubleClick.isNoFast()) return;
            switch (v.getId()) {
                case R.id.shuiyun_hw_choose://确定
                    final Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.shuiyun_hw_choose);
                    OutTransportUtils.showEditChuanMing(context, bean, new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // The tagged row map itself receives the parent order id as zcdId and
                            // a copy of its own id as hwid, so the posted body is the row plus
                            // these two keys.
                            bean.put("zcdId", fBean.get("id"));
                            bean.put("hwid", bean.get("id"));
                            postAES(1, AppConst.CGHYZCDHWSAVEDATA,bean);
                        }
                    });
                    
                    break;
            }
        }
    };
    
    @Override
    protected void request() {
        loadFirstPage();
    }
    
    @Override
    protected void initView() {
        setTitleStr("合同货物信息");
        data = new ArrayList<>();
        // The parent order map must be present, because its id is read when a row is confirmed.
        fBean= (Map<String, Object>) getIntent().getSerializableExtra("bean");
        
        // Fixed filters plus newest-first sorting on cjsj; the search box later adds or overwrites
        // cghtbh in this same map, so a search term stays in force across refreshes and load-more
        // pages.
        requestMap=new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("isht", "1");
        requestMap.put("ysfs", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // A new search term invalidates the pages already loaded, so the list restarts at
                // page one.
                requestMap.put("cghtbh", str);
                loadFirstPage();
            }
        });
        
    }
    
    @Override
    protected void onSuccess(int id, String result) {
        if (id == 0) {
            try {
                MapBeanList mapBeanList = FastJsonUtils.getRuleList(result, MapBeanList.class);
                if (mapBeanList.isSuccess()) {
                    // The requested page number is committed only after a successful reply, and
                    // before setData reads it; a failed or unparsable reply leaves page as it was.
                    page = loadingPage;
                    setData(mapBeanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The save counts only on code 200; any other code keeps the screen open.
        if(id ==1){
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "保存成功！");
                finish();
            }
        }
    }
    
    //加页数据专用
    private void setData(MapBeanList mapBeanList) {
        // Only a first page goes to the base isNull check, so an empty later page does not trigger
        // it.
        if (page == 1) {
            isNull(mapBeanList.res);
        }
        // The first successful reply creates the adapter with the returned list; after that, a
        // first page replaces the contents and any later page is appended.
        if (adapter == null) {
            data = (ArrayList<Map<String, Object>>) mapBeanList.res;
            adapter = new ShuiYunHtAdapter(context, data, myClick);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {//第一次加载
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter.replaceAll(data);
            } else {//新增
                // An empty later page appends nothing and skips the redraw.
                if (mapBeanList.res.size() != 0) {
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Load-more stays on while fewer pages are loaded than the server reports; with pages = 3,
        // page 2 keeps it on and page 3 turns it off.
        if (page >= mapBeanList.pages) {//pages是总页数  page是当前界面
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }
    
    private int page = 1;
    private int loadingPage = 1;
    
    /**
     * 第一次加载
     */
    private void loadFirstPage() {
        // Both counters reset together so the reply to this request is recognised as page one.
        page = 1;
        loadingPage = 1;
        // Turns load-more back on, since an earlier last page may have switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTLISTHWFORSYZCD, requestMap, page);
    }
    
    /**
     * 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTLISTHWFORSYZCD, requestMap, loadingPage);
    }
    
    /**
     * 完成刷新
     */
    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A mismatch means the page in loadingPage never arrived, for example page = 2 and
        // loadingPage = 3 after a failed load-more; load-more is switched back on and the next
        // attempt asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
