/*
 * Lets the user choose a goods item for multiple loading, for the TransportBean passed in under
 * the extra "bean". Each request is identified by a code: 0 loads a page of INFORMLIST using the
 * filters in requestBean, 1 saves the choice, and 2 loads the transport companies of a contract
 * for a dialog. List rows are grouped by xshtbh9 into one InformBean per contract. A save answered
 * with code 200 posts TabFirstEvent and closes the screen. All rows share one click listener,
 * which decides by view id whether to show companies or to confirm a choice.
 */
package com.example.ylInside.warehousing.duocizhuangche;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformChangeAdapter;
import com.example.ylInside.warehousing.notifyToEnter.adapter.YSDWAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 选择多次装车
 */
public class ChooseDczcActivity extends BaseHttpActivity {

    private PTRListView listview;
    private InformChangeAdapter adapter;
    private ArrayList<InformBean> data;
    /**
     * The filters sent with every list request. A search puts "hwmc" here, and it remains in force
     * for later pages and refreshes.
     */
    private HashMap<String, Object> requestBean;
    /**
     * The page number. reloadList resets it to 1 and loadMore increments it before asking.
     */
    private int page = 1;
    /**
     * The record from the calling screen. Only its id is used, as the id of the bean that is
     * saved.
     */
    private TransportBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setTitleStr("多次装车");
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        data=new ArrayList<>();
        requestBean = new HashMap<>();
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when the list is scrolled to its top.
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
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(this, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The search text is kept in requestBean, and request() reloads from page 1 with
                // it.
                requestBean.put("hwmc", s);
                request();
            }
        });
    }

    @Override
    protected void request() {
        reloadList();
    }

    private void reloadList() {
        page = 1;
        // Resets the load-more state before a fresh first page is requested.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.INFORMLIST, requestBean, page);
    }

    private void loadMore() {
        // The page is incremented before the request. Its response goes through setData, which
        // replaces the adapter data rather than appending to it.
        page++;
        get(0, AppConst.INFORMLIST, requestBean, page);
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0)
            try {
                InformListBean mRes = FastJsonUtils.getList(response, InformListBean.class);
                if (mRes.isSuccess()) {
                    // LinkedHashMap keeps the groups in the order their contract first appears.
                    // For example, rows with xshtbh9 A, B, A become two entries, A then B, and A's
                    // ggxhList holds the first and third rows. The header fields of each group are
                    // copied from its first row.
                    Map<String, InformBean> maps = new LinkedHashMap<>();
                    for (InformBean bean : mRes.res) {
                        InformBean init = maps.get(bean.xshtbh9);
                        if (init == null) {
                             init = new InformBean();
                            init.xshtId = bean.xshtId;
                            init.xshtbh9 = bean.xshtbh9;
                            init.khmcName = bean.khmcName;
                            init.xshtbh = bean.xshtbh;
                            init.hwlxm = bean.hwlxm;
                            init.hwmcm = bean.hwmcm;
                            // The row that starts a group is also added to that group's ggxhList,
                            // so the list holds every row of the contract.
                            init.ggxhList.add(bean);
                            maps.put(bean.xshtbh9, init);
                        } else {
                            init.ggxhList.add(bean);
                        }
                    }
                    ArrayList<InformBean> list = new ArrayList<InformBean>(maps.values());
                    setData(list);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        // The save response. Only a JSON code of 200 gives feedback and closes the screen; any
        // other code leaves the screen open without a message here.
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功!");
                // Lets listeners of the first tab refresh after the save.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
        if (requestCode == 2)
            try {
                InformListBean mRes = FastJsonUtils.getList(response, InformListBean.class);
                if (mRes.isSuccess()) {
                    // An empty or missing result shows a toast instead of an empty dialog.
                    if (mRes.res == null || mRes.res.size() == 0)
                        ToastUtil.s(context, "暂无相关运输企业");
                    else
                        showYSDW(mRes.res);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void showYSDW(List<InformBean> res) {
        View views = LayoutInflater.from(context).inflate(R.layout.ysdw_layout, null);
        // The dialog can be cancelled by going back, and its close button dismisses it as well.
        final AlertDialog ysdwDialog = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true).setView(views).show();
        views.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ysdwDialog.dismiss();
            }
        });
        ListView ysdw = views.findViewById(R.id.ysdwList);
        ysdw.setAdapter(new YSDWAdapter(context, (ArrayList<InformBean>) res));
    }

    private void setData(ArrayList<InformBean> list) {
        isNull(list);
        this.data = list;
        if (adapter == null) {
            // The adapter is created once, with the button label "确认" and the shared myClick.
            // Later pages only call replaceAll.
            adapter = new InformChangeAdapter(context, data, "确认", myClick);
            listview.setAdapter(adapter);
        } else
            adapter.replaceAll(data);
        // Marks the current load-more as finished after each page of data is set.
        listview.loadMoreFinish(false, false);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the pull-to-refresh indicator whenever a request finishes, whatever its request
        // code.
        listview.refreshComplete();
    }

    View.OnClickListener myClick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rapid repeated taps are ignored.
            if (!NoDoubleClick.isNoFast())
                return;
            switch (v.getId()){
                case R.id.ysdwList:
                    // The row bean comes from the tag stored under the view's own id.
                    InformBean bean= (InformBean) v.getTag(R.id.ysdwList);
                    HashMap<String, Object> params=new HashMap<>();
                    params.put("xshtId",bean.xshtId);
                    get(2, AppConst.LOADYSDW,params);
                    break;
                case R.id.notified:
                    final InformBean informBean= (InformBean) v.getTag(R.id.notified);
                    // Nothing is sent unless the user confirms in the popup.
                    PopUtils.showPop(context, "确认选择【" +informBean.ggxhm + "】多次装车吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // A new bean carries only the chosen fields instead of sending the row
                            // itself. xsXsqdXshwId receives the row's id while id receives
                            // fBean.id, so the save is tied to the caller's record.
                            InformBean informBean1=new InformBean();
                            informBean1.ggxhm=informBean.ggxhm;
                            informBean1.ggxh=informBean.ggxh;
                            informBean1.hwmc=informBean.hwmc;
                            informBean1.hwmcm=informBean.hwmcm;
                            informBean1.sfdd=informBean.sfdd;
                            informBean1.sfddm=informBean.sfddm;
                            informBean1.shbz=informBean.shbz;
                            informBean1.xsqdId=informBean.xsqdId;
                            informBean1.xshtbh9=informBean.xshtbh9;
                            informBean1.xsXsjhHwId=informBean.xsXsjhHwId;
                            informBean1.xshtId=informBean.xshtId;
                            informBean1.xsXsqdXshwId =informBean.id;
                            informBean1.xcddm=informBean.xcddm;
                            informBean1.xcdd=informBean.xcdd;
                            informBean1.jhjs=informBean.jhjs;
                            informBean1.cyhw=informBean.cyhw;
                            informBean1.tsyq=informBean.tsyq;
                            informBean1.tsyqm=informBean.tsyqm;
                            // The current user's id and name are read from SharedPreferences.
                            informBean1.userId= SharedPreferencesUtil.getString("userId");
                            informBean1.userName=SharedPreferencesUtil.getString("name");
                            informBean1.id =fBean.id;
                            // This is sent with request code 1, which onSuccess handles by showing
                            // a toast and closing the screen.
                            postAES(1,AppConst.XSTHTZDSAVEXSTHTZDDCZC,informBean1);
                        }
                    });
                    break;
            }
        }
    };

}
