/*
 * Shows handled purchase orders as a paged, pull-to-refresh list queried with flag "9", and opens
 * an order for editing when its flags allow it. request() is empty, so the list loads only on a
 * TabSecondEvent or a pull-down. Both paths restart at page 1 through reloadFirstPage, and
 * loadMore asks for the page after the last committed one. page and loadingPage work as a pair:
 * setData copies loadingPage into page only on a successful reply, and onFinish re-enables
 * load-more when they still differ.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.adapter.CgDingDanListAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji.CgDingDanBianJi;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 采购订单管理已办理
 */

public class DingDanYiBan extends BaseHttpFragment {




    private PTRListView listview;
    private CgDingDanListAdapter adapter;
    private HashMap<String,Object> requestMap;
    /**
     * Replaced by the first page's response list; the adapter shares this reference, so appended
     * pages show after notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> data;





    /**
     * Every row's single action comes here, and the row map is read back from the button's tag
     * keyed by its own id.
     */
    View.OnClickListener myClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()){
                switch (v.getId()){
                    case R.id.dingdan_button:
                        //编辑订单请求
                        Map bean= (Map) v.getTag(R.id.dingdan_button);
                        // String.valueOf turns a missing key into "null", which fails the equality
                        // checks below.
                        String flag=String.valueOf(bean.get("flag"));
                        String htFlag=String.valueOf(bean.get("htFlag"));
                        // Editing opens only when flag is "1" and htFlag is "0"; any other pair
                        // ignores the tap.
                        if (StringUtil.isNotEmpty(flag)&&flag.equals("1")&&StringUtil.isNotEmpty(htFlag)&&htFlag.equals("0")){
                            Intent intent=new Intent(context,CgDingDanBianJi.class);
                            intent.putExtra("bean",(Serializable)bean);
                            startActivity(intent);
                        }
                        break;

                }
            }

        }
    };

    private int page=1;
    private int loadingPage=1;

    /**
     * Posted by the host activity when the handled tab is selected; this is how the list first
     * loads.
     */
    public void onEventMainThread(TabSecondEvent event){
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data=new ArrayList<>();

        requestMap=new HashMap<>();
        // Flag "9" selects the handled orders for this endpoint; the sort is by the cjsj field,
        // newest first.
        requestMap.put("flag","9");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");

        listview=(PTRListView) view.findViewById(R.id.form_list);


        listview.setDividerHeight(0);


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
    }
    @Override
    protected void onSuccess(int what, String response) {
        if (what==0){
            try {
                MapBeanList bean= FastJsonUtils.getRuleList(response,MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*设置订单列表的值*/
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()){
            // A failed result leaves page unchanged, so onFinish sees it differ from loadingPage.
            page=loadingPage;
            if (page==1) {
                isNull(bean.res);
            }
            if (adapter==null){
                data=(ArrayList) bean.res;
                // The adapter is created on the first successful reply, with "编辑" as its button
                // label.
                adapter=new CgDingDanListAdapter(context,data, "编辑",myClick);
                listview.setAdapter(adapter);
            }else {
                if (page==1){
                    data=(ArrayList) bean.res;
                    adapter.replaceAll(data);
                }else {
                    if (bean.res.size()!=0){
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // Example: with pages = 2, page 1 keeps load-more on and page 2 turns it off.
            if (page>=bean.pages){
                listview.loadMoreFinish(false, false);
            }else {
                listview.loadMoreFinish(false, true);
            }
        }
    }



    @Override
    protected void request() {

    }

    private void reloadFirstPage()
    {
        page=1;
        loadingPage=1;
        // Re-enables loading in case the previous list had reached its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGBJDXDGETHTANDXD,requestMap,page);
    }
    private void loadMore() {
        // Only loadingPage advances; page follows when the reply succeeds, so a failure retries
        // the same page.
        loadingPage=page+1;
        getNoId(0, AppConst.CGBJDXDGETHTANDXD,requestMap,loadingPage);
    }


    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A mismatch means the requested page never committed, so load-more is turned back on.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
