/*
 * Shows a paged, searchable list of map rows from QUERYLAOBAOBYSTAFFID (request code 0) and lets
 * the user change a row's size, saved through LABOURPHONESAVESIZE (request code 1). request(),
 * TabFirstEvent, pull-to-refresh and search all reload through reloadFirstPage; reaching the end
 * of the list calls loadMore. page holds the last page applied and loadingPage the page last
 * requested, so setData commits a page only on a successful reply. A size change runs myClick,
 * then openDicActivity, then the DictionaryEvent handler, a confirm popup and the save request,
 * after which the list reloads.
 */
package com.example.ylInside.main.mine.wodelaobao;

import android.os.Handler;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.main.mine.wodelaobao.adapter.WoDeLaoBaoAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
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

public class WoDeLaoBaoFragment extends BaseHttpFragment {
    private PTRListView listview;
    private WoDeLaoBaoAdapter adapter;
    private HashMap<String, Object> requestMap;
    /**
     * Row whose size button was tapped last. myClick sets it, and the later DictionaryEvent
     * confirmation reads its lpId, so it must still hold that row when the picker returns.
     */
    private Map<String, Object> sBean;
    private ArrayList<Map<String, Object>> data;
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    //修改尺码
                    case R.id.wdlb_change:
                        // The row map is read from the button's tag stored under the key
                        // R.id.wdlb_change, so the code that binds the button must set that keyed
                        // tag.
                        sBean = (Map<String, Object>) v.getTag(R.id.wdlb_change);
                        DicMapBean cmDic = new DicMapBean(AppConst.GETDICITEMBYDICID);
                        // The row's units value chooses which dictionary's items are offered. The
                        // result returns as a DictionaryEvent whose type is "chima", the same
                        // string passed on the next line.
                        cmDic.dicMap.put("dicId", sBean.get("units"));
                        ((BaseHttpActivity) context).openDicActivity("尺码", "chima", "itemValue", cmDic);
                        break;
                }
            }
        }
    };
    /**
     * The two counters differ only between a loadMore call and a successful reply for that page.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            MapBeanList bean;
            bean = null;
            try {
                bean = FastJsonUtils.getRuleList(response, MapBeanList.class);
                // Any exception from parsing or from setData is caught and only logged, which
                // leaves the list unchanged.
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Only a JSON code of 200 counts as success; the whole list then reloads from page 1
            // to show the new size.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The requested page is committed only now that its data has arrived. Example: page is
            // 2 and loadMore asks for 3; on success page becomes 3.
            page = loadingPage;
            // Only first-page results go to isNull; an empty later page is not treated as an empty
            // list.
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // On the first result the adapter is built around this list object.
                data = (ArrayList) bean.res;
                adapter = new WoDeLaoBaoAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) bean.res;
                    // A new first page, from a refresh, a search or a save, replaces every row.
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing; otherwise its rows are appended in
                    // place and the adapter is notified.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // bean.pages is compared as the total page count. Example: with pages = 3, reaching
            // page 2 keeps load-more open (false, true), and reaching page 3 closes it (false,
            // false).
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void initView(View inflate) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        listview = inflate.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View view) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), view);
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

        SearchLayout sl = inflate.findViewById(R.id.search_layout);
        sl.toSearch(context, "请输入劳保名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The keyword stays in requestMap, so later refreshes and loadMore calls keep the
                // same filter until another search overwrites it.
                requestMap.put("lpName", key);
                reloadFirstPage();
            }
        });

    }

    public void onEventMainThread(final DictionaryEvent event) {
        // Events with no type or an empty selection are dropped; of the rest, only the first
        // selected item is used.
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) {
            return;
        }
        // The popup runs 160 ms after the event arrives, through a Handler on the main thread
        // where this handler is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Events of any other type are ignored here.
                if (event.type.equals("chima")) {
                    final DictionaryBean cmDicBean = event.dicList.get(0);
                    PopUtils.showPop(context, "您所选的尺码为" + cmDicBean.itemValue, new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> savemap = new HashMap<String, Object>();
                            savemap.put("size", cmDicBean.id);
                            // Sends the chosen item's id as size together with the lpId of the
                            // tapped row; the reply comes back as request code 1.
                            savemap.put("lpId", sBean.get("lpId"));
                            get(1, AppConst.LABOURPHONESAVESIZE, savemap);
                        }
                    });
                }
            }
        }, 160);
    }

    /**
     * Resetting both counters makes the next successful reply count as page 1, so setData replaces
     * the rows instead of appending. Load-more is reopened in case the last page had closed it.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.QUERYLAOBAOBYSTAFFID, requestMap, page);
    }

    /**
     * Requests the page after the last one applied. Example: page is 2, so page 3 is requested; if
     * that fails, page stays 2 and the next loadMore asks for 3 again.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.QUERYLAOBAOBYSTAFFID, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A failed or unsuccessful load-more leaves page behind loadingPage, so load-more is
        // reopened for a retry. After a success the two counters match and setData's own load-more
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
