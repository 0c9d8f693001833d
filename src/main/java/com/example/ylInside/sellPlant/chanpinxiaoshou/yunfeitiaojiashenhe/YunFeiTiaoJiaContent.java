/*
 * Shows a paged, pull-to-refresh list of the rows linked to one price adjustment record passed in
 * the intent. When it is opened with type "审核", it also offers a button that approves that record.
 * Both the first load and a pull-down call loadFirstPage, and scrolling to the bottom calls
 * loadMore. Each list reply comes back as request code 0 and is merged by setData through the page
 * and loadingPage counters. The approval post uses code 1; on a 200 code it posts TabFirstEvent
 * and closes the screen.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.adapter.YFTJContentAdapter;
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

//详情
public class YunFeiTiaoJiaContent extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private YFTJContentAdapter adapter;
    /**
     * page is the last page merged into the list and loadingPage is the page last requested; they
     * are equal after any successful merge and differ while a load-more is pending or after it
     * fails.
     */
    private int page = 1;
    private int loadingPage = 1;
    /**
     * The query sent with every list request, holding only pid, the id taken from the intent's
     * bean.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    @Override
    protected void initView() {
        // Both extras are required: type is dereferenced when the button is set up and the bean's
        // id is read at once, so a missing extra throws a NullPointerException.
        final String type = getIntent().getStringExtra("type");
        final Map fbean = (Map) getIntent().getSerializableExtra("bean");
        setTitleStr("调价详情");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("pid", fbean.get("id"));
        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh can start only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        final TextView buttonText = findViewById(R.id.list_button);
        buttonText.setText("审核");
        // Any type other than "审核" hides the button, so the screen is read-only.
        if (type.equals("审核")) {
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    PopUtils.showPop(context, "您确定要审核通过这条调价信息吗？审核通过后调价立即生效", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap map = new HashMap();
                            // The approver's id and name come from shared preferences, and the
                            // record id is the same value sent as pid for the list.
                            map.put("shrId", SharedPreferencesUtil.getString("userId"));
                            map.put("shrName", SharedPreferencesUtil.getString("name"));
                            map.put("id", fbean.get("id"));
                            // Request code 1 sends the reply to the approval branch of onSuccess,
                            // not to setData.
                            postAES(1, AppConst.XSPRICEYFCHECKFLAG, map);
                        }
                    });
                }
            });
        } else {
            buttonText.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (requestCode == 1) {
            // Only a 200 code counts as approved; on any other code this method shows nothing and
            // the screen stays open.
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context, "操作成功");
                // YunFeiTiaoJiaDaiShen subscribes to this event and reloads its first page, so the
                // pending list is current when this screen closes.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    /**
     * Assigns the reply to whichever page loadingPage names, so only one list request should be in
     * flight. Example: with page 2 merged, loadMore asks for page 3; on success page becomes 3,
     * the rows are appended, and if bean.pages is 3 load-more is turned off.
     */
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // Only a first-page reply reaches isNull, so an empty later page does not affect
                // it.
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new YFTJContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // A refresh swaps in the reply list as data, so later pages are appended to
                    // this new list.
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing, although page still advances.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // pages is the server's page count; reaching it turns load-more off, and otherwise
            // load-more stays on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is switched back on before the request, since the earlier list may have
        // reached its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSPRICEYFTJLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSPRICEYFTJLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // When a load-more did not end in a merge, this switches load-more back on so scrolling
        // down can start it again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
