/*
 * Lets the user view and edit the lines of one rail loading order passed in through the Intent as
 * "bean", switching between a loaded tab and a pending tab. The tab path cPath decides which
 * endpoint and filter map each list request uses, and whether a row's button removes the line or
 * opens a dialog that adds it. Every list response tagged 0 goes through setData and then triggers
 * a totals request tagged 2. Adds and removes reload the list. Submitting finishes the screen.
 * Paging keeps the last loaded page and the requested page apart, so a failed load-more can be
 * retried.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunzhuangchedan.adapter.HyAddAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AddHyzcdActivity extends BaseHttpActivity {


    /**
     * Created on the first successful list load and reused afterwards; later first-page loads swap
     * its rows through replaceAll.
     */
    private HyAddAdapter adapter;
    private ArrayList<TransportBean> data = new ArrayList<>();
    private PTRListView listview;
    private SearchLayout searchLayout;
    /**
     * Tab path: "0" for the loaded tab, "1" for the pending tab; set by initTab before the first
     * reloadList.
     */
    private String cPath;
    /**
     * Filter for the loaded list, keyed by the order id; the search term is stored under "bdhm".
     */
    private HashMap<String, Object> yzcMap;
    /**
     * Filter for the pending list; it carries its own "bdhm", so each tab keeps the last search
     * made on it.
     */
    private HashMap<String, Object> dzcMap;
    private MyTextView count;

    //弹窗布局
    private SelectLayout xcdd;

    /**
     * Holds the latest unload location from the dictionary screen, and its code and text go into
     * the add request; it outlives each dialog.
     */
    private DictionaryBean xcddBean = new DictionaryBean();
    private TransportBean fBean;

    @Override
    protected void request() {

    }

    /**
     * Only events of type "xcdd" are handled, and only the first entry of dicList is used; xcdd
     * must already point to an open dialog's field.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type))
            return;
        if (event.type.equals("xcdd")) {
            xcddBean = event.dicList.get(0);
            xcdd.setText(xcddBean.text);
        }
    }

    NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View view) {
            if (view.getId() == R.id.hyadd_item_button) {
                final TransportBean tagBean = (TransportBean) view.getTag(R.id.hyadd_item_button);
                // On the loaded tab the button removes the line after confirmation; on any other
                // tab it opens the add dialog for that line.
                if (cPath.equals("0")) {
                    //移除
                    PopUtils.showPop(context, "您确定要移除该装车单吗?", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", tagBean.id);
                            map.put("hyZcdId", fBean.id);
                            map.put("hwjsSj", tagBean.hwjsSj);
                            map.put("hwjz", tagBean.hwjz);
                            // The response is tagged 3, which onSuccess answers with a toast and a
                            // reload.
                            postAES(3, AppConst.DELFHDFORHYZCD, map);
                        }
                    });

                } else {
                    showZc(tagBean);
                }
            }
        }
    };

    /**
     * page is the last page actually shown; loadingPage is the page last requested, and they
     * differ while a request is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        EventBus.getDefault().register(this);
        // The screen relies on this extra; its id, zcdh, zcckm and cjsj fill the header and both
        // filter maps.
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        ((ContentItem) findViewById(R.id.hyadd_zcdh)).setContent(fBean.zcdh);
        ((ContentItem) findViewById(R.id.hyadd_zcck)).setContent(fBean.zcckm);
        ((ContentItem) findViewById(R.id.hyadd_zcsj)).setContent(fBean.cjsj);

        yzcMap = new HashMap<>();
        yzcMap.put("hyZcdId", fBean.id);

        dzcMap = new HashMap<>();
        dzcMap.put("id", fBean.id);
        dzcMap.put("type", "1");

        listview = findViewById(R.id.hyadd_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull to refresh is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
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
        searchLayout = findViewById(R.id.hyadd_search);
        searchLayout.toSearch(context, "请输入您要搜索得磅单号码", new DoSearch() {
            @Override
            public void doSearch(String str) {
                if (cPath.equals("0")) {
                    // The term is written into the current tab's map only, and the list reloads
                    // from page 1.
                    yzcMap.put("bdhm", str);
                } else {
                    dzcMap.put("bdhm", str);
                }
                reloadList();
            }
        });
        count = findViewById(R.id.hyadd_count);
        initTab();
        findViewById(R.id.hyadd_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                PopUtils.showPop(context, "您确定要提交该火运装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", fBean.id);
                        map.put("flag", "0");
                        // Sends flag "0" for the whole order; the reply tagged 4 closes the screen
                        // on code 200.
                        postAES(4, AppConst.UPDATEHYZCDFLAG, map);
                    }
                });
            }
        });
    }

    private void initTab() {
        MyTabLayout tabLayout = findViewById(R.id.hyadd_tab);
        ArrayList<TabBean> list = new ArrayList<>();
        list.add(new TabBean("0", "已装车"));
        list.add(new TabBean("1", "待装车"));
        // The first callback fires once with the first tab's path and loads it; later selections
        // only change cPath and clear the search box.
        tabLayout.setTab(list, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                cPath = path;
                reloadList();
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                cPath = path;
                searchLayout.setSearchText("");
            }
        });
    }

    @Override
    protected void onSuccess(int flag, String json) {
        if (flag == 0) {
            try {
                // After the list is shown, the totals are fetched again, so they stay current
                // after every load, add and remove.
                setData(FastJsonUtils.getDataList(json, TransportList.class));
                HashMap<String, Object> cMap = new HashMap<>();
                cMap.put("hyZcdId", fBean.id);
                get(2, AppConst.FHDCOUNTBYHYZCD, cMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag == 2) {
            try {
                TransportList list = FastJsonUtils.getList(json, TransportList.class);
                if (list.isSuccess()) {
                    int cout = 0;
                    int hwjz = 0;
                    BigDecimal b = new BigDecimal("0");
                    // Each row adds its count to the car total, its hwjsSj as an integer to the
                    // roll total, and MathUtils.getHwds(hwjz) to the ton total; rows with count 2
                    // and 3 and hwjsSj "4" and "5" give 5 cars and 9 rolls. A non-numeric hwjsSj
                    // throws, is caught below, and leaves the old text showing.
                    for (TransportBean bean : list.res) {
                        cout += bean.count;
                        hwjz += Integer.valueOf(bean.hwjsSj);
                        b = b.add(MathUtils.getHwds(bean.hwjz));
                    }
                    count.setText("合计   " + cout + "车/" + b + "吨/" + hwjz + "卷");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag == 1) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "添加成功！");
                reloadList();
            }
        }
        if (flag == 3) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "移除成功！");
                reloadList();
            }
        }
        if (flag == 4) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "提交成功!");
                finish();
            }
        }
    }

    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            // Commits the requested page only after a successful response, so onFinish can tell
            // that this load arrived.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new HyAddAdapter(context, data, cPath, myClick);
                listview.setAdapter(adapter);
            } else {
                // A first page replaces the rows and passes cPath, so the row buttons follow the
                // current tab; later pages are appended only when not empty.
                if (page == 1) {
                    data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(data, cPath);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, loading page 3 turns load-more off; pages 1 and 2 leave it on.
            if (page >= bean.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }

    //装车弹窗
    private void showZc(final TransportBean tagBean) {
        View dialogLayoutSch = LayoutInflater.from(context).inflate(R.layout.hy_add_fhd, null);
        final AlertDialog alertDialogRch = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(true)
                .setView(dialogLayoutSch)
                .show();

        // Each dialog rebinds xcdd, so the dictionary event writes into the newest dialog.
        xcdd = dialogLayoutSch.findViewById(R.id.hyadd_xcdd);
        xcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "hyxcdd");
                bean.dicMap.put("parentId", "0");
                openDicActivity("卸车地点", "xcdd", bean);
            }
        });
        final InputLayout cph = dialogLayoutSch.findViewById(R.id.hyadd_cph);
        cph.requestFocus();
        final InputLayout szh = dialogLayoutSch.findViewById(R.id.hyadd_szh);

        dialogLayoutSch.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                alertDialogRch.dismiss();
            }
        });

        dialogLayoutSch.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                // The check reads the new dialog's text, so a location chosen in an earlier dialog
                // must be picked again even though xcddBean still holds it.
                if (StringUtil.isEmpty(xcdd.getText().toString().trim())) {
                    ToastUtil.s(context, "请您选择卸车地点!");
                    return;
                }
                // Car number is required and the number in hySzh is optional.
                if (StringUtil.isEmpty(cph.getText().toString().trim())) {
                    ToastUtil.s(context, "请您输入车皮号1!");
                    return;
                }
                // The dialog is closed and the keyboard hidden before posting; the reply tagged 1
                // reloads the list on code 200.
                alertDialogRch.dismiss();
                KeyBordsUtils.hintKeyBoard(context);

                HashMap<String, Object> map = new HashMap<>();
                map.put("id", tagBean.id);
                map.put("hwjsSj", tagBean.hwjsSj);
                map.put("hwjz", tagBean.hwjz);
                map.put("hyZcdId", fBean.id);
                map.put("hyZcdh", fBean.zcdh);
                map.put("hyXcdd", xcddBean.code);
                map.put("hyXcddm", xcddBean.text);
                map.put("hyCph", cph.getText());
                map.put("hySzh", szh.getText());
                postAES(1, AppConst.SAVEFHDFORHYZCD, map);
            }
        });
    }


    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before the request, since the previous list may have turned
        // it off on its last page.
        listview.loadMoreFinish(false, true);
        if (cPath.equals("0"))
            get(0, AppConst.FHDLISTBYHYZCD, yzcMap, page);
        else
            get(0, AppConst.LISTXSFHDSFORHYYRK, dzcMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        if (cPath.equals("0"))
            get(0, AppConst.FHDLISTBYHYZCD, yzcMap, loadingPage);
        else
            get(0, AppConst.LISTXSFHDSFORHYYRK, dzcMap, loadingPage);
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        listview.refreshComplete();
        // If the requested page never arrived (page 2, loadingPage 3 after a failure), load-more
        // stays available, and the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events stop reaching a closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_hyzcd;
    }
}
