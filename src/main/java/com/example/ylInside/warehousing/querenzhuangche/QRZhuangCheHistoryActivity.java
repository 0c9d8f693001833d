/*
 * Shows a paged history of loading records, filtered by the stored userId as zcrId and optionally
 * by a searched plate. Pull-to-refresh and search reload page 1, and load-more asks for the next
 * page. List replies (flag 0) go through setData, which commits the page and appends to or
 * replaces the adapter data. Tapping confirm on a row stores that bean and fetches edit init data
 * (flag 1); the reply then opens a loading screen chosen from the bean's spec and zcfs. Tapping a
 * row's content opens QrzcContentActivity. ZCEditEvent from EventBus triggers a reload until
 * onDestroy unregisters.
 */
package com.example.ylInside.warehousing.querenzhuangche;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.adapter.QRZCAdapter;
import com.example.ylInside.warehousing.querenzhuangche.event.ZCEditEvent;
import com.example.ylInside.warehousing.querenzhuangche.feizhengpin.FeiZhengPinActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ZhiNengZhuangCheActivity;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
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

/**
 * 确认装车
 */

public class QRZhuangCheHistoryActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private QRZCAdapter adapter;
    /**
     * The last page that loaded successfully.
     */
    private int page = 1;
    /**
     * The page currently requested. It differs from page while a load-more is in flight or after
     * one fails.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    /**
     * The row whose confirm was tapped; kept until the flag 1 reply so the target screen can be
     * chosen.
     */
    private TransportBean cBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * EventBus delivers to methods with this name on the main thread, so the reload touches the
     * list view safely there.
     */
    public void onEventMainThread(ZCEditEvent event) {
        reloadData();
    }

    @Override
    protected void initView() {
        setTitleStr("装车历史");
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // One map is shared by every list request, so the zcrId filter and any later plate search
        // apply to reloads and load-mores alike.
        requestMap.put("zcrId", SharedPreferencesUtil.getString("userId"));
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadData();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String searchText) {
                // The plate stays in requestMap, so later refreshes and pages keep filtering by
                // it.
                requestMap.put("zcphm", searchText);
                reloadData();
            }
        });
    }

    @Override
    protected void request() {
        reloadData();
    }

    private void reloadData() {
        // Both counters are reset so setData treats the reply as page 1 and replaces the data.
        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case an earlier last page had switched it off.
        listview.loadMoreFinish(false, true);
        // Flag 0 routes the reply to setData.
        getNoId(0, AppConst.LISTTZZC, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Example: with page 2 loaded this requests page 3, and page becomes 3 only when setData
        // accepts the reply.
        getNoId(0, AppConst.LISTTZZC, requestMap, loadingPage);
    }

    @Override
    protected void onSuccess(int flag, String json) {
        if (flag == 0) {
            try {
                // Parse errors are caught and printed, leaving the list as it was.
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                setData(transportList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag == 1) {
            try {
                TransportBean input = FastJsonUtils.getDataBean(json, TransportBean.class);
                // Only a successful reply for a bean with a non-empty zcfs can open a screen.
                if (input.isSuccess() && StringUtil.isNotEmpty(cBean.zcfs)) {
                    Class targetC = null;
                    // The spec check comes first, so a FeiZhengPin spec opens FeiZhengPinActivity
                    // whatever zcfs is. Otherwise zcfs "1" opens scan loading and "2" opens smart
                    // loading, and any other value, including ZJZC "3", opens nothing.
                    if(cBean.ggxhm.equals(QRZCUtils.FeiZhengPin)){
                        targetC = FeiZhengPinActivity.class;
                    }else if (cBean.zcfs.equals(QRZCUtils.SMZC)){
                        targetC = SaoMaZhuangCheActivity.class;
                    }else if (cBean.zcfs.equals(QRZCUtils.ZNZC)){
                        targetC = ZhiNengZhuangCheActivity.class;
                    }
                    if (targetC != null && cBean != null){
                        Intent smzc = new Intent(context,targetC);
                        // The target screen gets both the tapped row's bean and the init data from
                        // this reply.
                        smzc.putExtra("bean", cBean);
                        smzc.putExtra("initBean", input);
                        startActivity(smzc);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        // A failed reply leaves page unchanged, so onFinish can see that the requested page never
        // arrived.
        if (list.isSuccess()) {
            // Commits the requested page now that its data has arrived.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first success creates the adapter over the reply list itself. Later page-1
            // replies swap that list, and later pages append only when non-empty.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QRZCAdapter(context, data, "编辑", myClick);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<TransportBean>) list.res;
                adapter.replaceAll(data);
            } else if (list.res.size() != 0) {
                data.addAll(list.res);
                adapter.notifyDataSetChanged();
            }
            // Example: with 3 pages in total, committing page 3 disables load-more, while
            // committing page 2 leaves it enabled.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Shared with the adapter; rows carry their bean as a tag keyed by the clicked view's id.
     * NoDoubleClick.isNoFast drops rapid repeat taps.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.qrzc_confirm:
                        // Stored before the request because the flag 1 reply reads cBean to choose
                        // the screen.
                        cBean = (TransportBean) v.getTag(R.id.qrzc_confirm);

                        HashMap<String, Object> map = new HashMap();
                        map.put("id", cBean.thtzdId);
                        map.put("userId", SharedPreferencesUtil.getString("userId"));
                        get(1, AppConst.INITEDITZCQR, map);

                        break;
                    // The content tag is read with the same id the row uses as its key.
                    case R.id.qrzc_content:
                        TransportBean bean = (TransportBean) v.getTag(R.id.qrzc_content);
                        Intent intent = new Intent(context, QrzcContentActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    @Override
    protected void onFinish(int flag) {
        // Runs after each request whatever the outcome; refreshComplete stops the pull-down
        // indicator.
        super.onFinish(flag);
        listview.refreshComplete();
        // Example: page 2 with loadingPage 3 means a load-more did not commit, so load-more is
        // reopened for a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
