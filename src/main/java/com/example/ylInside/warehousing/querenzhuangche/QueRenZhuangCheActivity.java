/*
 * Shows a paged, pull-to-refresh list of transport notices waiting for loading confirmation,
 * filtered by plate number, and starts a loading screen for the one the user confirms or scans.
 * Every request reports back through onSuccess by request code: 0 returns a list page for setData,
 * 2 looks up a scanned notice and then issues 1, and 1 prepares the loading screen, whose type is
 * chosen from cBean. cBean must be set, by the confirm click or the scan lookup, before request 1
 * returns. page and loadingPage are shared by loadData, loadMore, setData and onFinish to track
 * which page is shown and which is being fetched.
 */
package com.example.ylInside.warehousing.querenzhuangche;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.adapter.QRZCAdapter;
import com.example.ylInside.warehousing.querenzhuangche.feizhengpin.FeiZhengPinActivity;
import com.example.ylInside.warehousing.querenzhuangche.kuaijiezhuangche.FastZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZcThActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ZhiNengZCThActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ZhiNengZhuangCheActivity;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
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

import kr.co.namee.permissiongen.PermissionFail;

/**
 * @Title: QueRenZhuangCheActivity 确认装车
 */
public class QueRenZhuangCheActivity extends BaseHttpActivity {


    private PTRListView listview;
    private QRZCAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestMap;
    /**
     * Request code handed to the scan screen and matched again in onActivityResult.
     */
    private int SCANZC = 5252;
    /**
     * Notice being confirmed: set by the confirm tap or by a successful scan lookup, then read
     * when request 1 returns to choose the screen and sent to it as the "bean" extra.
     */
    private TransportBean cBean;
    /**
     * Limits the extra permission request in doFailSomething to one per activity instance.
     */
    private boolean permissionRetried = false;
    /**
     * The same listener is given to QRZCAdapter; only the confirm button is handled here, and it
     * reads the bean the adapter tagged under R.id.qrzc_confirm.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap is dropped when isNoFast reports it came too soon after the previous one.
            if (NoDoubleClick.isNoFast()) {
                switch (view.getId()) {
                    case R.id.qrzc_confirm: // 点击确认装车
                        cBean = (TransportBean) view.getTag(R.id.qrzc_confirm);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", cBean.thtzdId);
                        map.put("userId", SharedPreferencesUtil.getString("userId"));
                        get(1, AppConst.INITZCQR, map);
                        break;
                }
            }
        }
    };
    /**
     * Paging is 1-based. loadData resets it to 1 and it advances once a requested next page
     * arrives.
     */
    private int page = 1;
    /**
     * Page currently being fetched; it equals page when no load-more is pending. Example: page 2
     * shown, loadMore asks for 3; a successful reply makes page 3, otherwise onFinish sees 2 != 3
     * and reopens load-more so the user can try again.
     */
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        // Pull-to-refresh starts only when the inner list is scrolled to its top.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout search = findViewById(R.id.list_search);
        // "AB" is rejected with a toast, while "" or "ABC" is stored as the zcphm filter and the
        // list reloads from page 1, so an empty search leaves the filter key in the map with an
        // empty value.
        search.toSearch(context, "请至少输入3位车牌号码", new DoSearch() {
            @Override
            public void doSearch(String s) {
                if (StringUtil.isNotEmpty(s) && s.length() < 3) {
                    ToastUtil.s(context, "至少输入3位车牌号码");
                    return;
                }
                requestMap.put("zcphm", s);
                loadData();
            }
        });
        TextView saoma = findViewById(R.id.list_button);
        saoma.setText("扫码装车");
        saoma.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The scanned text comes back in onActivityResult under request code SCANZC.
                ScanUtils.doScan(context, new ScanBean("扫码装车", SCANZC));
            }
        });
        initRightView("装车历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                openActivity(QRZhuangCheHistoryActivity.class);
            }
        });
        setPermissionScan();
    }

    /**
     * The toast is shown on every refusal, including the refusal of the one retry.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Asks for the scan permission once more after the first refusal of request 100.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
        ToastUtil.s(context, "请您获取权限！");
    }


    /**
     * Nothing is fetched here; the list is loaded in onResume, which also runs when the screen is
     * first shown.
     */
    @Override
    protected void request() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan under SCANZC that ends with the scan screen's result code is handled; other
        // results are ignored.
        if (requestCode == SCANZC && resultCode == ScanUtils.scanResultCode) { // 扫码装车
            String result = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(result)) {
                return;
            }

            // A local map, so the list's search filter in the requestMap field is left untouched.
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("thtzdh", result);
            requestMap.put("userId", SharedPreferencesUtil.getString("userId"));
            get(2, AppConst.XSTHTZDGETTHTZDFORAPPSCANZC, requestMap);
        }
    }

    /**
     * @param requestCode       请求码
     * @param resString 请求返回结果
     * @Title: onSuccess
     * @Description: 请求成功回调
     */
    @Override
    protected void onSuccess(int requestCode, String resString) {
        // A list page (code 0); a parse failure is only printed, so the shown list stays as it
        // was.
        if (requestCode == 0) {
            try {
                TransportList bean = FastJsonUtils.getDataList(resString, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) { // 初始化确认装车界面
            try {
                TransportBean bean = FastJsonUtils.getDataBean(resString, TransportBean.class);
                // A screen opens only when the server reports success and the notice has a loading
                // mode (zcfs).
                if (bean.isSuccess() && StringUtil.isNotEmpty(cBean.zcfs)) {
                    // A ggxhm equal to FeiZhengPin takes precedence over zcfs; otherwise SMZC,
                    // ZNZC and ZJZC choose the screen, with return notices sent to the return
                    // variants except under ZJZC. Any other zcfs leaves this null and nothing
                    // opens.
                    Class toBeWaitActivity = null;
                    if (cBean.ggxhm.equals(QRZCUtils.FeiZhengPin)) { // 非正品
                        if (QRZCUtils.isTh(cBean)) { // 如果是退货
                            toBeWaitActivity = SaoMaZcThActivity.class;
                        } else { // 如果不是退货
                            toBeWaitActivity = FeiZhengPinActivity.class;
                        }
                    } else {
                        if (cBean.zcfs.equals(QRZCUtils.SMZC)) { // 扫码装车
                            if (QRZCUtils.isTh(cBean)) { // 如果是退货
                                toBeWaitActivity = SaoMaZcThActivity.class;
                            } else { // 如果不是退货
                                toBeWaitActivity = SaoMaZhuangCheActivity.class;
                            }
                        } else if (cBean.zcfs.equals(QRZCUtils.ZNZC)) { // 智能装车
                            if (QRZCUtils.isTh(cBean)) { // 如果是退货
                                toBeWaitActivity = ZhiNengZCThActivity.class;
                            } else { // 如果不是退货
                                toBeWaitActivity = ZhiNengZhuangCheActivity.class;
                            }
                        } else if (cBean.zcfs.equals(QRZCUtils.ZJZC)) {
                            toBeWaitActivity = FastZhuangCheActivity.class;
                        }
                    }
                    if (toBeWaitActivity != null && cBean != null) {
                        Intent i = new Intent(context, toBeWaitActivity);
                        // The list notice and the init reply are both passed on, as "bean" and
                        // "initBean".
                        i.putExtra("bean", cBean);
                        i.putExtra("initBean", bean);
                        startActivity(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2) {
            try {
                TransportBean bean = FastJsonUtils.getDataBean(resString, TransportBean.class);
                if (bean.isSuccess()) {
                    // The scanned notice replaces cBean so request 1 and the screen choice use it
                    // instead of the last tapped row.
                    cBean = bean;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", cBean.thtzdId);
                    map.put("userId", SharedPreferencesUtil.getString("userId"));
                    get(1, AppConst.INITZCQR, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param list 列表数据
     * @Title: setData
     * @Description: 设置数据
     */
    private void setData(TransportList list) {
        // An unsuccessful reply changes neither data nor page; onFinish then reopens load-more.
        if (list.isSuccess()) {
            // The requested page is committed only now that its data has arrived.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                // The adapter keeps this same list, so later addAll calls on data are what it
                // shows.
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QRZCAdapter(context, data, "装车", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    // The current search text is passed along because the adapter shows or hides
                    // ZJZC rows' buttons depending on it.
                    adapter.replaceAll(data, requestMap.get("zcphm"));
                } else {
                    // An empty later page adds nothing and skips the redraw.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // pages is the total page count: with 3 pages, reaching page 3 ends load-more, while
            // page 2 leaves it open.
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

    /**
     * @Title: loadData
     * @Description: 加载数据
     */
    private void loadData() {
        // Both are reset together so onFinish sees no pending load-more.
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before fetching because an earlier last page may have ended it.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTTZZC, requestMap, page);
    }

    /**
     * @Title: loadMore
     * @Description: 加载更多
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTTZZC, requestMap, loadingPage);
    }


    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after every request, including codes 1 and 2, so a pull-to-refresh spinner never
        // stays open.
        listview.refreshComplete();
        // The two differ only while a requested next page has not been accepted by setData.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
