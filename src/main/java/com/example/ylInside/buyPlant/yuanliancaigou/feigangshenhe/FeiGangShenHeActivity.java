/*
 * Shows a paged, filterable list of TransportBean rows and lets the user price single rows or
 * approve several rows at once. initView builds requestBean from the intent extras, wires the
 * tabs, pull-to-refresh, load-more, the batch button and the filter button, then selects the
 * starting tab, which calls searchMap and loads page one. Every list load uses request code 0 and
 * both write actions use request code 1, and onSuccess branches on that code. The fields data,
 * adapter, requestBean, page and loadingPage are shared by all of these callbacks. A dictionary
 * pick returns through EventBus to onEventMainThread and refills the open edit dialog.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.adapter.FeiGangShenHeAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangSecBean;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class FeiGangShenHeActivity extends BaseHttpActivity {

    private PTRListView listview;
    /**
     * Current rows; replaced by the first-page response and appended to on later pages, and its
     * isChoose flags drive the selection count.
     */
    private ArrayList<TransportBean> data;
    private FeiGangShenHeAdapter adapter;
    /**
     * Query map sent with every list request; tabs and the filter dialog write into it in place,
     * so later loads keep earlier filters.
     */
    private HashMap<String, Object> requestBean;
    private TextView choosed;
    private CheckBox checkAll;
    private AlertDialog dialog;
    private SelectLayout sfdj;
    private InputLayout hwdj, shuifen;
    /**
     * Selected "sfdj" dictionary entry for the edit dialog; its code "1" decides whether the price
     * fields are shown.
     */
    private DictionaryBean sfdjBean = new DictionaryBean();
    /**
     * Bottom bar holding the select-all box and the batch button; searchMap shows it only on the
     * "all" and "daishen" tabs.
     */
    private View bottom;
    /**
     * Starting tab path from the "type" extra, and it must be one of the four tab paths below.
     */
    private String pageType;

    @Override
    protected void initView() {

        setTitleStr("废钢通知单");

        EventBus.getDefault().register(this);

        pageType = getIntent().getStringExtra("type");

        String gysName = getIntent().getStringExtra("gysName");

        // The "bean" extra must be present, because month, stime and etime are read from it
        // without a null check.
        HashMap<String, Object> netBMap = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");

        FeiGangSecBean secBean = (FeiGangSecBean) getIntent().getSerializableExtra("secBean");

        data = new ArrayList<>();

        requestBean = new HashMap<>();

        // Fixed filters sent with every list request, whatever tab or search is active.
        requestBean.put("hwmc", "014");
        requestBean.put("isglht", "1");

        requestBean.put("month", netBMap.get("month"));
        requestBean.put("stime", netBMap.get("stime"));
        requestBean.put("etime", netBMap.get("etime"));


        // Supplier filter precedence: secBean first, then a non-empty "gysName" extra, then the
        // value inside the "bean" map.
        if (secBean != null) {
            requestBean.put("gysName", secBean.gysName);
            requestBean.put("bzxx", secBean.bzxx);
        } else {
            if (StringUtil.isNotEmpty(gysName)) {
                requestBean.put("gysName", gysName);
            } else
                requestBean.put("gysName", netBMap.get("gysName"));
        }

        // The path strings here must match the ones searchMap compares against, or a tab tap
        // reloads without changing the filters.
        ArrayList<TabBean> tabBeans = new ArrayList<>();

        TabBean tb1 = new TabBean();
        tb1.path = "all";
        tb1.name = "全部";

        TabBean tb2 = new TabBean();
        tb2.path = "weidingjia";
        tb2.name = "未定价";

        TabBean tb3 = new TabBean();
        tb3.path = "daishen";
        tb3.name = "待审核";

        TabBean tb4 = new TabBean();
        tb4.path = "yishen";
        tb4.name = "已审核";

        tabBeans.add(tb1);
        tabBeans.add(tb2);
        tabBeans.add(tb3);
        tabBeans.add(tb4);

        MyTabLayout myTabLayout = findViewById(R.id.tab_head);
        bottom = findViewById(R.id.tab_bottom);

        // The first-select callback is left empty; the initial tab is applied by setSelect and the
        // explicit searchMap call at the end of initView.
        myTabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                searchMap(path);
            }
        });


        listview = findViewById(R.id.tab_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner ListView is scrolled to its top, not
                // when the PTR wrapper is.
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

        choosed = findViewById(R.id.tab_have_choose);
        checkAll = findViewById(R.id.tab_choose_all);

        // A touch listener rather than a click listener is used, and since it consumes every
        // event, the checkbox never toggles itself; myClick flips it manually.
        checkAll.setOnTouchListener(myClick);

        TextView choose = findViewById(R.id.tab_choose);

        choose.setText("批量审核");

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops taps that arrive too soon after the previous one, so one tap cannot raise
                // two confirm popups.
                if (!NoDoubleClick.isNoFast()) return;

                if (chooseNum() == 0) {
                    ToastUtil.s(context, "请至少选择一条数据进行提交");
                } else
                    PopUtils.showPop(context, "您确定要审核通过该数据吗?", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {

                            ArrayList<TransportBean> send = new ArrayList<>();

                            // Only rows flagged isChoose are sent, including rows that stay chosen
                            // after a row's state changed.
                            for (TransportBean bean : data) {
                                if (bean.isChoose) {
                                    send.add(bean);
                                }
                            }

                            String id = "";

                            // Joins the ids with commas and no trailing comma, e.g. ids 7, 9, 12
                            // give "7,9,12".
                            for (int i = 0; i < send.size(); i++) {
                                id += i == send.size() - 1 ? send.get(i).id : send.get(i).id + ",";
                            }

                            HashMap<String, Object> map = new HashMap<>();

                            map.put("id", id);

                            // Request code 1 is the same code the edit dialog uses, so onSuccess
                            // handles both with the same toast and reload.
                            postAES(1, AppConst.SHTZDCHECKFGT, map);
                        }
                    });
            }
        });


        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The callback ignores searchData and reloads with requestBean, so a search only
                // takes effect through values written into that shared map.
                FeiGangShenHeUtils.showSearch(context, requestBean, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> searchData) {
                        reloadFirstPage();
                    }
                });
            }
        });

        myTabLayout.setSelect(pageType);

        // Called explicitly so the first load happens here; request() is empty and does not load
        // anything.
        searchMap(pageType);
    }

    /**
     * Maps a tab path to the index, djsh and isdj filters and reloads page one, e.g. "daishen"
     * sets "1", "0", "1". An unknown path leaves the filters as they were but still reloads.
     */
    private void searchMap(String path) {

        if (path.equals("all")) {
            requestBean.put("index", "0");
            requestBean.put("djsh", "");
            requestBean.put("isdj", "");

            bottom.setVisibility(View.VISIBLE);
        } else if (path.equals("daishen")) {
            requestBean.put("index", "1");
            requestBean.put("djsh", "0");
            requestBean.put("isdj", "1");

            bottom.setVisibility(View.VISIBLE);

        } else if (path.equals("yishen")) {
            requestBean.put("index", "2");
            requestBean.put("djsh", "1");
            requestBean.put("isdj", "1");

            bottom.setVisibility(View.GONE);

        } else if (path.equals("weidingjia")) {
            requestBean.put("index", "0");
            requestBean.put("djsh", "0");
            requestBean.put("isdj", "0");

            bottom.setVisibility(View.GONE);

        }

        reloadFirstPage();
    }

    /**
     * Counts chosen rows by a full pass over data, so it reflects both select-all and single-row
     * toggles.
     */
    private int chooseNum() {

        int chooseNum = 0;

        for (TransportBean bean : data) {
            if (bean.isChoose) {//是否被选择
                chooseNum += 1;
            }
        }

        return chooseNum;
    }

    @Override
    protected void request() {

    }

    /**
     * Shared by the select-all checkbox and each row's choose view, which the adapter receives;
     * the branch is picked by view id. It acts only on ACTION_UP after the fast-click check and
     * returns true to consume every event.
     */
    View.OnTouchListener myClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    if (NoDoubleClick.isNoFast()) {
                        int id = v.getId();

                        switch (id) {
                            case R.id.tab_choose_all:

                                // The box is flipped first, and the new checked state is then
                                // copied to the eligible rows.
                                checkAll.setChecked(!checkAll.isChecked());

                                for (TransportBean bean : data) {

                                    // Select-all only flips rows whose djsh is "0" and isdj is
                                    // "1", and whose status, compared as a whole number, comes
                                    // after the fixed status id; a missing status does not.
                                    // Other rows keep their current choice, so the count shown can
                                    // be lower than the list size.
                                    if (StringUtil.isNotEmpty(bean.djsh) && bean.djsh.equals("0") &&
                                            StringUtil.isNotEmpty(bean.isdj) && bean.isdj.equals("1") &&
                                            FeiGangShenHeUtils.isPastUnloading(bean.status)) {
                                        bean.isChoose = checkAll.isChecked();
                                    }
                                }
                                // The adapter is null until the first list response arrives, so
                                // select-all before that only updates data.
                                if (adapter != null) {
                                    adapter.replaceAll(data);
                                }

                                choosed.setText(chooseNum() + "车");

                                break;
                            case R.id.fgsh_item_choose:

                                // The adapter must store the row position as an Integer tag under
                                // the fgsh_item_choose key on this view.
                                int pos = (int) v.getTag(R.id.fgsh_item_choose);

                                // A single row can be toggled only when its status, as a whole
                                // number, comes after the same fixed id, isdj is non-empty and
                                // not "0", and djsh is not "1". The select-all branch applies a
                                // similar rule, but this one uses negations.
                                if (FeiGangShenHeUtils.isPastUnloading(data.get(pos).status) &&
                                        !StringUtil.isEmpty(data.get(pos).isdj) && !data.get(pos).isdj.equals("0") &&
                                        !(StringUtil.isNotEmpty(data.get(pos).djsh) && data.get(pos).djsh.equals("1"))) {//已定价且未审核的数据才可选择

                                    // Flips the row's flag, after which the list, the count label
                                    // and the select-all box are refreshed to match.
                                    if (data.get(pos).isChoose) {
                                        data.get(pos).isChoose = false;
                                    } else {
                                        data.get(pos).isChoose = true;
                                    }

                                    if (adapter != null) {
                                        adapter.replaceAll(data);
                                    }

                                    choosed.setText(chooseNum() + "车");

                                    // The box is checked only when every row is chosen, e.g. 3
                                    // chosen out of 4 leaves it unchecked.
                                    checkAll.setChecked(chooseNum() == data.size());
                                }

                                break;
                        }
                    }

                    break;
            }

            return true;
        }
    };

    @Override
    protected void onSuccess(int requestCode, String result) {

        if (requestCode == 0) {
            try {
                // A parse failure is only printed, so the list, page and load-more state stay as
                // they were.
                setData(FastJsonUtils.getDataList(result, TransportList.class));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A write counts as done only when the JSON code is 200; any other code shows nothing and
        // does not reload.
        if (requestCode == 1 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "操作成功");
            reloadFirstPage();
        }
    }

    /**
     * page is the last page applied to the list; loadingPage is the page most recently requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void setData(TransportList list) {

        if (list.isSuccess()) {
            // page advances only when a response succeeds, so a failed load-more leaves page
            // behind loadingPage.
            page = loadingPage;

            if (page == 1) {
                // Only a first-page result goes to isNull, so a short later page does not count as
                // an empty list.
                isNull(list.res);
            }

            // The first response builds the adapter around list.res; later page-one results
            // replace data, and later pages are appended only when non-empty.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;

                // myClick is handed to the adapter so row choose views use the same touch handling
                // as select-all.
                adapter = new FeiGangShenHeAdapter(context, data, myClick, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.fgsh_item_edit) {
                            TransportBean eBean = (TransportBean) v.getTag(R.id.fgsh_item_edit);

                            showEdit(eBean);
                        }
                    }
                });

                listview.setAdapter(adapter);

            } else if (page == 1) {
                data = (ArrayList<TransportBean>) list.res;

                adapter.replaceAll(data);
            } else if (list.res.size() != 0) {
                data.addAll(list.res);
                adapter.notifyDataSetChanged();
            }

            // An empty list leaves select-all unchecked, because 0 chosen out of 0 would otherwise
            // count as all.
            checkAll.setChecked(data.size() != 0 && chooseNum() == data.size());

            choosed.setText(chooseNum() + "车");

            // The second argument tells the list whether more pages exist, e.g. page 3 of 3 turns
            // load-more off.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else
                listview.loadMoreFinish(false, true);

        }

    }

    /**
     * Opens a non-cancelable dialog prefilled from eBean for editing its pricing fields, which
     * saves through request code 1.
     */
    private void showEdit(TransportBean eBean) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.feigangshenhe_edit, null);

        dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(false).setView(contentView).show();

        contentView.findViewById(R.id.fgsh_edit_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sfdj = contentView.findViewById(R.id.fgsh_edit_sfdj);

        sfdj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                DicMapBean isYes = new DicMapBean(AppConst.ISYES);

                isYes.dicMap.put("code", "isYes");
                isYes.dicMap.put("parentId", "0");

                // The "sfdj" type is the key onEventMainThread checks when the pick comes back.
                openSearchDicActivity("是否定价", "sfdj", isYes);
            }
        });

        hwdj = contentView.findViewById(R.id.fgsh_edit_hwdj);
        hwdj.setLimitCount(2);
        hwdj.setText(eBean.hwdj);

        shuifen = contentView.findViewById(R.id.fgsh_edit_shuifen);
        shuifen.setLimitCount(2);
        shuifen.setText(eBean.fgtsf);

        sfdjBean.code = String.valueOf(eBean.isdj);
        sfdjBean.text = String.valueOf(eBean.isdjm);

        // Applies sfdjBean right away, so the price fields are hidden and cleared unless the row's
        // isdj is "1".
        setSjfdj();

        contentView.findViewById(R.id.fgsh_edit_queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                // Checks run in order and stop at the first failure, e.g. a water rate of "-3"
                // shows the "<0" message, and "5" fails the 10 to 100 range check.
                if (StringUtil.isEmpty(sfdj.getText())) {
                    ToastUtil.s(context, "请选择是否定价");
                } else if (sfdj.getText().equals("是") && StringUtil.isEmpty(hwdj.getText())) {
                    ToastUtil.s(context, "请输入货物定价");
                } else if (sfdj.getText().equals("是") && StringUtil.isEmpty(shuifen.getText())) {
                    ToastUtil.s(context, "请输入出水率");
                } else if (sfdj.getText().equals("是") && Double.valueOf(shuifen.getText()) < 0) {
                    ToastUtil.s(context, "出水率数值需大于0");
                } else if (sfdj.getText().equals("是") && (Double.valueOf(shuifen.getText()) < 10 || Double.valueOf(shuifen.getText()) > 100)) {
                    ToastUtil.s(context, "请输入10到100的出水率值");
                } else {
                    HashMap<String, Object> map = new HashMap<>();

                    map.put("shtzdhId", eBean.id);
                    // The saved isdj and isdjm come from sfdjBean, while the checks above test the
                    // displayed text of sfdj.
                    map.put("isdj", sfdjBean.code);
                    map.put("isdjm", sfdjBean.text);
                    map.put("hwdj", hwdj.getText());
                    // An empty water rate is sent as "", which is the case when the fields were
                    // hidden and cleared.
                    map.put("fgtsf", StringUtil.isEmpty(shuifen.getText()) ? "" : shuifen.getText());

                    postAES(1, AppConst.CGJLBDKSUPDATEDJ, map);

                    // The dialog closes as soon as the request is posted, before any response
                    // arrives.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 字典选择返回
     */
    public void onEventMainThread(DictionaryEvent event) {

        // EventBus delivers this on the main thread because of the onEventMainThread name; only
        // "sfdj" events are handled.
        if (StringUtil.isEmpty(event.type)) return;

        if (event.type.equals("sfdj")) {

            // Only the first entry of dicList is used; if checkChange reports no change, the
            // dialog is left untouched.
            if (!DicUtils.checkChange(sfdjBean, event.dicList.get(0))) return;

            sfdjBean = event.dicList.get(0);

            setSjfdj();
        }
    }

    /**
     * Code "1" shows both price fields, and any other code hides them and clears their text, so
     * stale values are not saved.
     */
    private void setSjfdj() {
        sfdj.setText(sfdjBean.text);

        if (sfdjBean.code.equals("1")) {
            hwdj.setVisibility(View.VISIBLE);
            shuifen.setVisibility(View.VISIBLE);
        } else {
            hwdj.setVisibility(View.GONE);
            hwdj.setText("");

            shuifen.setVisibility(View.GONE);
            shuifen.setText("");
        }
    }

    /**
     * Resets both page counters and re-enables load-more before requesting page one with code 0.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.SHTZDLISTSHTZDANDBD, requestBean, page);
    }

    //加载更多
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.SHTZDLISTSHTZDANDBD, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int who) {
        super.onFinish(who);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null) {
            dialog = null;
        }

        // Matches the register call in initView so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_check_list;
    }
}
