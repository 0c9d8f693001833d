/*
 * A fragment that lists loading records, with paging, pull-to-refresh, delete, edit, and a button
 * to add a new record. Every list request carries flag 0 and sorts by cjsj, newest first. Replies
 * to request 0 fill the list, and replies to request 1 confirm a delete. A TabFirstEvent, posted
 * by the add screen after a save and by the detail screen after an approval, reloads page 1 while
 * the fragment is registered with EventBus between initView and onDestroy. page holds the last
 * page shown and loadingPage the page requested; page moves only when a successful reply for that
 * page arrives.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter.ShuiYunListAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShuiYunDaiShen extends BaseHttpFragment {

    private PTRListView listview;

    private ShuiYunListAdapter adapter;

    private ArrayList<TransportBean> data;

    private HashMap<String, Object> requestMap;

    private int page = 1;
    private int loadingPage = 1;

    /**
     * Runs on the main thread for every TabFirstEvent posted while this fragment is registered. It
     * resets to page 1 and fetches again.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    @Override
    protected void initView(View view) {
        // Registration comes first, so a save or approval done from screens opened here refreshes
        // this list.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These filters are sent with every page request, so refreshes and later pages stay in the
        // same list.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.list_list);
        listview.setDividerHeight(0);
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
        // Opens the add form. A successful save there posts TabFirstEvent, which reloads this
        // list.
        view.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ShuiYunAddActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int whereRequest, String result) {
        if (whereRequest == 0) {
            try {
                // A parse failure is caught and printed, and the list and page stay as they were.
                TransportList info = (TransportList) FastJsonUtils.getDataList(result, TransportList.class);
                setData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 1 is the delete. After a 200 reply the list is fetched again from page 1 instead
        // of removing the row locally.
        if (whereRequest == 1 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "删除成功");
            loadFirstPage();
        }
    }

    private void setData(TransportList info) {
        // A reply that is not successful leaves page unchanged, so onFinish sees the mismatch and
        // switches load-more back on.
        if (info.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(info.res);
            }
            // The first successful reply builds the adapter on the returned list with the label
            // 待审. Later page-1 replies replace the contents, and later pages are appended.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) info.res;
                adapter = new ShuiYunListAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) info.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, and the check below settles whether
                    // load-more stays on.
                    if (info.res.size() != 0) {
                        data.addAll(info.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages 4, page 4 switches load-more off, while pages 1 to 3 leave it
            // on.
            if (page >= info.pages) {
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
        // Switches load-more back on before the request, in case the previous list had reached its
        // last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGSYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int whereRequest) {
        super.onFinish(whereRequest);
        listview.refreshComplete();
        // A mismatch here means the requested page was not applied. Load-more is switched back on
        // so scrolling can try again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    /********************************************
     * 操作
     **************************************/
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps that come too quickly after the previous one.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.shuiyun_del:
                    // The record is read from the tapped view's tag under the same id. Nothing is
                    // sent until the popup is confirmed.
                    final TransportBean dBean = (TransportBean) v.getTag(R.id.shuiyun_del);
                    PopUtils.showPop(context, "您确定要删除该装船单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            Map map = new HashMap();
                            map.put("id", dBean.id);
                            // Code 1 sets the delete reply apart from the list replies in
                            // onSuccess.
                            postAES(1, AppConst.CGSYZCDDELDATA, map);
                        }
                    });
                    break;
                case R.id.shuiyun_edit:
                    TransportBean eBean = (TransportBean) v.getTag(R.id.shuiyun_edit);
                    Intent intent = new Intent(context, ShuiYunEditActivity.class);
                    // The edit screen receives the whole record as the "bean" extra.
                    intent.putExtra("bean", eBean);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
