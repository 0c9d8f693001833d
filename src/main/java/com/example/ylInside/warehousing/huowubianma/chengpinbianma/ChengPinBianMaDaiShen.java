/*
 * Shows a paged list with pull-to-refresh and search, fetched with request code 0 from
 * AppConst.SYSDICTIONARYTEMPLISTDATAS using requestMap (flag "0", type "2"). Each row has a delete
 * button, which asks for confirmation in a popup and then posts with request code 1, and an edit
 * button, which opens AddChengPinBianMa with the row's map. The list button opens the same screen
 * empty. reloadFirstPage, loadMore, setData and onFinish share page and loadingPage to keep the
 * load-more footer in step with what arrived. A TabFirstEvent on the bus also reloads page 1.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinbianma;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.adapter.YuanLiaoBianMaAdapter;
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
import java.util.HashMap;
import java.util.Map;

public class ChengPinBianMaDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private YuanLiaoBianMaAdapter adapter;
    /**
     * Rows in the list; each page-1 response replaces them and later pages are appended.
     */
    private ArrayList<Map<String, Object>> data;
    /**
     * Sent with every list call. The fixed keys from initView stay, and a search term under
     * "ggxhm" stays for later pages and refreshes until another search replaces it.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }
    /**
     * EventBus calls this on the main thread for each TabFirstEvent posted while this fragment is
     * registered, for example when ChengPinShenHeActivity selects its "daishen" tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }
    @Override
    protected void initView(View v) {
        // Paired with unregister in onDestroy, so events arrive only between view creation and
        // destruction.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","0");
        requestMap.put("type", "2");
        requestMap.put("sortKey", "cjsj");//排序字段
        requestMap.put("sortOrder", "desc");//desc降序

        listview = v.findViewById(R.id.list_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // The pull gesture starts a refresh only when the inner list is scrolled to its
                // top, so a drag inside a scrolled list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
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
        SearchLayout searchLayout = v.findViewById(R.id.list_search);
        searchLayout.toSearch(context, "请输入货物编码", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // Restarts at page 1 so rows loaded under the old filter are not mixed with the
                // new ones.
                requestMap.put("ggxhm", search);
                reloadFirstPage();
            }
        } );
        // Opens AddChengPinBianMa with no extra, unlike the row edit button, which passes the row
        // under "bean".
        v.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent( context, AddChengPinBianMa.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void request() {
        reloadFirstPage();
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
        // Request code 0 is the list query. A parse failure is only logged, so page stays behind
        // loadingPage and onFinish reopens load-more.
        if (requestCode==0){
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (requestCode==1){
            // Request code 1 is the delete from myClick. Only a JSON code of 200 shows the toast
            // and reloads page 1 so the removed row disappears.
            if (FastJsonUtils.getJsonCode(result)==200){
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }
    private void setData(MapBeanList mapBeanList) {
        // Only a successful response moves page up to the requested loadingPage. Otherwise page
        // stays behind, and onFinish relies on that gap.
        if (mapBeanList.isSuccess()) {
            page = loadingPage;
            if (page==1){
                isNull(mapBeanList.res);
            }
            // The first response creates the adapter, passing myClick so the row buttons call back
            // here. Later responses reuse it.
            if (adapter==null){
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new YuanLiaoBianMaAdapter(context,data,"新增","成品",myClick);
                listview.setAdapter(adapter);
            }else {
                // A page-1 response (refresh or new search) replaces all rows. A later page is
                // appended, and an empty later page changes nothing.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else if (mapBeanList.res.size() != 0) {
                    //直接追加数据
                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }

            // loadMoreFinish(emptyResult, hasMore). With pages = 3, reaching page 3 turns
            // load-more off, while page 2 leaves it on.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    /**
     * Current page number, starting at 1. It advances once a load-more page arrives, so it always
     * names the last page shown.
     */
    private int page = 1;
    /**
     * Page asked for by the latest list call.
     */
    private int loadingPage = 1;
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more at once, since an earlier last page may have closed it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // For example, with page = 2 this asks for page 3.
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-refresh header after any request code, delete included.
        listview.refreshComplete();
        // If a load-more response was never applied, page is one behind loadingPage. For example,
        // with page 2 and loadingPage 3, the footer reopens and the next loadMore asks for page 3
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Shared by every row through the adapter. Each button carries its row's map as a tag keyed by
     * its own id.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.hwbm_button:
                        final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hwbm_button);
                        PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                // Only the row's id is sent. The reply returns to onSuccess under
                                // request code 1.
                                map.put("id",dBean.get("id"));
                                postAES(1, AppConst.SYSDICTIONARYTEMPDELDATA,map);
                            }
                        });
                        break;
                    case R.id.hwbm_sbutton:
                        Map<String, Object> sBean = (Map<String, Object>) v.getTag(R.id.hwbm_sbutton);
                        Intent intent = new Intent( context, AddChengPinBianMa.class);
                        intent.putExtra("bean", (Serializable) sBean);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
