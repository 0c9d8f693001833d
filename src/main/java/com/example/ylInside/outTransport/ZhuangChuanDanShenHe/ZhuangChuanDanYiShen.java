/*
 * Mirrors the first tab's list for items with flag 1, using the same endpoint, sorting and paging
 * by page and loadingPage. Confirming an item posts flag 0 for its id to
 * AppConst.CGSYZCDCHECKDATA. Unlike the first tab, request() sends nothing here. The list is
 * fetched only when a TabSecondEvent arrives from the activity, on pull-to-refresh, or after a
 * successful check. List replies use request code 0 and go through setData; the check reply uses
 * code 1.
 */
package com.example.ylInside.outTransport.ZhuangChuanDanShenHe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.ZhuangChuanDanShenHe.adapter.ZhuanChuanListAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuangChuanDanYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private ZhuanChuanListAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Runs on the main thread each time the activity switches to this tab, which is also how the
     * list gets its first load.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Flag 1 is the value the first tab's confirm posts; this tab's confirm posts 0 back.
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Refresh starts only when the inner list sits at its top.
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

    }

    @Override
    protected void onSuccess(int requestCode, String data) {
        if (requestCode == 0) {
            try {
                // A parse error is only logged. The page counter stays as it was.
                setData(FastJsonUtils.getDataList(data, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Only a JSON code of 200 shows the toast and reloads; any other code leaves the list
            // as it is.
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "撤销成功");
                reloadFirstPage();
            }
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.shuiyun_del:
                        final TransportBean eBean = (TransportBean) v.getTag(R.id.shuiyun_del);

                        PopUtils.showPop(context, "您确定撤销该装船单吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", eBean.id);
                                map.put("flag", "0");
                                // Request code 1 sends the reply to the second branch of
                                // onSuccess.
                                postAES(1, AppConst.CGSYZCDCHECKDATA, map);
                            }
                        });
                        break;
                }
            }
        }
    };

    /**
     * Ignored unless the reply reports success, in which case page stays behind loadingPage and
     * onFinish re-enables load-more.
     */
    private void setData(TransportList lists) {
        if (lists.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(lists.res);
            }
            // The adapter is built on the first successful reply; later page 1 replies replace its
            // contents and later pages append, with an empty page adding nothing.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) lists.res;
                adapter = new ZhuanChuanListAdapter(context, data, "撤审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) lists.res;
                    adapter.replaceAll(data);
                } else {
                    if (lists.res.size() != 0) {
                        data.addAll(lists.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 5, a reply for page 4 keeps load-more on and page 5 turns it off.
            if (page >= lists.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Left empty; the first load waits for TabSecondEvent.
     */
    @Override
    protected void request() {

    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns the footer back on in case an earlier last page switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // When onFinish runs with page still below loadingPage, say page 2 and loadingPage 3, the
        // footer is reset so scrolling asks for page 3 again.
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
