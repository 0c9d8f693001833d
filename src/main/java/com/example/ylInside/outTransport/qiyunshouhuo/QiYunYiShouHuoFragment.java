/*
 * Shows a paged, pull-to-refresh list of TransportBean items, lets the user tick items and posts
 * the ticked ids to the CANCELFHDQYSH endpoint. List loads use request code 0 and the post uses
 * code 1, and onSuccess routes each reply by that code. The data list is shared with
 * QYShouHuoAdapter, and both use the myClick touch listener to change selection. page and
 * loadingPage track paging across reloadList, loadMore, setData and onFinish. initView must run
 * before request(), because it builds requestBean and the list view that reloadList uses.
 */
package com.example.ylInside.outTransport.qiyunshouhuo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.qiyunshouhuo.adapter.QYShouHuoAdapter;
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

public class QiYunYiShouHuoFragment extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private QYShouHuoAdapter adapter;
    private HashMap<String, Object> requestBean;
    private CheckBox checkAll;
    private TextView choosed;

    /**
     * greenrobot EventBus calls this method by its name on the main thread whenever a
     * TabSecondEvent is posted, and it reloads from page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadList();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_zu_pei_ing;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so events only arrive between view
        // creation and destruction.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // flag=1 goes with every list request; the search adds either zcphm or dzbd next to it.
        requestBean.put("flag", "1");

        listview = view.findViewById(R.id.yzp_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh only starts when the inner list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        choosed = view.findViewById(R.id.yzp_have_choose);
        checkAll = view.findViewById(R.id.yzp_choose_all);
        // A touch listener is used instead of a click listener because myClick returns true and
        // consumes the touch. The CheckBox therefore never toggles itself, and myClick sets its
        // state by hand.
        checkAll.setOnTouchListener(myClick);

        TextView clear = view.findViewById(R.id.yzp_choose);
        clear.setText("批量撤销");
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoDoubleClick.isNoFast rejects are dropped, so one burst of taps posts
                // once.
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // With nothing ticked, only a toast is shown and no request is sent.
                if (chooseNum() == 0) {
                    ToastUtil.s(context, "请至少选择一条数据进行提交");
                } else {
                    ArrayList<TransportBean> c_list = new ArrayList<>();
                    for (TransportBean x : data) {
                        if (x.isChoose) {
                            c_list.add(x);
                        }
                    }
                    // comma-separated ids of the chosen items
                    String ids = "";
                    // The last id gets no trailing comma, so ids 5, 7 and 9 become "5,7,9", and a
                    // single id 5 becomes "5".
                    for (int i = 0; i < c_list.size(); i++) {
                        ids += i == c_list.size() - 1 ? c_list.get(i).id : c_list.get(i).id + ",";
                    }
                    HashMap<String, Object> temp = new HashMap<>();
                    temp.put("ids", ids);
                    // Code 1 sends the reply to the branch of onSuccess that reloads the list
                    // after a 200 code.
                    postAES(1, AppConst.CANCELFHDQYSH, temp);
                }
            }
        });
        ArrayList<String> keys = new ArrayList<>();
        keys.add("车牌号码");
        keys.add("磅单号码");
        ChooseSearch search = view.findViewById(R.id.yzp_search);
        search.toSearch(context, "请输入车牌号码", keys, new DoChooseSearch() {
            @Override
            public void doSearch(String word, String key) {
                // Only one filter is kept at a time: choosing one key removes the other key's
                // parameter before the word is stored. Any search then reloads from page 1.
                if (key.equals("车牌号码")) {
                    requestBean.remove("dzbd");
                    requestBean.put("zcphm", word);
                } else if (key.equals("磅单号码")) {
                    requestBean.remove("zcphm");
                    requestBean.put("dzbd", word);
                }
                reloadList();
            }
        });
    }

    /**
     * Counts ticked items by scanning the whole current list, so callers that use it twice scan
     * twice.
     */
    private int chooseNum() {
        int c_num = 0;
        for (TransportBean x : data) {
            if (x.isChoose) {
                c_num++;
            }
        }
        return c_num;
    }

    // toggles a single item's check box or the "choose all" box on touch release
    View.OnTouchListener myClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up action acts. Every action is still consumed by the return true
            // below.
            if (event.getAction() == MotionEvent.ACTION_UP && NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.qy_item_choose:
                        // The adapter stores the row position under this tag id. It indexes data
                        // correctly only while the fragment and the adapter hold the same list.
                        int c_position = (int) v.getTag(R.id.qy_item_choose);
                        if (data.get(c_position).isChoose) {
                            data.get(c_position).isChoose = false;
                        } else {
                            data.get(c_position).isChoose = true;
                        }
                        if (adapter != null) {
                            adapter.replaceAll(data);
                        }
                        choosed.setText("" + chooseNum());
                        // The all box ends up checked exactly when every item is ticked, for
                        // example 3 of 3.
                        checkAll.setChecked(chooseNum() == data.size() ? true : false);
                        break;
                    case R.id.yzp_choose_all:
                        // The box is toggled by hand because the touch is consumed, and its new
                        // state is then copied onto every item.
                        checkAll.setChecked(!checkAll.isChecked());
                        for (TransportBean x : data) {
                            x.isChoose = checkAll.isChecked();
                        }
                        if (adapter != null) {
                            adapter.replaceAll(data);
                        }
                        choosed.setText("" + chooseNum());
                        break;
                }
            }
            return true;
        }
    };

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Parse errors are only printed, which leaves the list and the page counters as they were.
        if (requestCode == 0) {
            try {
                TransportList res_data = FastJsonUtils.getDataList(result,
                        TransportList.class);
                setData(res_data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Any code other than 200 shows nothing here and does not reload.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadList();
            }
        }
    }

    private void setData(TransportList res_data) {
        if (res_data.isSuccess()) {
            // The page number is committed only on a successful reply, so a failed load-more
            // leaves page unchanged and the next loadMore asks for the same page again.
            page = loadingPage;
            if (page == 1) {
                isNull(res_data.res);
            }
            // The first success creates the adapter on the same list object. After that, page 1
            // replaces the list, and later pages are appended into the shared list before the
            // adapter is notified.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) res_data.res;
                adapter = new QYShouHuoAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) res_data.res;
                    adapter.replaceAll(data);
                } else {
                    if (res_data.res.size() != 0) {
                        data.addAll(res_data.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // An empty list unchecks the all box; otherwise it is checked only when every item is
            // ticked.
            checkAll.setChecked(data.size() == 0 ? false : (chooseNum() == data.size() ? true : false));
            choosed.setText("" + chooseNum());
            // With pages=3, page 3 reports no more data and page 2 keeps load-more enabled.
            if (page >= res_data.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Nothing is loaded while the fragment is hidden.
        if (isHidden()) {
        } else {
            reloadList();
        }
    }

    /**
     * page is the last page stored by setData; loadingPage is the page most recently requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before page 1 is fetched, since an earlier last page may have
        // disabled it.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSFHDSFORQYSH, requestBean, page);
    }

    private void loadMore() {
        // From page 2 this requests page 3, and page only becomes 3 once setData accepts the
        // reply.
        loadingPage = page + 1;
        get(0, AppConst.LISTXSFHDSFORQYSH, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int order) {
        super.onFinish(order);
        listview.refreshComplete();
        // When page still differs from loadingPage, the requested page was not stored, so
        // load-more is left enabled for another try.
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
