/*
 * Lists inspection tasks in pages, filtered by a status tab and an optional task-name search. The
 * tab bar and search box write their filters into the shared requestMap. Each filter change, as
 * well as pull-to-refresh and onResume, goes through reloadFirstPage, and scrolling to the end
 * calls loadMore. Both send request code 0 to SAFECHECKTASKLISTDATAS against the safe base URL,
 * and onSuccess passes the parsed page to setData. page and loadingPage track the last applied and
 * the last requested page, and onFinish re-enables load-more when they differ.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter.PaiChaRenWuAdapter;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class PaiChaRenWuActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<PaiChaRenWuBean> data;
    private PaiChaRenWuAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;
    /**
     * Kept as a field so that a tab change can clear the search text.
     */
    private SearchLayout searchLayout;

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                PaiChaRenWuList lsit = FastJsonUtils.getDataList(result, PaiChaRenWuList.class);
                if (lsit.isSuccess()) {
                    // page advances only when the reply is marked successful, keeping it in step
                    // with what the list shows.
                    page = loadingPage;
                    setData((ArrayList<PaiChaRenWuBean>) lsit.res, lsit.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<PaiChaRenWuBean> result, int pages) {
        if (page == 1) {
            isNull(result);
        }
        // The first successful reply creates the adapter over the returned list; later page-1
        // replies replace its contents, and later pages append to it when non-empty.
        if (adapter == null) {
            data = result;
            adapter = new PaiChaRenWuAdapter(context, data);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = result;
                adapter.replaceAll(data);
            } else {
                if (result.size() != 0) {
                    data.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // For example, with pages = 4, load-more is turned off after page 4 and stays on after
        // pages 1 to 3.
        if (page >= pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The task list is reloaded every time the screen becomes visible, which also provides the
        // first load.
        reloadFirstPage();
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        // The title comes from the menu entry that opened this screen.
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        listview = findViewById(R.id.tab_list);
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

        searchLayout = findViewById(R.id.tab_search);

        searchLayout.toSearch(context, "请输入任务名称", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                // The task-name filter stays in requestMap for refreshes and later pages until
                // another search or a tab change replaces it.
                requestMap.put("pcjhName", searchStr);
                reloadFirstPage();
            }
        });

        initTab();
    }

    private void initTab() {
        MyTabLayout layout = findViewById(R.id.tab_head);
        ArrayList<TabBean> tabBeen = new ArrayList<>();
        // Each tab's first string is the path sent as the result filter; the second string is the
        // label shown.
        tabBeen.add(new TabBean("0", "未排查"));
        tabBeen.add(new TabBean("8", "已排查"));
        tabBeen.add(new TabBean("5", "已超时"));
        // The first-select callback only records the initial tab's result value, without
        // reloading; the request that uses it is the one made from onResume.
        layout.setTab(tabBeen, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                requestMap.put("result", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // Only the "8" tab adds pcrId, set to the userId stored in shared preferences;
                // selecting any other tab removes it so it does not carry over.
                if (path.equals("8")) {
                    requestMap.put("pcrId", SharedPreferencesUtil.getString("userId"));
                } else {
                    requestMap.remove("pcrId");
                }
                // The new result value is put in place before the box is cleared below, so the
                // reload that clearing triggers already uses it.
                requestMap.put("result", path);
                // Clearing the box goes through the search watcher, which empties pcjhName and
                // reloads the list.
                searchLayout.setSearchText("");
                KeyBordsUtils.hintKeyBoard(context);
            }
        });
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Unlike the other list screens here, this request passes the base URL from
        // Const.getSafeUrl() explicitly.
        listview.loadMoreFinish(false, true);
        get(0, Const.getSafeUrl(), AppConst.SAFECHECKTASKLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        loadingPage = page + 1;
        get(0, Const.getSafeUrl(), AppConst.SAFECHECKTASKLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A requested page that was never applied leaves load-more enabled again, so the user can
        // retry by scrolling.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_search_list_layout;
    }

}
