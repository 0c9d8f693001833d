/*
 * Shows the lines of one freight price adjustment in a paged pull-to-refresh list and, in review
 * mode, lets the user approve it. The record map and the mode arrive as intent extras. The
 * record's id becomes pid for every list request. The initial request, pull-down and load-more all
 * go through getNoId with request code 0. page holds the last page that arrived and loadingPage
 * the one requested; setData and onFinish compare them to merge rows and re-arm load-more.
 * Approval posts with request code 1 and, on success, posts TabFirstEvent and closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.adapter.YunFeiTiaoJiaContentAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class YunFeiTiaoJiaContent extends BaseHttpActivity {
    private YunFeiTiaoJiaContentAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        // The bean extra must be present and carry an id, since both list requests and approval
        // use it.
        final Map<String, Object> fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        setTitleStr("调价详情");
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("pid", fBean.get("id"));

        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list view is scrolled to its top, so
                // the check uses that list and not the wrapper.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                loadMore();
            }
        });

        TextView textView = findViewById(R.id.list_button);
        textView.setText("审核");
        // The approval button appears only in the 审核 mode passed by the list screen; in any other
        // mode it stays hidden and gets no listener.
        if(type.equals("审核")){
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    // Approval runs only after the user confirms the popup. It sends the stored
                    // userId and name as the reviewer together with the record id, using request
                    // code 1 so onSuccess can tell it apart from list loads.
                    PopUtils.showPop(context, "您确定要审核通过这条调价信息吗？审核通过后调价立即生效", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("shrId", SharedPreferencesUtil.getString("userId"));
                            map.put("shrName", SharedPreferencesUtil.getString("name"));
                            map.put("id", fBean.get("id"));
                            postAES(1, AppConst.CGPRICEYFCHECKCGTJ, map);
                        }
                    });
                }
            });
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // A list response that fails to parse is printed and dropped, leaving the rows and both
        // page counters unchanged.
        if (requestCode == 0) {
            try {
                MapBeanList f = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            int code = FastJsonUtils.getJsonCode(result);
            // Only a JSON code of 200 counts as success; any other code leaves the screen open
            // without a message from this method.
            if (code == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    private void setData(MapBeanList f) {
        // An unsuccessful page response leaves page behind loadingPage, and onFinish then re-arms
        // load-more.
        if (f.isSuccess()) {
            // The requested page counts as loaded only here, once its rows have arrived.
            page = loadingPage;
            if (page == 1)
                isNull(f.res);
            // The first response creates the adapter with the response list. After that, page 1
            // replaces all rows and later pages append, skipping empty ones.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) f.res;
                adapter = new YunFeiTiaoJiaContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) f.res;
                    adapter.replaceAll(data);
                } else {
                    if (f.res.size() != 0) {
                        data.addAll(f.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with f.pages 3, loading page 3 sets page to 3, and 3 >= 3 turns load-more
            // off. At page 2, the second argument true keeps it on.
            if (page >= f.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Resetting both counters to 1 and re-enabling load-more lets a refresh start over after the
     * last page was reached.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGPRICEYFTJLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGPRICEYFTJLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int request) {
        super.onFinish(request);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }
}
