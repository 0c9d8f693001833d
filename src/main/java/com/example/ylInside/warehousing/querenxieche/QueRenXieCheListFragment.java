/*
 * Lists trucks waiting for unload confirmation in a single page, using a fixed type and status
 * filter plus an optional plate-number search. It reloads when the screen first requests data, on
 * pull-to-refresh, on search, and on TabFirstEvent, which QueRenXieCheSaveActivity posts after a
 * successful save. A scanned code and a row's confirm button both look up one delivery by shtzdh
 * on the same endpoint as the list, but as request 1. Exactly one match opens a save screen chosen
 * by the bean's isglht flag; any other count shows a "no information" toast.
 */
package com.example.ylInside.warehousing.querenxieche;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenxieche.adapter.QrxcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class QueRenXieCheListFragment extends BaseHttpFragment {
    private PTRListView listview;//列表控件
    private QrxcListAdapter adapter;//列表适配器
    private HashMap<String, Object> requestMap;//搜索 参数
    /**
     * Rows currently shown; replaced as a whole on each load because there is no paging.
     */
    private ArrayList<TransportBean> data;// 列表数据

    private int page = 1;//当前请求页

    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    /**
     * The scan result is used directly as the shtzdh key; the lookup reply is handled under
     * request 1 in onSuccess.
     */
    public void onEventMainThread(ScanEvent event) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shtzdh", event.scanResult);
        getNoId(1, AppConst.CGJLBDKSGETKSXCFORAPP, param);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);

        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("type", "1");
        // Fixed filters kept in requestMap; only zcphm is added later by the search box.
        requestMap.put("status", "16328004677830000975");

        listview = v.findViewById(R.id.search_list);
        // Divider height 0 leaves row spacing to the adapter's layout.
        listview.setDividerHeight(0);
        //初始化下拉刷新
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        //搜索框
        SearchLayout search = v.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String value) {
                requestMap.put("zcphm", value);
                // Any search restarts from page 1, and the keyword stays for later refreshes.
                loadFirstPage();
            }
        });
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // The list and the single lookup share one endpoint, so only the request id tells their
        // replies apart.
        if (requestId == 0) {
            try {
                setData(FastJsonUtils.getList(response, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            try {
                TransportList beanList = FastJsonUtils.getList(response, TransportList.class);
                if (beanList.isSuccess()) {
                    // Only an unambiguous match opens a save screen; zero rows, several rows or a
                    // null list all lead to the toast.
                    if (beanList.res!=null&&beanList.res.size()==1) {
                        showScan(beanList.res.get(0));
                    } else {
                        ToastUtil.s(context, "暂无相关信息");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //显示扫描结果
    private void showScan(TransportBean bean){
        // isglht equal to "1" routes to FeiGangXieCheSaveActivity; an empty or any other value
        // routes to QueRenXieCheSaveActivity. Both receive the bean as the "bean" extra.
        if (StringUtil.isNotEmpty(bean.isglht) && bean.isglht.equals("1")) {
            Intent intent = new Intent(context, FeiGangXieCheSaveActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, QueRenXieCheSaveActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    private void setData(TransportList beanList) {
        if (beanList.isSuccess()) {
            isNull(beanList.res);
            // data is replaced by the response's list, and the cast needs res to be an ArrayList.
            data = (ArrayList<TransportBean>) beanList.res;
            if (adapter == null) {
                adapter = new QrxcListAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Load-more stays off because the whole list comes in one request.
            listview.loadMoreFinish(false, false);
        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isNoFast returning false drops the click, so a quick double tap does not send two
            // lookups.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.qrxc_confirm:
                    // The row's bean is read from the button's tag stored under the qrxc_confirm
                    // key; it is re-queried instead of opened directly, so the save screen gets
                    // the server's current record.
                    TransportBean bean = (TransportBean) v.getTag(R.id.qrxc_confirm);
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("shtzdh", bean.shtzdh);
                    getNoId(1, AppConst.CGJLBDKSGETKSXCFORAPP, param);
                    break;
            }
        }
    };

    /**
     * 获取第一页
     */
    private void loadFirstPage() {
        page = 1;
        // Load-more is turned off before each reload, so it stays off even if the reload fails.
        listview.loadMoreFinish(false, false);
        getNoId(0, AppConst.CGJLBDKSGETKSXCFORAPP, requestMap, page);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
