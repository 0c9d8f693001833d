/*
 * Shows a paged list fetched from AppConst.CGSYZCDLISTDATAS with flag 0, newest first by cjsj.
 * Confirming an item posts flag 1 for its id to AppConst.CGSYZCDCHECKDATA. Pull-to-refresh, a
 * TabFirstEvent, request() and a successful check all go through reloadFirstPage, and reaching the
 * list end calls loadMore. Both list requests use request code 0 and go through onSuccess into
 * setData. There page and loadingPage decide whether to replace or append, and onFinish uses them
 * to tell whether a load-more went unanswered.
 */
package com.example.ylInside.outTransport.ZhuangChuanDanShenHe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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

public class ZhuangChuanDanDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private ZhuanChuanListAdapter adapter;
    /**
     * Query parameters reused by every list request; only the page number passed to getNoId
     * changes between calls.
     */
    private HashMap<String, Object> requestMap;

    /**
     * EventBus calls this on the main thread when the activity switches to this tab, so each visit
     * fetches page 1 again.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Refresh may start only when the inner list is scrolled to its top, so pulling
                // mid-list just scrolls.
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
        // Code 0 covers every list reply, first page or later; code 1 is the check post sent from
        // myClick.
        if (requestCode == 0) {
            try {
                // A parse failure is only printed. The list keeps its old contents and page stays
                // as it was.
                setData(FastJsonUtils.getDataList(data, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(data) == 200) {
                ToastUtil.s(context, "审核成功");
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

                        PopUtils.showPop(context, "您确定审核通过该装船单吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", eBean.id);
                                map.put("flag", "1");
                                // Request code 1 sends the reply to the second branch of
                                // onSuccess, which reloads from page 1 when the code is 200.
                                postAES(1, AppConst.CGSYZCDCHECKDATA, map);
                            }
                        });
                        break;
                }
            }
        }
    };

    /**
     * Does nothing unless the reply reports success; page then stays behind loadingPage, which
     * onFinish checks.
     */
    private void setData(TransportList lists) {
        if (lists.isSuccess()) {
            // Committing loadingPage marks the request done: after loadMore asked for page 3, page
            // becomes 3 and the next loadMore asks for 4.
            page = loadingPage;
            if (page == 1) {
                isNull(lists.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) lists.res;
                adapter = new ZhuanChuanListAdapter(context, data, "审核", myClick);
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
            // With pages 3, a reply for page 2 keeps load-more on and page 3 turns it off; an
            // empty first page with pages 0 also turns it off, since 1 >= 0.
            if (page >= lists.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void request() {
        reloadFirstPage();
    }

    /**
     * A 1-based page counter. It goes up once the requested page arrives, and setData reads it
     * to decide between replace and append.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns the load-more footer back on in case an earlier last page switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // When page is still below loadingPage, the footer is reset so the user can scroll to
        // retry, and loadMore recomputes the same loadingPage.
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
