/*
 * Shows pending purchase orders as a paged, pull-to-refresh list queried with flag "0", and lets
 * the user reject an order or open it for handling. List pages use request code 0 through getNoId,
 * and the reject update uses code 1 through postAES; onSuccess dispatches on that code. page holds
 * the last page shown and loadingPage the page in flight. setData copies loadingPage into page
 * only on a successful reply, so onFinish can spot a load-more that never committed and re-enable
 * loading. A TabFirstEvent, a pull-down, the initial request and a successful reject all restart
 * from page 1.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.adapter.CgDingDanListAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.CgDingDanBanLi;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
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
 * 采购订单管理待办理
 */

public class DingDanDaiBan extends BaseHttpFragment {




    private PTRListView listview;
    private CgDingDanListAdapter adapter;
    /**
     * Built once in initView with fixed filter and sort keys; the page number is passed separately
     * with each request.
     */
    private HashMap<String,Object> requestMap;
    /**
     * The first page's response list replaces this list, and the adapter holds the same reference,
     * so later pages appended here appear after notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> data;





    /**
     * Shared by every row's buttons; each button carries its row map as a tag keyed by its own id.
     * Taps are ignored whenever NoDoubleClick.isNoFast() returns false.
     */
    View.OnClickListener myClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()){
                switch (v.getId()){
                    case R.id.dingdan_button:
                        final Map btgBean= (Map) v.getTag(R.id.dingdan_button);
                        PopUtils.showPop(context, "您确定要审核不通过该订单吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String,Object> map=new HashMap<String,Object>();
                                map.put("id",btgBean.get("id"));
                                // Sends flag "2" for the order the user chose to reject; the reply
                                // arrives in onSuccess under code 1.
                                map.put("flag","2");
                                postAES(1, AppConst.CGBJDXDUPDATEFLAG,map);
                            }
                        });
                        break;
                    case R.id.dingdan_secButton:
                        Map bean= (Map) v.getTag(R.id.dingdan_secButton);
                        // The whole row map goes to the handling screen as an extra, so its
                        // runtime type must be Serializable or this cast throws.
                        Intent intent=new Intent(context,CgDingDanBanLi.class);
                        intent.putExtra("bean",(Serializable)bean);
                        startActivity(intent);
                        break;
                }
            }

        }
    };

    /**
     * Pages start at 1; reloadFirstPage resets to 1 and loadMore's page counts once it arrives.
     */
    private int page=1;
    private int loadingPage=1;

    /**
     * Posted by the host activity when the pending tab is selected. EventBus delivers it on the
     * main thread because of this method's name, so the list can be updated directly.
     */
    public void onEventMainThread(TabFirstEvent event){
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        data=new ArrayList<>();

        requestMap=new HashMap<>();
        requestMap.put("flag","0");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");

        listview=(PTRListView) view.findViewById(R.id.form_list);


        listview.setDividerHeight(0);


        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when the wrapped ListView, not the content view
                // passed in, is scrolled to its top.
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
                // A parse failure is caught and logged, and page stays as it was.
                MapBeanList bean= FastJsonUtils.getRuleList(response,MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what==1){
            // Only a 200 code shows the toast and reloads from page 1, so the list reflects the
            // update.
            if (FastJsonUtils.getJsonCode(response)==200){
                ToastUtil.s(context,"操作成功");
                reloadFirstPage();
            }
        }
    }

    /*设置订单列表的值*/
    private void setData(MapBeanList bean) {
        // A failed result leaves page unchanged, so it still differs from loadingPage after a
        // load-more.
        if (bean.isSuccess()){
            page=loadingPage;
            if (page==1) {
                // Only first pages are passed to isNull; an empty later page is not.
                isNull(bean.res);
            }
            // The adapter is created on the first successful reply, with "不通过" as its button
            // label.
            if (adapter==null){
                data=(ArrayList) bean.res;
                adapter=new CgDingDanListAdapter(context,data, "不通过",myClick);
                listview.setAdapter(adapter);
            }else {
                if (page==1){
                    data=(ArrayList) bean.res;
                    adapter.replaceAll(data);
                }else {
                    // An empty later page appends nothing; the end of the data is decided from
                    // pages below.
                    if (bean.res.size()!=0){
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // Example: with pages = 3, replies for pages 1 and 2 keep load-more enabled and page 3
            // turns it off. A first page with pages = 0 also turns it off.
            if (page>=bean.pages){
                listview.loadMoreFinish(false, false);
            }else {
                listview.loadMoreFinish(false, true);
            }
        }
    }



    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage()
    {
        // Both counters are reset, so the reply commits as page 1 and replaces the list.
        // loadMoreFinish re-enables loading in case the old list had reached its end.
        page=1;
        loadingPage=1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGBJDXDLISTDATAS,requestMap,page);
    }
    private void loadMore() {
        // Only loadingPage advances here. page moves only on success, so a failed request asks for
        // the same next page again.
        loadingPage=page+1;
        getNoId(0, AppConst.CGBJDXDLISTDATAS,requestMap,loadingPage);
    }


    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh indicator whatever the request code was.
        listview.refreshComplete();
        // After a successful list reply the counters match. A mismatch means the requested page
        // never committed, so load-more is re-enabled for another try.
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
