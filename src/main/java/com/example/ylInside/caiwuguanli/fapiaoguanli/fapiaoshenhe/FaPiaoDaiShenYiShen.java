/*
 * Shows the already-audited records as a paged, pull-to-refresh list filtered by a customer-name
 * search, and lets the user recall an audit or void a record with a reason. Request code 0 fetches
 * a page of the list and code 1 posts an action; a successful action reloads from page one. Two
 * counters keep paging consistent: page is the last page actually received and loadingPage is the
 * one in flight, so a failed load-more leaves page unchanged and can be retried. The list loads
 * when the activity posts TabSecondEvent, on pull-down, or on a search. The EventBus registration
 * made in initView is dropped in onDestroy.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe.adapter.FaPiaoShenHeAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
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

public class FaPiaoDaiShenYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private FaPiaoShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;

    /**
     * Runs on the main thread when the activity switches to this tab, so the tab shows fresh rows
     * from page one.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();// 进来就刷新一下数据
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // issh "1" selects audited rows, and the sort entries ask for the newest cjsj first; these
        // entries stay in the map for every later request.
        requestMap.put("issh", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the inner list is scrolled to its top.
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
        SearchLayout smallSearchLayout = view.findViewById(R.id.search_layout);
        smallSearchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // The search text stays in requestMap, so later page loads and refreshes keep the
                // same filter until another search replaces it.
                requestMap.put("khmcName", search);
                loadData();
            }
        });

    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String data) {
        // Code 0 is a list page; a parse error is printed and the list is left as it was.
        if (code == 0) {
            try {
                setData(FastJsonUtils.getRuleList(data, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (code == 1) {
            // Code 1 is an action result; only a JSON code of 200 shows the toast and reloads, so
            // a rejected action changes nothing on screen.
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "操作成功");
                loadData();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // The requested page is committed only once its rows arrive, which lets onFinish tell
            // when a load-more did not land.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first response creates the adapter around that response's list; after that, page
            // one replaces the rows, later pages are appended, and an empty later page changes
            // nothing.
            if (adapter == null) {
                // The cast requires list.res to be an ArrayList at runtime.
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new FaPiaoShenHeAdapter(context, data, "已审",myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: with pages 3, receiving page 2 passes true as the second argument so
            // load-more stays on, while receiving page 3 passes false and stops it.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadData() {
        // Both counters reset so the response is taken as page one and replaces the rows;
        // load-more is switched back on first because a new result set may have more pages.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        // Ends the refresh indicator for either request code.
        listview.refreshComplete();
        // The counters differ only when the last load-more did not commit, so load-more is
        // re-enabled for a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    // 点击
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by every row's buttons through the adapter; a tap is handled only when
            // NoDoubleClick.isNoFast() returns true, and the row is read back from the view's tag.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.fapiao_button:
                        // 已审核 撤销审核
                        //判断已审核
                        final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                        String flag = String.valueOf(dMap.get("flag"));
                        // Recall is offered only for rows whose flag is "1"; confirming posts the
                        // row id with flag "0" under code 1, so onSuccess reloads the list.
                        if (!StringUtil.isEmpty(flag) && flag.equals("1")) {
                            PopUtils.showPop(context, "您确定要撤销审核这条数据吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    // 去调接口
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("id", dMap.get("id"));
                                    map.put("flag", "0");
                                    postAES(1, AppConst.CWFPGLKPGLRECALLDATA, map);
                                }
                            });
                        }
                        break;
                    case R.id.fapiao_sbutton:
                        //作废 flag =4   zfyy 为作废原因
                        final Map zMap = (Map) v.getTag(R.id.fapiao_sbutton);
                        String sflag = String.valueOf(zMap.get("flag"));
                        String issy = String.valueOf(zMap.get("issy"));
                        // Voiding needs a flag other than empty, "0" or "4" and an issy of "0";
                        // for example, flag "2" with issy "0" opens the reason prompt, and the
                        // entered text is sent as zfyy with flag "4".
                        if (!StringUtil.isEmpty(sflag) && !sflag.equals("0") && !sflag.equals("4")&& !StringUtil.isEmpty(issy)&& issy.equals("0")) {
                            // 弹出作废原因输入框
                            FaPiaoGuanLiUtils.showFpzfPop(context, zMap, new PopConfirmStrClick() {
                                @Override
                                public void confirmClick(String str) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("id", zMap.get("id"));
                                    map.put("flag", "4");
                                    map.put("zfyy", str);
                                    postAES(1, AppConst.CWFPGLKPGLCANCELDATA, map);
                                }
                            });
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so tab events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
