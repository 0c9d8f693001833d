/*
 * Searches transport records by the number typed into the search box or delivered by a scan event,
 * lists them with RetrievalAdapter, and lets the user stock a listed record into a chosen
 * warehouse. Requests are told apart by their code: 0 fetches search results, 1 fetches the
 * warehouse list after a row's submit button is tapped, and 2 posts the chosen warehouse for that
 * row. The tapped row is kept in sBean between the tap and the dialog choice. EventBus
 * registration in initView and unregistration in onDestroy bound when the two event handlers can
 * run.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.huoyunruku.adapter.JsrkChooseCkAdapter;
import com.example.ylInside.outTransport.huoyunruku.adapter.RetrievalAdapter;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：检索页面
 */


public class JianSuoRuKuFragment extends BaseHttpFragment {
    private RetrievalAdapter adapter;
    private PTRListView listview;
    /**
     * Rows shown in the list; after the first successful search this is the same list object the
     * adapter holds, so clearing it here also empties the adapter.
     */
    private ArrayList<TransportBean> data;
    /**
     * Query parameters sent with every search request; the search box and the scan handler both
     * write the searched number under the key "bdhm".
     */
    private HashMap<String, Object> requestBean;
    private SearchLayout searchLayout;
    /**
     * Row whose submit button was last tapped; the warehouse dialog reads it when a warehouse is
     * picked, so it must be set before the code 1 reply arrives.
     */
    private TransportBean sBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    /**
     * Reloads page 1 with the current query whenever the tab event arrives; nothing is sent if the
     * search box is empty.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    /**
     * 扫码结果：填入磅单号码并检索
     *
     * @param event
     */
    public void onEventMainThread(ScanEvent event) {
        // The scan goes into the search box first because reloadFirstPage only sends a request
        // when the box is non-empty, and the query value is read back from the box.
        searchLayout.setSearchText(event.scanResult);
        requestBean.put("bdhm", searchLayout.getSearchText());
        request();

    }


    @Override
    protected void initView(View view) {
        // Paired with the unregister call in onDestroy; both onEventMainThread handlers are only
        // called while registered.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        isNull(data);
        requestBean = new HashMap<>();
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        // A pull is allowed only when the inner list is scrolled to its top, and it starts a fresh
        // page-1 search.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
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

        searchLayout = view.findViewById(R.id.search_layout);
        // A submitted search stores the typed text as the query and reloads from page 1; an empty
        // submission stores an empty value, but reloadFirstPage then sends nothing.
        searchLayout.toSearch(context, "请输入磅单号码", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestBean.put("bdhm", s);
                request();

            }
        });

    }

    @Override
    protected void onSuccess(int what, String r) {
        // Code 0: search results replace the current rows; a parse failure is only logged, leaving
        // the list as it was.
        if (what == 0) {
            try {
                TransportList list = FastJsonUtils.getList(r, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1: the warehouse list answers a submit tap; an empty list only shows a toast,
        // otherwise a dialog lists warehouses to choose from.
        if (what == 1) {//仓库
            try {
                final DictionaryListBean ckList = FastJsonUtils.getList(r, DictionaryListBean.class);
                if (ckList.isSuccess()) {
                    if (ckList.res.size()==0) {
                        ToastUtil.s(context, "暂无可用得仓库!");
                    } else {
                        View tSheetV = LayoutInflater.from(context).inflate(R.layout.ck_layout, null);
                        final AlertDialog ckDialog = new AlertDialog.Builder(context, R.style.normalDialog)
                                .setCancelable(true)
                                .setView(tSheetV).show();
                        tSheetV.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ckDialog.dismiss();
                            }
                        });
                        ListView ckListView = tSheetV.findViewById(R.id.ckList);
                        ckListView.setAdapter(new JsrkChooseCkAdapter(context, (ArrayList<DictionaryBean>) ckList.res));
                        ckListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Guards against a second quick tap posting the same stock-in
                                // twice before the dialog closes.
                                if (!NoDoubleClick.isNoFast()) return;
                                ckDialog.dismiss();
                                HashMap<String, Object> re = new HashMap<>();
                                // Sends the tapped row's id with the chosen warehouse's name and
                                // code; the reply arrives as request code 2.
                                re.put("id", sBean.id);
                                re.put("hyCkmc", ckList.res.get(position).ckmc);
                                re.put("hyCkmcm", ckList.res.get(position).ckmcm);
                                postAES(2, AppConst.UPDATEFHDHYRK, re);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 2: on a 200 reply the rows are cleared and the search box emptied, so the next
        // search starts fresh; any other code leaves the screen unchanged. adapter is non-null
        // here because a submit tap needs a row it created.
        if (what == 2) {
            if (FastJsonUtils.getJsonCode(r) == 200) {
                ToastUtil.s(context, "入库成功!");
                data.clear();
                adapter.notifyDataSetChanged();
                isNull(data);
                searchLayout.setSearchText("");
            }
        }
    }

    /**
     * Only successful responses change the rows; the response list becomes data and is handed to
     * the adapter, created on first use and replaced afterwards, so each page replaces the
     * displayed rows rather than appending to them.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            isNull(list.res);
            data = (ArrayList<TransportBean>) list.res;
            if (adapter == null) {
                adapter = new RetrievalAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Called with false, false after every successful response, the same values
            // reloadFirstPage passes before sending.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    private int page = 1;

    /**
     * Resets paging to 1; with an empty search box no request is sent, so the refresh indicator is
     * stopped here instead of in onFinish.
     */
    private void reloadFirstPage() {
        page = 1;
        listview.loadMoreFinish(false, false);
        if (StringUtil.isNotEmpty(searchLayout.getSearchText())) {
            get(0, AppConst.XSFHDSEARCHFHD, requestBean, page);
        } else {
            listview.refreshComplete();
        }
    }

    /**
     * Advances the page counter and repeats the search with the same query; only reloadFirstPage
     * resets the counter.
     */
    private void loadMore() {
        Log.e("TAG", "loadMore: ");
        page++;
        get(0, AppConst.XSFHDSEARCHFHD, requestBean, page);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by every row's submit button: the row's bean is read from the tag RetrievalAdapter
     * stores under R.id.jsrk_item_submit, kept in sBean, and then the warehouse list under
     * parentCode "HuoYunKuFang" is requested as code 1.
     */
    NoFastClickListener myClick = new NoFastClickListener() {

        @Override
        protected void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.jsrk_item_submit:
                    sBean = (TransportBean) v.getTag(R.id.jsrk_item_submit);
                    HashMap<String, Object> re = new HashMap<>();
                    re.put("parentCode", "HuoYunKuFang");
                    get(1, AppConst.GETFHDRKXSCKUSERS, re);
                    break;
            }

        }
    };
}
