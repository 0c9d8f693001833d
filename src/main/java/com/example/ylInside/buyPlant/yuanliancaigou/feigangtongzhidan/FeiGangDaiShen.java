/*
 * Lists delivery notices with shStatus 0 and isglht 1 that were entered by the current user,
 * newest fhsj first, in a paged list searchable by plate number. Each row can be previewed,
 * deleted or opened in AddFeiGangTongZhiDan. loadFirstPage and loadMore send request code 0 to
 * SHTZDLISTSHTZDSH, setData merges the answer, and page and loadingPage record what is shown
 * versus what was requested. A delete is sent as request code 1, and its success reloads page 1.
 * The fragment is registered on EventBus from initView to onDestroy and reloads page 1 whenever
 * the host activity posts TabFirstEvent.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter.FeiGangTongZhiDanAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.SongHuoDanYuLan;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeiGangDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private int page = 1;
    private int loadingPage = 1;
    private FeiGangTongZhiDanAdapter adapter;
    /**
     * Labels of the row menu; getPath in myClick compares the chosen label against these exact
     * strings, so changing one here needs the same change there.
     */
    private ArrayList<String> buttonStrs;

    /**
     * EventBus calls this on the main thread when the activity switches to the first tab, so the
     * list is reloaded each time it is shown.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Registration has to be in place before the activity posts TabFirstEvent; onDestroy
        // removes it so the destroyed fragment receives no more events.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("isglht", "1");
        requestMap.put("shStatus", "0");
        requestMap.put("sortKey", "fhsj");
        requestMap.put("sortOrder", "desc");
        // lrrId limits the list to records entered by the logged-in user; it is read once, when
        // the view is built.
        requestMap.put("lrrId", SharedPreferencesUtil.getString("userId"));
        buttonStrs = new ArrayList<>();
        buttonStrs.add("预览");
        buttonStrs.add("删除");
        listview = view.findViewById(R.id.list_list);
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
        SearchLayout search = view.findViewById(R.id.list_search);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The plate number stays in requestMap, so paging and refresh keep filtering by it
                // until the next search.
                requestMap.put("zcphm", text);
                loadFirstPage();
            }
        });
        View button = view.findViewById(R.id.list_button);
        // The add button opens AddFeiGangTongZhiDan with no extra, while the row's second button
        // opens the same screen with the row passed as "bean".
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, AddFeiGangTongZhiDan.class);
                startActivity(intent);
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
        // Code 1 is the delete request; only a JSON code of 200 shows the toast and reloads page
        // 1, which removes the deleted row from view.
        if (code == 1) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "操作成功");
                loadFirstPage();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // page advances only when an answer succeeds; for example, with page 2, loadMore
            // requests 3, and this success sets page 3.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList) bean.res;
                // The adapter receives myClick, which handles the buttons on each row.
                adapter = new FeiGangTongZhiDanAdapter(context, data, "审核", myClick);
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
            // With bean.pages 4, receiving page 4 disables load-more.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more stays enabled while page 1 loads; setData then sets it from bean.pages.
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
        // After a failed page request, page differs from loadingPage, so load-more is reopened and
        // a retry asks for the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    /**
     * Row button handler passed to the adapter; it acts only when NoDoubleClick.isNoFast() returns
     * true.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.songhuodan_button:
                        // The row map is read from the tag stored under the button's own id, and
                        // it is final so the nested callbacks can use it.
                        final Map<String, Object> sBean = (Map<String, Object>) v.getTag(R.id.songhuodan_button);
                        ButtonUtil.showMoreButton(context, buttonStrs, v, new ButtonClick() {
                            @Override
                            public void getPath(String str) {
                                if (str.equals("删除")) {
                                    // The delete is sent only after the confirmation is accepted
                                    // and carries just the row id; its reply comes back to
                                    // onSuccess as code 1.
                                    PopUtils.showPop(context, "您确定要删除该送货通知单吗？", new PopConfirmClick() {
                                        @Override
                                        public void confirmClick() {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", sBean.get("id"));
                                            postAES(1, AppConst.SHTZDDELSHTZD, map);
                                        }
                                    });
                                } else if (str.equals("预览")) {
                                    Intent intent = new Intent(context, SongHuoDanYuLan.class);
                                    // The map is cast to Serializable to fit in the intent, so the
                                    // row map must be of a serializable type.
                                    intent.putExtra("bean", (Serializable) sBean);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    // The second button opens the add screen with the row under the same "bean"
                    // extra key that the preview uses.
                    case R.id.songhuodan_sec_button:
                        final Map<String, Object> secBean = (Map<String, Object>) v.getTag(R.id.songhuodan_sec_button);
                        Intent intent = new Intent(context, AddFeiGangTongZhiDan.class);
                        intent.putExtra("bean", (Serializable) secBean);
                        startActivity(intent);
                        break;
                }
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
