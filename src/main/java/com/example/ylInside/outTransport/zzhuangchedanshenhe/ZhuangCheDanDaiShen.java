/*
 * Shows the paged list of load orders awaiting review and lets the user approve one. List pages
 * are requested with requestType 0 and approvals are posted with requestType 1; onSuccess routes
 * each reply, and setData merges pages into the adapter. page and loadingPage track the shown page
 * versus the requested one, and onFinish uses the gap between them to recover from a failed page.
 * Reloads come from onResume, pull-down refresh, the TabFirstEvent the host activity posts, and a
 * successful approval.
 */
package com.example.ylInside.outTransport.zzhuangchedanshenhe;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.zzhuangchedanshenhe.adapter.ZHyshListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class ZhuangCheDanDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ZHyshListAdapter adapter;

    private ArrayList<Map<String, Object>> data;

    private HashMap<String, Object> requestMap;

    /**
     * Shared by every row: tapping the content area opens the detail screen with the row's map,
     * and tapping the approve control asks for confirmation before posting. Each view carries its
     * row map as a tag keyed by its own id.
     */
    private NoFastClickListener click =  new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            int id = v.getId();
            if (id == R.id.hyzc_content) {
                Map<String,Object> listBean = (Map<String, Object>) v.getTag(R.id.hyzc_content);
                Intent content = new Intent(context,ZhuangCheShenHeContent.class);
                content.putExtra( "bean", (Serializable) listBean);
                startActivity(content);
            } else if (id == R.id.hyzc_list_del) {
                final Map<String,Object> dBean = (Map<String, Object>) v.getTag(R.id.hyzc_list_del);
                PopUtils. showPop(context, "您确定要审核通过该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        // Approval payload: the row id, flag 1, and the reviewer id and name read
                        // from shared preferences.
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("id",dBean.get("id"));
                        map.put("flag","1");
                        map.put("shrId", SharedPreferencesUtil.getString("userId"));
                        map.put("shrName",SharedPreferencesUtil.getString("name"));
                        postAES(1,AppConst.CGHYZCDCHECKDATA,map);
                    }
                });
            }
        }
    };


    /**
     * page is the last page applied to the list and loadingPage is the one being requested; they
     * differ only while a load-more is in flight or after it has failed.
     */
    private int page = 1;
    private int loadingPage = 1;


    /**
     * EventBus calls this on the main thread when the host activity posts TabFirstEvent; it only
     * works after the registration made in initView.
     */
    public void onEventMainThread(TabFirstEvent event){
        loadData();
    }


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        // flag 0 asks for pending orders, sorted by zcsj newest first; the same map is sent with
        // every page request.
        requestMap.put("flag","0");
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the inner list is scrolled to its top.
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
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestType, String res) {
        // A malformed list reply is caught and logged, and the list is left as it was.
        if (requestType == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestType == 1) {
            // Only a reply code of 200 counts as approved; the list is then reloaded from page 1.
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context,"审核成功");

                loadData();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The requested page number is committed only once its data has arrived successfully.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            // The first reply builds the adapter on the returned list. Later page-1 replies
            // replace the contents, later pages are appended, and an empty later page changes
            // nothing.
            if (adapter == null) {
                data = (ArrayList) bean.res;
                adapter = new ZHyshListAdapter(context, data,"待审",click);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Load-more stays on while pages remain: with pages 3, applying page 2 keeps it on and
            // applying page 3 turns it off.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list on return from the detail screen after
        // an approval made there.
        loadData();
    }

    //请求数据
    private void loadData() {
        // Both counters are reset so a late load-more cannot advance page, and load-more is
        // re-enabled before page 1 is fetched.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap,loadingPage);
    }

    /**
     * Runs after each request. Example: page 1 is shown and page 2 fails. page stays 1 and
     * loadingPage is 2, so load-more is re-enabled and the next attempt asks for page 2 again.
     */
    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView so the bus stops calling this fragment.
        EventBus.getDefault().unregister(this);
    }

}
