/*
 * Shows a paged, pull-to-refresh list fetched from XSPRICEHKLISTDATAS with flag 0 and lets the
 * user approve a row. Pull-down, the TabFirstEvent posted by the tab activity, and request all
 * start loadFirstPage; scrolling to the end calls loadMore. Replies to request type 0 go through
 * setData, which builds the adapter on first use, replaces the list for page 1 and appends later
 * pages. Approval posts the row map as request type 1, and a 200 reply reloads page one. page and
 * loadingPage together tell onFinish whether a load-more reply was applied.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.adapter.HuoWuTiaoJiaAdapter;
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
import java.util.Map;

public class HuoWuTiaoJiaDaiShen extends BaseHttpFragment {


    private HuoWuTiaoJiaAdapter adapter;
    private PTRListView listview;
    /**
     * page is the last page applied to the list and loadingPage the last one requested; they
     * differ only between a loadMore call and the successful apply of its reply.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String,Object>> data;
    /**
     * Built once in initView and reused for every list request; flag 0 is the only field that
     * differs from HuoWuTiaoJiaYiShen, which uses the same endpoint with flag 1.
     */
    private HashMap<String, Object> requestMap;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * EventBus calls this on the main thread when the activity switches to this tab, so the list
     * reloads from page one each time the tab is chosen.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();

    }

    @Override
    protected void initView(View view) {
//        注册
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","0");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner ListView is scrolled to its top.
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


    }



    @Override
    protected void onSuccess(int requestType, String response) {
        // 0 is the list request and 1 the approval, matching the first argument of getNoId and
        // postAES.
        if (requestType == 0) {
            try {
                // A parse failure is printed and dropped; for a load-more, page then stays behind
                // loadingPage, so onFinish switches load-more back on.
                MapBeanList bean = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestType == 1) {
            int code = FastJsonUtils.getJsonCode(response);
            // Any other code shows no message and leaves the list unchanged.
            if (code == 200) {
                ToastUtil.s(context, "审核成功");
                loadFirstPage();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Only a successful reply advances page, which keeps a failed page requestable.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The response list becomes data and is shared with the adapter, so later appends
                // to data reach the adapter and notifyDataSetChanged is enough; res must be an
                // ArrayList for the cast.
                data = (ArrayList<Map<String,Object>>) bean.res;
                adapter = new HuoWuTiaoJiaAdapter(context, data, "编辑",myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String,Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {

                    // An empty later page leaves the list untouched.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // Example: with pages 3, applying page 3 turns load-more off, while applying page 2
            // leaves it on.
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
        // Load-more is switched back on before the request, because reaching the last page earlier
        // may have turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSPRICEHKLISTDATAS, requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSPRICEHKLISTDATAS, requestMap,loadingPage);
    }
    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        // Ends the pull-down indicator whichever request finished, approvals included.
        listview.refreshComplete();
        // Example: page 2 is shown and loadMore asks for 3; if that reply is not applied, page
        // stays 2 here, so load-more is re-enabled for another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so EventBus stops delivering TabFirstEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that NoDoubleClick.isNoFast rejects are ignored.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            int id = view.getId();
            switch (id) {
                case R.id.hwtj_button:
                    // The row map is read from the button's tag under its own id; that same map is
                    // the approval request body.
                    final Map sBean = (Map) view.getTag(R.id.hwtj_button);
                    PopUtils.showPop(context, "您确定要审核通过这条调价信息吗？审核通过后调价立即生效", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // The approval goes out only after the user confirms, and its reply
                            // reaches onSuccess as type 1.
                            postAES(1, AppConst.XSPRICEHKSHXSPRICEHK, sBean);
                        }
                    });

                    break;


            }
        }
    };






}
