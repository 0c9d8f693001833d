/*
 * Shows a pull-to-refresh, paged list of transport records fetched with a filter map, lets the
 * user tick rows one by one or all at once, and submits the ids of the ticked rows in one request.
 * Requests carry an id, 0 for the list and 1 for the batch submit, and onSuccess branches on it.
 * Paging uses two counters: loadingPage is the page asked for, page is the last page received, and
 * onFinish compares them to detect a load-more that did not land. A TabSecondEvent, a pull, a
 * search or a successful submit each reload from page 1.
 */
package com.example.ylInside.outTransport.huoyunshouhuo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.huoyunshouhuo.adapter.HYShouHuoAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class HuoYunYiShouHuoFragment extends BaseHttpFragment {

    private PTRListView listview;
    private HYShouHuoAdapter adapter;
    /**
     * After setData this is the same ArrayList instance the adapter holds, so changes made here
     * reach the adapter without copying.
     */
    private ArrayList<TransportBean> data;
    private TextView choosed;
    private CheckBox checkAll;
    /**
     * Filters sent with every list request: "flag" is fixed, and a search keeps at most one of
     * zcphm or dzbd.
     */
    private HashMap<String, Object> requestBean;

    public void onEventMainThread(TabSecondEvent e) {
        loadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_zu_pei_ing;
    }

    @Override
    protected void initView(View v) {
        // Registration here is paired with unregister in onDestroy so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("flag", "1");
        listview = v.findViewById(R.id.yzp_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list view, so a pull starts a refresh only when that list is
                // scrolled to its top.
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
        choosed = v.findViewById(R.id.yzp_have_choose);
        checkAll = v.findViewById(R.id.yzp_choose_all);
        // Uses a touch listener rather than a click listener; the same myClick is handed to every
        // row checkbox by the adapter.
        checkAll.setOnTouchListener(myClick);
        TextView chooseTv = v.findViewById(R.id.yzp_choose);
        chooseTv.setText("批量撤销");
        chooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too soon after the previous one, so one press cannot send
                // the batch twice.
                if (!NoDoubleClick.isNoFast())
                    return;
                if (chooseNum() == 0) {
                    ToastUtil.s(context, "请至少选择一条数据进行提交");
                    return;
                }
                ArrayList<TransportBean> chooseData = new ArrayList<>();
                for (TransportBean bean : data) {
                    if (bean.isChoose)
                        chooseData.add(bean);
                }
                // Joins ids with commas and no trailing comma, e.g. chosen ids 5 and 9 give "5,9".
                String ids = "";
                for (int i = 0; i < chooseData.size(); i++) {
                    if (i == chooseData.size() - 1) {
                        ids += chooseData.get(i).id;
                    } else {
                        ids += chooseData.get(i).id + ",";
                    }
                }
                HashMap<String, Object> bean = new HashMap<>();
                bean.put("ids", ids);
                // Request id 1 routes the reply to the submit branch of onSuccess.
                postAES(1, AppConst.CANCELFHDHYSH, bean);
            }
        });
        ChooseSearch search = v.findViewById(R.id.yzp_search);
        ArrayList<String> hints = new ArrayList<>();
        hints.add("车牌号码");
        hints.add("磅单号码");
        search.toSearch(context, "请输入车牌号码", hints, new DoChooseSearch() {
            @Override
            public void doSearch(String text, String hint) {
                // Removing the other key first means only the field picked in the search takes
                // effect.
                if (hint.equals("车牌号码")) {
                    requestBean.remove("dzbd");
                    requestBean.put("zcphm", text);
                } else if (hint.equals("磅单号码")) {
                    requestBean.remove("zcphm");
                    requestBean.put("dzbd", text);
                }
                loadFirstPage();
            }
        });
    }

    /**
     * Handles the select-all box and each row box on ACTION_UP; returning true for every event
     * consumes it, so the CheckBox never toggles itself and its state is set only here.
     */
    View.OnTouchListener myClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.yzp_choose_all:
                        // Flips the box first, then copies its new state onto every row.
                        checkAll.setChecked(!checkAll.isChecked());
                        for (TransportBean bean : data) {
                            bean.isChoose = checkAll.isChecked();
                        }
                        if (adapter != null)
                            adapter.replaceAll(data);
                        choosed.setText(chooseNum() + "");
                        break;
                    case R.id.qy_item_choose:
                        // The position was stored under this key by the adapter's getView and
                        // indexes into data.
                        int pos = (int) v.getTag(R.id.qy_item_choose);
                        if (data.get(pos).isChoose)
                            data.get(pos).isChoose = false;
                        else
                            data.get(pos).isChoose = true;
                        if (adapter != null)
                            adapter.replaceAll(data);
                        choosed.setText(chooseNum() + "");
                        // E.g. with 3 rows and 2 already ticked, ticking the third gives 3 == 3,
                        // so select-all becomes checked.
                        checkAll.setChecked(chooseNum() == data.size());
                }
            }
            return true;
        }
    };

    /**
     * Counts ticked rows by a full scan; gives 0 for an empty list.
     */
    private int chooseNum() {
        int choosed = 0;
        for (TransportBean bean : data) {
            if (bean.isChoose)
                choosed++;
        }
        return choosed;
    }

    @Override
    protected void onSuccess(int id, String jsonString) {
        if (id == 0) {
            try {
                // A parse failure is only printed, leaving the list and counters as they were.
                TransportList list = FastJsonUtils.getDataList(jsonString, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == 1) {
            // Reloads only on code 200; any other code shows nothing.
            if (FastJsonUtils.getJsonCode(jsonString) == 200) {
                ToastUtil.s(context, "操作成功");
                loadFirstPage();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // Commits the requested page only after a successful response, which is what onFinish
            // checks.
            page = loadingPage;
            if (page == 1)
                isNull(list.res);
            if (adapter == null) {
                // First response creates the adapter over this very list instance.
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HYShouHuoAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        // Because the adapter shares this list, appending and notifying is enough;
                        // an empty page appends nothing.
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The size check stops an empty list from showing select-all checked, since 0 == 0.
            checkAll.setChecked(data.size() != 0 && chooseNum() == data.size());
            choosed.setText(chooseNum() + "");
            // E.g. with pages 3, reaching page 3 turns load-more off; page 2 keeps it on.
            if (page >= list.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        // Loads only while the fragment is visible.
        if (!isHidden())
            loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting both counters makes setData treat the next response as a first page and
        // replace the list.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSFHDSFORHYSH, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTXSFHDSFORHYSH, requestBean, loadingPage);
    }

    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // The two differ when the requested page was not committed; re-enabling load-more lets the
        // user retry, and loadMore recomputes loadingPage from page.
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
