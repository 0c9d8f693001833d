/*
 * Shows the current user's records filtered by issh 0, with pull-to-refresh, paged loading and a
 * button that opens SubmitShenQingActivity for a new request. Requests with id 0 fetch a page of
 * the list and id 1 deletes a record, and both replies come back through onSuccess. The page and
 * loadingPage pair tracks which page is shown and which is being fetched, and onFinish uses the
 * gap between them to re-enable loading after a page fails. A TabFirstEvent posted by
 * JinChangShenQingActivity reloads page one; the fragment registers on EventBus in initView and
 * unregisters in onDestroy.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.adapter.JinChangShenQingAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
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

public class JinChangDaiShenHe extends BaseHttpFragment {
    private PTRListView listview;
    /**
     * Last page that arrived with a successful response; starts at 1.
     */
    private int page = 1;
    /**
     * Page currently requested; it equals page unless a load-more request has not yet succeeded.
     */
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    private JinChangShenQingAdapter adapter;
    /**
     * Built once in initView and reused for every list request, with the page number passed
     * separately.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Posted when the user switches to this tab, so the list is reloaded from page one each time
     * it is shown again.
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
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The list is limited to records whose tjrId is the stored userId and whose issh is 0.
        requestMap.put("tjrId", SharedPreferencesUtil.getString("userId"));
        requestMap.put("issh", "0");
        listview = view.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                // Pull-down is allowed only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame, JinChangDaiShenHe.this.listview.getListView(), footer);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer mLoadMoreContainer) {
                loadMore();
            }
        });
        TextView button = view.findViewById(R.id.list_button);
        button.setText("进出厂申请");
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(JinChangDaiShenHe.this.context, SubmitShenQingActivity.class);
                JinChangDaiShenHe.this.context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int id, String responseString) {
        // A parse failure is caught and printed, which leaves the current rows unchanged.
        if (id == 0) {
            try {
                MapBeanList mapBean = FastJsonUtils.getRuleList(responseString, MapBeanList.class);
                setData(mapBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // After a successful delete the list is reloaded from page one, so the removed record
        // disappears and paging starts over.
        if (id == 1 && FastJsonUtils.getJsonCode(responseString) == 200) {
            ToastUtil.s(context, "操作成功！");
            loadFirstPage();
        }
    }

    /**
     * An unsuccessful response changes nothing, so page stays behind loadingPage. For example,
     * with page 2 showing, loadMore asks for page 3; on success page becomes 3, otherwise it stays
     * 2.
     */
    private void setData(MapBeanList li) {
        if (li.isSuccess()) {
            page = loadingPage;
            if (page == 1)
                this.isNull(li.res);
            // The first successful response creates the adapter and its click handler; later
            // responses only replace or extend the data.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) li.res;
                adapter = new JinChangShenQingAdapter(context, data, "待审核", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        final HashMap delBean;
                        // The edit and delete buttons read their record from the tag stored under
                        // their own view id; edit passes that record to SubmitShenQingActivity as
                        // the bean extra.
                        switch (v.getId()) {
                            case R.id.sqjc_item_edit:
                                HashMap editBean = (HashMap) v.getTag(R.id.sqjc_item_edit);
                                Intent intent = new Intent(JinChangDaiShenHe.this.context, SubmitShenQingActivity.class);
                                intent.putExtra("bean", editBean);
                                JinChangDaiShenHe.this.context.startActivity(intent);
                                break;
                            case R.id.sqjc_item_del:
                                delBean = (HashMap) v.getTag(R.id.sqjc_item_del);
                                PopUtils.showPop(JinChangDaiShenHe.this.context, "您确定要删除该申请吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        // Only the record's id is sent, and request id 1 makes
                                        // onSuccess treat the reply as a delete.
                                        HashMap<String,Object> b = new HashMap();
                                        b.put("id",delBean.get("id"));
                                        postAES(1, AppConst.ZHGLGATERECORDDELDATA, b);
                                    }
                                });
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the list, for example after a refresh or a delete. A later
                // non-empty page is appended, and an empty later page leaves the rows as they are.
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) li.res;
                    adapter.replaceAll(data);
                } else if (li.res.size() != 0) {
                    data.addAll(li.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // The second argument says whether more pages remain: with 3 pages, page 3 stops
            // load-more while page 2 keeps it on.
            if (page >= li.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Both counters reset together, so onFinish sees no pending page and any earlier load-more
        // position is dropped.
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on first, because an earlier result may have marked the last
        // page as reached.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLGATERECORDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A mismatch means the requested page never arrived, so load-more is re-enabled and the
        // next loadMore asks for the same page again.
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
