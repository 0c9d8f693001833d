/*
 * Lists delivery notices with shStatus 1 that were entered by the current user, in the same paged,
 * plate-searchable form as the first tab, and lets a row fetch its electronic weigh bill. List
 * requests use code 0 against SHTZDLISTSHTZDSH and pass through loadFirstPage, loadMore, setData
 * and onFinish, with page and loadingPage tracking shown versus requested pages. A row's dzbd
 * button sends code 1 to CGJLBDGETBDBYSHTZD with the notice number, and onSuccess opens the first
 * returned image or shows a toast. request() is empty, so loading starts from TabSecondEvent,
 * pull-to-refresh or a search.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter.FeiGangTongZhiDanAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

public class FeiGangYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private int page = 1;
    private int loadingPage = 1;
    private FeiGangTongZhiDanAdapter adapter;

    /**
     * EventBus delivers this on the main thread when the activity switches to this tab; it is how
     * this fragment's list normally first loads.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy; without this registration the tab would
        // not load when it is selected.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("isglht", "1");
        requestMap.put("shStatus", "1");
        requestMap.put("sortKey", "fhsj");
        requestMap.put("sortOrder", "desc");
        requestMap.put("lrrId", SharedPreferencesUtil.getString("userId"));
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout search = view.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The plate filter stays in requestMap across paging and refresh until a new
                // search replaces it.
                requestMap.put("zcphm", text);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int code, String json) {

        if (code == 0) {
            try {
                setData(FastJsonUtils.getRuleList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 is the weigh bill lookup: an empty result shows a toast, and otherwise only the
        // first item's dzbd URL is opened.
        if (code == 1) {
            try {
                TransportList bean = FastJsonUtils.getList(json, TransportList.class);
                if (bean.isSuccess()) {
                    if (bean.res.size() == 0) {
                        ToastUtil.s(context, "暂无电子磅单");
                    } else {
                        PhotoDownloadView.openByUrl(context, bean.res.get(0).dzbd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // page is committed only after success; for example, with page 1, a successful request
            // for 2 sets page 2.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList) bean.res;
                // The adapter receives myClick, which reacts only to the dzbd button.
                adapter = new FeiGangTongZhiDanAdapter(context, data, "已审", myClick);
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
            // With bean.pages 2, receiving page 2 turns load-more off.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Left empty, so nothing loads here until TabSecondEvent, pull-to-refresh or a search calls
     * loadFirstPage.
     */
    @Override
    protected void request() {
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more stays on while page 1 loads; setData then sets it from bean.pages.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // A failed page leaves page behind loadingPage, so load-more reopens and the same page is
        // requested again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.songhuodan_dzbd) {
                // The row map comes from the tag stored under the dzbd button's id, and its shtzdh
                // is the only lookup parameter.
                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.songhuodan_dzbd);
                HashMap<String, Object> map = new HashMap<>();
                map.put("shtzdh", bean.get("shtzdh"));
                get(1, AppConst.CGJLBDGETBDBYSHTZD, map);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
