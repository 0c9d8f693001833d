/*
 * Lets the user edit an existing notification by picking a replacement row from a searchable list
 * of goods grouped by sales contract, and can show a contract's transport companies in a dialog.
 * Three request tags share onSuccess: 0 loads the list, 1 submits the edit and 2 fetches transport
 * companies. List replies are grouped by contract number in onSuccess and handed to setData, which
 * replaces the adapter's contents. The intent's "bean" extra supplies the id of the notification
 * being edited, and its "fBean" extra supplies the loading place copied into the edit.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformChangeAdapter;
import com.example.ylInside.warehousing.notifyToEnter.adapter.YSDWAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 已通知修改
 */

public class NotifyChangeActivity extends BaseHttpActivity {

    private InformChangeAdapter adapter;
    /**
     * Row click handler handed to the adapter; NoDoubleClick drops rapid repeat taps.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.notified:
                        // Builds a fresh edit request from the tapped row: goods, spec,
                        // destination and contract fields are copied, the row's own id becomes
                        // xsXsqdXshwId, and the id field is later set to the edited notification's
                        // id from fBean.
                        final InformBean bean = (InformBean) v.getTag(R.id.notified);
                        InformBean info = new InformBean();
                        info.ggxhm = bean.ggxhm;
                        info.ggxh = bean.ggxh;
                        info.hwmc = bean.hwmc;
                        info.hwmcm = bean.hwmcm;
                        info.sfdd = bean.sfdd;
                        info.sfddm = bean.sfddm;
                        info.shbz = bean.shbz;
                        info.xsqdId = bean.xsqdId;
                        info.xshtbh9 = bean.xshtbh9;
                        info.xsXsjhHwId = bean.xsXsjhHwId;
                        info.xshtId = bean.xshtId;
                        info.xsXsqdXshwId = bean.id;
                        info.xcddm = bean.xcddm;
                        info.xcdd = bean.xcdd;
                        info.jhjs = bean.jhjs;
                        info.cyhw = bean.cyhw;
                        info.tsyq = bean.tsyq;
                        info.tsyqm = bean.tsyqm;
                        //装车地点
                        if (zcddBean != null && StringUtil.isNotEmpty(zcddBean.text)) {
                            // The loading place's code goes to zcdd and its display text to zcddm;
                            // with no loading place, or one with empty text, both are sent as
                            // empty strings.
                            info.zcdd = zcddBean.code;
                            info.zcddm = zcddBean.text;
                        } else{
                            info.zcdd = "";
                            info.zcddm = "";
                        }
                        // The editing user's id and name are read from SharedPreferences under
                        // "userId" and "name".
                        info.userId = SharedPreferencesUtil.getString("userId");
                        info.userName = SharedPreferencesUtil.getString("name");
                        info.id = fBean.id;
                        // Tag 1: a reply with JSON code 200 shows a toast and closes this screen,
                        // returning to the notification list, which reloads in its onResume.
                        postAES(1, AppConst.EDITYJCTHTZD, info);
                        break;
                    case R.id.ysdwList:
                        // Asks for the transport companies of the tapped row's contract under tag
                        // 2.
                        final InformBean ysdwBean = (InformBean) v.getTag(R.id.ysdwList);
                        HashMap<String, String> beanR = new HashMap<String, String>();
                        beanR.put("xshtId", ysdwBean.xshtId);
                        get(2, AppConst.LOADYSDW, beanR);
                        break;
                }
            }
        }
    };
    /**
     * Grouped list currently shown, one entry per contract number.
     */
    private ArrayList<InformBean> data;
    /**
     * Page number sent with list requests; reloadFirstPage resets it to 1 and loadMore raises it.
     */
    private int page = 1;
    /**
     * Notification being edited, from the "bean" extra; only its id is used.
     */
    private InformBean fBean;
    /**
     * List query parameters; starts empty and gains hwmc when a search runs, which then persists
     * for later reloads and pages.
     */
    private HashMap<String, Object> requestBean;
    private PTRListView listview;
    /**
     * Loading place from the "fBean" extra; may be null, which the edit handler treats like an
     * empty place.
     */
    private DictionaryBean zcddBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        setTitleStr("已通知修改");
        fBean = (InformBean) getIntent().getSerializableExtra("bean");
        zcddBean = (DictionaryBean) getIntent().getSerializableExtra("fBean");

        data = new ArrayList<InformBean>();
        requestBean = new HashMap<String, Object>();

        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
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

        ((SearchLayout) findViewById(R.id.search_layout)).toSearch(this, "请输入您要搜索的内容", new DoSearch() {
            @Override
            public void doSearch(String msg) {
                // Search filters by goods name and restarts from page 1 through request.
                requestBean.put("hwmc", msg);
                request();
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 0) {
            InformListBean bean = null;
            try{
                bean = FastJsonUtils.getList(result, InformListBean.class);
                if (bean.isSuccess()) {
                    // 按合同编号分组
                    Map<String, InformBean> listM = new LinkedHashMap<String, InformBean>();
                    // The LinkedHashMap keeps contracts in the order first seen. Example: rows
                    // A(k1), B(k2), C(k1) give two groups, k1 holding A and C, then k2 holding B.
                    // Each group head copies the contract fields of its first row, and every row,
                    // the first included, goes into the head's ggxhList. Rows with a null number
                    // share one group, since LinkedHashMap allows a null key.
                    for (InformBean infoList : bean.res) {
                        InformBean list = listM.get(infoList.xshtbh9);
                        if(list == null){
                            list = new InformBean();
                            list.xshtId = infoList.xshtId;
                            list.xshtbh9 = infoList.xshtbh9;
                            list.khmcName = infoList.khmcName;
                            list.xshtbh = infoList.xshtbh;
                            list.hwlxm = infoList.hwlxm;
                            list.hwmcm = infoList.hwmcm;
                            list.ggxhList.add(infoList);
                            listM.put(infoList.xshtbh9, list);
                        }else{
                            list.ggxhList.add(infoList);
                        }
                    }
                    // Groups are built only from this reply, so each reply replaces the shown list
                    // rather than adding to it.
                    setData(new ArrayList<InformBean>(listM.values()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if (type == 1) {
            // The edit reply is judged by its JSON code alone, not parsed into a bean like the
            // other replies.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "修改成功!");
                finish();
            }
        }

        if (type == 2) {
            InformListBean bean = null;
            try {
                bean = FastJsonUtils.getList(result, InformListBean.class);
                if(bean.isSuccess()){
                    // A successful but empty reply shows a toast instead of an empty dialog.
                    if (bean.res == null || bean.res.size() == 0) {
                        ToastUtil.s(context, "暂无相关运输企业");
                    } else {
                        showYSDW(bean.res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the companies in a cancelable dialog whose close button dismisses it; the cast expects
     * the parsed list to be an ArrayList.
     */
    private void showYSDW(List<InformBean> ysdwData) {
        View ysdwLayout = LayoutInflater.from(context).inflate(R.layout.ysdw_layout, null);
        final AlertDialog ysdwDialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true)
                .setView(ysdwLayout).show();
        View close = ysdwLayout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ysdwDialog.dismiss();
            }
        });
        ListView ysdwList = ysdwLayout.findViewById(R.id.ysdwList);
        ysdwList.setAdapter(new YSDWAdapter(context, (ArrayList<InformBean>) ysdwData));
    }


    /**
     * Passes the grouped list to isNull, then creates the adapter on first use or replaces its
     * contents. Load-more is switched off after every list reply, since each reply replaces the
     * grouping.
     */
    private void setData(ArrayList<InformBean> data) {
        isNull(data);
        this.data = data;
        if (adapter == null) {
            adapter = new InformChangeAdapter(context, this.data, "通知", myClick);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(this.data);
        }
        listview.loadMoreFinish(false, false);
    }

    /**
     * Delegates to reloadFirstPage, the same path used by pull-to-refresh and search.
     */
    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        // Re-enables load-more before asking for page 1.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.INFORMLIST, requestBean, page);
    }

    private void loadMore() {
        // Advances before the request, so a page that fails still leaves the higher number.
        page++;
        get(0, AppConst.INFORMLIST, requestBean, page);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        // Ends the pull-to-refresh animation after every request, whatever its tag or outcome.
        listview.refreshComplete();
    }
}
