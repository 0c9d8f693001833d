/*
 * Shows a paged, searchable list of records fetched with issh "0", where each row can be deleted
 * after a confirmation or opened in AddFaPiao for editing, and list_button opens AddFaPiao empty.
 * Pull-to-refresh, search, a TabFirstEvent and a successful delete all call reload, which requests
 * page 1; loadMore asks for the next page. The page being requested is held in loadingPage and
 * copied into page only when setData gets a successful response. onFinish compares the two to
 * re-enable load-more after a failed request. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao.adapter.XinZengFaPiaoAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class XinZengFaPiaoDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private XinZengFaPiaoAdapter adapter;
    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread, so the reload can touch
     * the list view directly.
     */
    public void onEventMainThread(TabFirstEvent event) {//刷新
       reload();
    }

    View.OnClickListener myClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(NoDoubleClick.isNoFast()){
                Intent intent;
                switch (v.getId()){
                    case R.id.fapiao_button:
                        // The adapter stores the row map as a tag under the R.id.fapiao_button
                        // key. It is final so the confirm callback can capture it.
                        final Map<String,Object> dMap=(Map<String, Object>) v.getTag(R.id.fapiao_button);
                        PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String,Object> map=new HashMap<>();
                                map.put("id",dMap.get("id"));
                                // Request code 1 sends the response to the delete branch of
                                // onSuccess. Only the row's id is sent.
                                postAES(1, AppConst.CWFPGLKPGLDELDATA, map);
                            }
                        });
                        break;
                    case R.id.fapiao_sbutton:
                        Map<String,Object> bean=(Map<String, Object>) v.getTag(R.id.fapiao_sbutton);
                        intent=new Intent(context,AddFaPiao.class);
                        // The extra needs a Serializable, so the row map is cast. The cast
                        // succeeds only if the map's runtime class implements Serializable.
                        intent.putExtra("bean", (Serializable) bean);
                        startActivity(intent);
                        break;
                }
            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // These filters go with every request from reload and loadMore. XinZengFaPiaoYiShen sends
        // issh "1" with the same sort, newest cjsj first.
        requestMap.put("issh","0");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // The inner list view is checked, so a pull starts a refresh only when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,listview.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reload();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = view.findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The search text stays in requestMap for every later reload and loadMore until
                // the next search replaces it.
                requestMap.put("khmcName",str);
                reload();
            }
        });
        view.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent=new Intent(context,AddFaPiao.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Code 0 parses a list page. A parse failure is only printed, so the list and page stay as
        // they were.
        switch (requestCode){
            case 0:
                try {
                    MapBeanList dataBean= FastJsonUtils.getRuleList(result, MapBeanList.class);
                    setData(dataBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        switch (requestCode){
            case 1:
                // Code 1 is a delete. The list reloads only when the response code is 200, and any
                // other code is ignored silently.
                int code=FastJsonUtils.getJsonCode(result);
                if(code==200){
                    ToastUtil.s(context,"删除成功");
                    reload();
                }
                break;
        }
    }

    private void setData(MapBeanList dataBean) {
        if(dataBean.isSuccess()){
            // This commits the requested page. For example, page 2 with loadingPage 3 becomes page
            // 3 here.
            page = loadingPage;
            if(page==1) {
                isNull(dataBean.res);
            }
            if(adapter==null){
                // The adapter keeps the response list itself, so later data.addAll appends are
                // visible to it. A new page 1 swaps both references to the fresh list.
                data=(ArrayList<Map<String, Object>>) dataBean.res;
                adapter=new XinZengFaPiaoAdapter(context,data,"待审",myClick);
                listview.setAdapter(adapter);
            }else{
                if(page==1){
                    data=(ArrayList<Map<String, Object>>) dataBean.res;
                    adapter.replaceAll(data);
                }else if(dataBean.res.size()!=0){
                    data.addAll((Collection<? extends Map<String, Object>>) dataBean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // If pages is 3 and page reaches 3, load-more is turned off. Below that it stays on.
            if (page>= dataBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        reload();
    }

    private int page=1;
    private int loadingPage=1;
    private void reload(){
        page=1;
        loadingPage=1;
        // This clears any earlier "no more" state before page 1 is fetched again.
        listview.loadMoreFinish(false,true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS,requestMap,page);
    }
    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // After a failed loadMore, page stays 2 while loadingPage is 3. Load-more is then
        // re-enabled so the user can retry. After a success the two are equal and setData's
        // setting stands.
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
