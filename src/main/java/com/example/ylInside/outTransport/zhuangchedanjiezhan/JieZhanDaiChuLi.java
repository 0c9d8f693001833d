/*
 * Lists loading orders still awaiting station handling (query flag 1, isJz 0, newest zcsj first) a
 * page at a time, and lets the user open one or mark it handled. initView sets the fixed query and
 * the pull-to-refresh and load-more hooks. loadData and loadMore both send request code 0, and
 * onSuccess routes that reply through setData, while request code 1 is the mark-handled post. page
 * holds the last page shown and loadingPage the one in flight, so onFinish can tell when a
 * load-more did not land. A reload runs on resume, on pull, after a successful handle and on each
 * TabFirstEvent.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter.JieZhanListAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JieZhanDaiChuLi extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private JieZhanListAdapter adapter;
    /**
     * Last page whose data reached the list; only setData advances it, by copying loadingPage.
     */
    private int page = 1;
    /**
     * Page most recently requested; it equals page unless a load-more is pending or did not
     * succeed.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    /**
     * The row map is read back from the clicked view's tag under a key equal to the view's id, so
     * row binding must set the tag that way.
     */
    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.hyjz_content:
                    final Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
                    Intent zc = new Intent(context, JieZhanHwActivity.class);
                    zc.putExtra("bean", (Serializable) bean);
                    // Casts the host context to BaseHttpActivity so its menu bean can be forwarded
                    // to the detail screen.
                    zc.putExtra("menuBean", ((BaseHttpActivity)context).getMenuBean());
                    startActivity(zc);
                    break;
                case R.id.hyjz_list_chuli:
                    final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjz_list_chuli);
                    // Handling goes ahead only when both counts match as strings, e.g. 5 and 5
                    // passes while 5 and 3 returns silently; two missing values both become "null"
                    // and also match.
                    if (!String.valueOf(dBean.get("zcdZjs")).equals(String.valueOf(dBean.get("zcdYjz")))) {
                        return;
                    }
                    PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", dBean.get("id"));
                            // Request code 1 makes onSuccess treat the reply as the handle result
                            // and reload the list on code 200.
                            map.put("isJz", String.valueOf(1));
                            postAES(1, AppConst.CGHYZCDUPDATEISJZ, map);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * EventBus calls this on the main thread for each TabFirstEvent, restarting the list from page
     * 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
        data = new ArrayList();
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("isJz", "0");
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull starts a refresh only when the inner ListView is at its top, so pulling
                // mid-list just scrolls.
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
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(requestCode == 1) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "处理成功");
                loadData();
            }
        }
    }

    private void setData(MapBeanList list) {
        // A reply that is not a success changes nothing, so page stays behind loadingPage and
        // onFinish re-arms load-more.
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // Only a first page is passed to isNull, so an empty later page does not reach it.
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new JieZhanListAdapter(context, data,"待审", ((BaseHttpActivity)context).getMenuBean(), click);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows as they are.
                    if (list.res.size() != 0) {
                        data.addAll((Collection<? extends Map<String, Object>>) list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With list.pages 3, landing page 3 switches load-more off, while page 2 leaves it on.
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
        // Re-enables load-more up front, since an earlier last page may have switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A mismatch means the load-more reply did not land, e.g. page 2 while loadingPage is 3;
        // load-more is re-armed so a later scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void request() {

    }


}
