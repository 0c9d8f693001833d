/*
 * Shows a searchable, paged list of records and lets the user submit a reason for a chosen row.
 * The list comes from a GET with request code 0, and its parameters live in requestMap.
 * Pull-to-refresh, search and a successful submission restart at page 1 through load(), and
 * scrolling to the end calls loadMore(). Each page arrives in setData, which builds, replaces or
 * extends the adapter's list. A row's button opens a reason dialog and posts the row map with
 * request code 1. The fields page and loadingPage track which page is shown and which is being
 * fetched, and the finish handler reads both.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiHeTongAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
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

public class AddNewShenQing extends BaseHttpActivity {
    @Override
    protected void onSuccess(int what, String josn) {
        // Request code 0 carries a list page. The whole parse and setData run inside the try, so a
        // malformed body or a failing cast in setData is only printed, and the list stays as it
        // was.
        if (what == 0) {//合同列表
            try {
                MapBeanList list = FastJsonUtils.getRuleList(josn, MapBeanList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {//提交加急申请
            // Only a JSON code of 200 counts as success. Any other code gets no message and no
            // reload here.
            if (FastJsonUtils.getJsonCode(josn) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                // The list restarts at page 1 so it matches the server after the submission.
                load();
            }
        }

    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // page takes the requested number only when a page has actually arrived. That is what
            // lets onFinish tell a failed request apart from a completed one.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                // On the first response, data points at the response list itself and the adapter
                // is built on it. Later appends to data therefore show up in the adapter after
                // notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new JiaJiHeTongAdapter(context, data, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.jiaji_xzht) {
                            // The tag holds the row's map. This same object later gets jjyy and
                            // xsXshtId added and is posted whole, so every other key in the row
                            // goes along with it.
                            final HashMap map = (HashMap) v.getTag(R.id.jiaji_xzht);
                            View view = LayoutInflater.from(context).inflate(R.layout.jiaji_reason_layout, null);
                            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                                    .setCancelable(true).setView(view).show();
                            ((ContentItem) view.findViewById(R.id.jiaji_htbh)).setContent(map.get("xshtbh"));
                            ((ContentItem) view.findViewById(R.id.jiaji_khmc)).setContent(map.get("khmcName"));
                            ((ContentItem) view.findViewById(R.id.jiaji_hwmc)).setContent(map.get("hwmcm"));
                            final EditText reason = view.findViewById(R.id.jiaji_reason);
                            reason.requestFocus();
                            view.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
                                @Override
                                protected void onNoFastClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
                                @Override
                                protected void onNoFastClick(View v) {
                                    // An empty or whitespace-only reason shows a toast and
                                    // returns. The dialog stays open and nothing is sent.
                                    if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                                        ToastUtil.s(context, "请输入加急原因");
                                        return;
                                    }
                                    dialog.dismiss();
                                    map.put("jjyy", reason.getText().toString().trim());
                                    // The row's id is copied under the key xsXshtId. The trimmed
                                    // reason is stored under jjyy just above.
                                    map.put("xsXshtId", map.get("id"));
                                    postAES(1, AppConst.XSXSHTSCJJSAVEDATA, map);
                                }
                            });
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else if (page == 1) {
                // A page-1 result after the adapter exists comes from a refresh, a search or a
                // reload after submitting. It replaces all rows rather than appending.
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page adds nothing, but it still reaches the pages check below.
                if(list.res.size()!=0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // More pages remain only while page is below list.pages. For example, with pages = 3,
            // pages 1 and 2 keep load-more on, and page 3 switches it off.
            if (page >= list.pages) {
                //没有更多数据
                listView.loadMoreFinish(false, false);
            } else {
                //有更多数据
                listView.loadMoreFinish(false, true);
            }

        }
    }

    @Override
    protected void request() {
        load();
    }

    /**
     * page is the last page applied by setData. loadingPage is the page most recently requested.
     */
    private int page;
    private int loadingPage;

    public void load() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before fetching, so a "no more data" state from an earlier
        // search does not carry over.
        listView.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestMap, page);
    }

    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTLISTXSXSHTS, requestMap, loadingPage);
    }

    private PTRListView listView;
    private ArrayList<Map<String, Object>> data;
    private JiaJiHeTongAdapter adapter;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("合同信息");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These filter and sort keys go with every list request. Searches add to this same map.
        requestMap.put("flag", "1");
        requestMap.put("isht", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check runs on the inner list view, so a pull starts a refresh only when that
                // list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String upData) {
                // The xshtbh value stays in requestMap, so later refreshes and load-more pages
                // keep the same search.
                requestMap.put("xshtbh", upData);
                load();
            }
        });

    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        // The two differ only when the requested page was never applied by setData. Example: page
        // 2 is shown, and loadMore sets loadingPage to 3. If that request fails, page stays 2,
        // load-more is turned back on, and the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

}
