/*
 * Shows a paged, searchable list of records for the current department, fetched with issh "0", and
 * lets the user approve an entry. List requests use request code 0 and reach setData, which builds
 * the JinChangShenHeAdapter on the first response, replaces its rows on page 1 and appends later
 * pages. An approval posts with request code 1 and reloads from page 1 when the code is 200. page
 * holds the last page applied and loadingPage the page requested, so a failed load-more leaves
 * page unchanged. A TabFirstEvent on the bus also reloads the list.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe.adapter.JinChangShenHeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class DaiShenShenQing extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String,Object>> data;
    private JinChangShenHeAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;
    /**
     * This filter is sent with every list request. A search keyword stays in it under "zcphm" for
     * later refreshes and load-mores until a new search replaces it.
     */
    private HashMap<String,Object> requestMap;

    /**
     * EventBus calls this on the main thread while the fragment is registered, from initView until
     * onDestroy.
     */
    public void onEventMainThread(TabFirstEvent event) {
        refreshList();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap=new HashMap<>();
        requestMap.put("deptId", SharedPreferencesUtil.getString("currDeptId"));
        requestMap.put("issh","0");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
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
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String keyword) {
                requestMap.put("zcphm",keyword);
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                // A parse failure is printed and dropped, so the list keeps its current rows.
                MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(requestCode==1){
            // Only a JSON code of 200 counts as success. Any other code leaves the list unchanged
            // and shows no message.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context,"操作成功！");
                refreshList();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The requested page is committed only now that its data has arrived. For example,
            // page 2 with loadingPage 3 becomes page 3 here.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new JinChangShenHeAdapter(context, data,"待审核", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if(v.getId()==R.id.jcsh_item_shenhe) {
                            // The button's tag under the jcsh_item_shenhe key is cast to a
                            // HashMap, and only its "id" is posted.
                            final HashMap shBean= (HashMap) v.getTag(R.id.jcsh_item_shenhe);
                            PopUtils.showPop(context, "您确定要审核通过该申请吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap map=new HashMap();
                                    map.put("id",shBean.get("id"));
                                    postAES(1, AppConst.ZHGLGATERECORDAUDITDATA,map);
                                }
                            });
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing on screen.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Load-more stays on only while pages remain. With pages 3, page 3 turns it off, while
            // pages 1 and 2 keep it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        refreshList();

    }

    private void refreshList() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before page 1 is fetched, because an earlier last page may
        // have turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS,requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // page still differs from loadingPage when the requested page was not applied. For
        // example, a failed request for page 3 leaves page at 2, so load-more is turned back on
        // and the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
