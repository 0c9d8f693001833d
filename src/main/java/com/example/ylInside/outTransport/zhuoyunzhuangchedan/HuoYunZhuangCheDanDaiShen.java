/*
 * Shows the pending records (request flag "0", newest zcsj first) in a pull-to-refresh list that
 * pages with load-more, and lets the user view, edit, delete or add one. Pull-down, onResume, a
 * TabFirstEvent and a successful delete all go through loadData, which restarts at page 1, while
 * load-more asks for the next page through loadMore. Replies reach onSuccess with request code 0
 * for list pages and 1 for deletes. setData commits a page, and onFinish ends the spinner and
 * keeps load-more open when a requested page was not committed. initView must run before any load,
 * since every load touches listview.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ZHyzcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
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

public class HuoYunZhuangCheDanDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    /**
     * Query sent with every list request; it is built once in initView and reused for all pages,
     * which differ only by the page argument.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Rows currently listed: replaced by page 1 results and extended by later pages.
     */
    private ArrayList<Map<String, Object>> data;
    private ZHyzcListAdapter adapter;

    /**
     * Shared handler for the row buttons the adapter wires up; each button carries its row map as
     * a tag keyed by its own view id, which is how each case below finds its row.
     */
    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.hyzc_content://查看装车
                    Map<String,Object> bean= (Map<String, Object>) v.getTag(R.id.hyzc_content);
                    Intent intent=new Intent(context,HuoYunZhuangCheDanHwActivity.class);
                    intent.putExtra("bean", (Serializable) bean);
                    startActivity(intent);
                    break;
                case R.id.hyzc_list_edit://编辑
                    Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.hyzc_list_edit);
                    Intent biaoGe = new Intent(context, HuoYunZhuangCheDanAdd.class);
                    biaoGe.putExtra("bean", (Serializable) map);
                    startActivity(biaoGe);
                    break;
                case R.id.hyzc_list_del: //删除
                    final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyzc_list_del);
                    // Nothing is sent until the user confirms; the request carries only the row id
                    // and uses code 1, so onSuccess treats the reply as a delete.
                    PopUtils.showPop(context, "您确定要删除该装车单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", dBean.get("id"));
                            postAES(1, AppConst.CGHYZCDDELDATA, map);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * page is the last page committed by setData and loadingPage is the page requested; they
     * differ while a load-more request is outstanding or after one that was not committed.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * EventBus calls this on the main thread when the tab host switches to this tab, so the list
     * reloads from page 1; events arrive only between register in initView and unregister in
     * onDestroy.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag "0" selects the pending records; the reviewed list sends "1" to the same endpoint.
        requestMap.put("flag", "0");
        requestMap.put("sortKey","zcsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.list_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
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
        View btn = view.findViewById(R.id.list_button);
        btn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent biaoGe = new Intent(context, HuoYunZhuangCheDanAdd.class);
                startActivity(biaoGe);
            }
        });
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int rescode, String response) {
        // A parse failure is only printed, leaving page, rows and load-more state as they were.
        if (rescode == 0) {
            try {
                setData(FastJsonUtils.getRuleList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A delete whose reply has JSON code 200 shows a toast and reloads from page 1; any other
        // code shows nothing.
        if (rescode == 1 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "删除成功");
            loadData();
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // Only here does a requested page become committed. Example: with page 2 committed,
            // loadMore asks for 3; a successful reply sets page to 3, and if list.pages is 3,
            // load-more is turned off below.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first successful reply creates the adapter with the click handler; the cast
            // requires res to be an ArrayList at runtime.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new ZHyzcListAdapter(context, data, "待审", click);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows untouched, though page and the load-more
                    // state below are still updated.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before asking for page 1, so a refresh after the last page was
        // reached can page again.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // When the requested page was not committed, load-more stays enabled so the user can retry
        // it; page still points at the last good page.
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
