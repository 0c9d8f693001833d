/*
 * Shows a paged list of loading orders that have already been received (flag 1, isJz 1, newest
 * zcsj first), with pull-to-refresh, load-more and a full reload when a TabSecondEvent arrives.
 * page holds the last page that actually arrived and loadingPage holds the page just requested.
 * setData copies loadingPage into page only on a successful reply, and onFinish uses any
 * difference between the two to allow a retry. The EventBus registration in initView is matched by
 * unregister in onDestroy.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter.JieZhanListAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

public class JieZhanYiChuLi extends BaseHttpFragment{
    private int page = 1; // 已加载的页码
    private int loadingPage = 1;
    private PTRListView listview; // 列表
    private ArrayList<Map<String, Object>> data; // 列表数据源
    private JieZhanListAdapter adapter;
    private HashMap<String, Object> requestMap;


    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","1");
        requestMap.put("isJz","1");
        requestMap.put("sortKey","zcsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View headerV) {
                return PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, listview.getListView(), headerV);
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
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int request, String data) {
        if (request == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(data, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1)
                isNull(bean.res);
            if (adapter == null) {
                data=(ArrayList<Map<String, Object>>) bean.res;
                // The adapter is built once, on the first successful reply. The menu bean comes
                // from the host activity, so the fragment must sit inside a BaseHttpActivity or
                // this cast throws.
                adapter = new JieZhanListAdapter(context, data, "已审", ((BaseHttpActivity)context).getMenuBean(),new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.hyjz_content:
                                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
                                Intent i = new Intent(context, JieZhanHwContent.class);
                                i.putExtra("bean", (Serializable) bean);
                                startActivity(i);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            }else {
                // Page 1 replaces the rows and later pages are appended. An empty later page
                // changes nothing.
                if(page==1){
                    data= (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                }else if(bean.res.size() != 0){
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
           // With pages 3, a reply for page 2 leaves load-more on, and the reply for page 3 turns
           // it off because 3 >= 3.
           if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
       }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns load-more back on before fetching, since an earlier last page may have turned it
        // off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int request) {
        super.onFinish(request);
        listview.refreshComplete();
        // If loadMore asked for page 3 while page was 2 and the request failed, page stays 2.
        // Load-more is turned back on here, and the next attempt asks for page 3 again.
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
