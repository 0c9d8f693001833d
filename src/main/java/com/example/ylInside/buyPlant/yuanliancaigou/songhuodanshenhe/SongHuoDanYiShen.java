/*
 * Lists reviewed records, requested with shStatus "1" and the current user as reviewer. It uses
 * the same paging scheme as the pending tab: page, loadingPage and onFinish. onSuccess handles
 * three request tags. Tag 0 is a list page. Tag 1 looks up the electronic weighing slip for a
 * record and opens the first result's dzbd URL in PhotoDownloadView. Tag 2 revokes a review and
 * then reloads. request() sends nothing, so the list loads through TabSecondEvent, pull-to-refresh
 * or a search.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe.adapter.SongHuoDanShenHeAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoDownloadView;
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

public class SongHuoDanYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private HashMap<String,Object> requestMap;
    private SongHuoDanShenHeAdapter adapter;
    /**
     * Last page applied by setData; loadingPage is the page in flight.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String,Object>>data;
    /**
     * Posted by the host activity when the reviewed tab is selected; EventBus calls it on the main
     * thread.
     */
    public void onEventMainThread(TabSecondEvent e) {
        loadData();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("isglht","0");
        requestMap.put("isth","0");
        requestMap.put("isFlow","314347");
        // Differs from the pending tab only in status "1" and the reviewer filter added below.
        requestMap.put("shStatus","1");
        requestMap.put("sortKey","fhsj");
        requestMap.put("sortOrder","desc");
        // The user id is read once, when the view is built, and stays in every later list request.
        requestMap.put("shrId", SharedPreferencesUtil.getString("userId"));

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the inner list is at its top.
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
        SearchLayout searchLayout =(SearchLayout) view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码",new DoSearch(){
            @Override
            public void doSearch(String input) {
                // The search term remains in requestMap for later refreshes and pages.
                requestMap.put("zcphm",input);
                loadData();
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String result) {

        if (tag==0){
            try {
                // A parse failure is printed and leaves the list unchanged.
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (tag==1){
            try{
                // Parses the weighing-slip reply; any exception, including a missing field, is
                // caught below.
                TransportList list=FastJsonUtils.getList(result,TransportList.class);
                if (list.isSuccess()){
                    // An empty result shows a "no slip" toast; otherwise only the first entry's
                    // dzbd is opened.
                    if (list.res.size()==0){
                        ToastUtil.s(context,"暂无电子磅单");
                        return;
                    }
                    PhotoDownloadView.openByUrl(context,list.res.get(0).dzbd);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (tag==2){
            // Any code other than 200 is ignored silently.
            if (FastJsonUtils.getJsonCode(result)== 200){
                ToastUtil.s(context,"操作成功");
                loadData();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // The page in flight has arrived.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter==null){
                data=(ArrayList<Map<String,Object>>)list.res;
                // First successful response builds the adapter with the "已审" tag and the shared
                // click listener.
                adapter=new SongHuoDanShenHeAdapter(context,data,"已审",myClick);
                listview.setAdapter(adapter);
            }else {
                if (page == 1) {
                    // The list must be an ArrayList for the cast; a first page replaces the
                    // reference so appends go to the new list.
                    data=(ArrayList<Map<String,Object>>)list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // For example with pages=4, page 4 ends load-more and pages 1 to 3 keep it available.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadData() {
        // Reset before requesting, so the reply counts as page 1.
        page=1;
        loadingPage=1;
        // Turns load-more back on after a previous final page.
        listview.loadMoreFinish(false,true);
        getNoId(0,AppConst.SHTZDLISTSHTZDSH, requestMap,page);
    }

    /**
     * Page goes up only once that page arrives.
     */
    private void loadMore() {
        // For example page=1 requests page 2; page rises only when setData runs.
        loadingPage = page + 1;
        getNoId(0,AppConst.SHTZDLISTSHTZDSH, requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        // The refresh spinner stops whatever the outcome.
        listview.refreshComplete();
        // A failed load-more leaves page behind loadingPage, so load-more is re-enabled to retry
        // that page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    View.OnClickListener myClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int i=v.getId();
            switch (i){
                case R.id.songhuodan_dzbd:
                    // The record's PBh value is sent as shtzdh, and the reply arrives as tag 1.
                    Map bean=(Map) v.getTag(R.id.songhuodan_dzbd);
                    HashMap map=new HashMap();
                    map.put("shtzdh",bean.get("PBh"));
                    get(1,AppConst.CGJLBDGETBDBYSHTZD,map);
                    break;
                case R.id.songhuodan_button:
                    final Map sBean=(Map) v.getTag(R.id.songhuodan_button);
                    PopUtils.showPop(context, "您确定要撤审该送货通知单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // Revoking sends the record id and reviewer details but no status
                            // field; tag 2 reloads the list on success.
                            HashMap map=new HashMap();
                            map.put("id",sBean.get("id"));
                            map.put("shrId",SharedPreferencesUtil.getString("userId"));
                            map.put("shrName",SharedPreferencesUtil.getString("name"));
                            postAES(2, AppConst.UPDATEREMOVECHECK, map);
                        }
                    });
                    break;
            }
        }
    };
}
