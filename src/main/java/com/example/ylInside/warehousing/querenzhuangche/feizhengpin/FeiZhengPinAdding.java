/*
 * Lists items for the 待装车 tab. They are filtered by the parent bean's hwlx, hwmc and ggxhm, plus a
 * fixed scFlag "0" and status "80", and optionally by a searchXh term from the search bar. Each
 * row's button sends its item with flag "1" under request code 1, and a 200 reply reloads page 1.
 * The first page loads on the initial request while the fragment is visible, and again on
 * pull-to-refresh, on search and on TabSecondEvent from the host activity.
 */
package com.example.ylInside.warehousing.querenzhuangche.feizhengpin;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.adapter.FzpAddAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

/**
 * 扫码装车-待装车
 */
public class FeiZhengPinAdding extends BaseHttpFragment {
    private PTRListView listview;
    private FzpAddAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;
    private int page = 1;
    private TransportBean fBean;//父数据

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        // The arguments come from FeiZhengPinActivity, the same bean the 已装车 tab receives.
        fBean = (TransportBean) getArguments().getSerializable("bean");
        // Registers for TabSecondEvent; onDestroy unregisters, so hidden instances still receive
        // it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // Fixed filters. The search callback later adds searchXh to this same map, so the term
        // stays in place across pages and refreshes until a new search replaces it.
        requestBean.put("scFlag", "0");
        requestBean.put("status", "80");
        requestBean.put("hwlx", fBean.hwlx);
        requestBean.put("hwmc", fBean.hwmc);
        requestBean.put("ggxhm", fBean.ggxhm);
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the inner list is scrolled to its top.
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
        ((SearchLayout) view.findViewById(R.id.search_layout)).toSearch(context, "请您输入规格型号", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // Example: searching "X" stores searchXh "X" and reloads page 1, and later
                // loadMore pages still send "X".
                requestBean.put("searchXh", text);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        // A page response that fails to parse is only printed, and the list stays as it was.
        if (0 == requestCode)
            try {
                setData(FastJsonUtils.getList(response, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (1 == requestCode && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "操作成功");
            reloadFirstPage();
        }
    }

    private void setData(TransportList lists) {
        if (lists.isSuccess()) {
            isNull(lists.res);
            if (null == adapter) {
                data = (ArrayList<TransportBean>) lists.res;
                // Passes mode 2 here, where FeiZhengPinAdded passes 1 for the same adapter class.
                adapter = new FzpAddAdapter(context, data, myClick, 2);
                listview.setAdapter(adapter);
            } else {
                data = (ArrayList<TransportBean>) lists.res;
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false, false);
        }
    }

    /**
     * 具体页面点击事件
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NoDoubleClick.isNoFast()) {
                // Each row button carries its bean as a tag keyed by the button id.
                if (view.getId() == R.id.smzc_item_button) {
                    TransportBean item = (TransportBean) view.getTag(R.id.smzc_item_button);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", item.id);
                    map.put("isok", item.isok);
                    map.put("thtzdId", fBean.thtzdId);
                    // Sends flag "1" to the same endpoints the 已装车 tab calls with "0".
                    map.put("flag", "1");
                    // Edit mode posts to EDITXSJLBDSCANZC and otherwise to ADDORDELRKDHW; both
                    // replies come back as code 1.
                    if (QRZCUtils.isEdit(fBean))
                        postAES(1, AppConst.EDITXSJLBDSCANZC, map);
                    else postAES(1, AppConst.ADDORDELRKDHW, map);
                }
            }
        }
    };

    @Override
    protected void request() {
        // Only the visible fragment loads here; the hidden one waits for TabSecondEvent.
        if (!isHidden())
            reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Resets paging to the first page with whatever search term the map currently holds.
        page = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    private void loadMore() {
        // Advances the shared page counter, which reloadFirstPage sets back to 1.
        page++;
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh indicator after any request finishes, whatever its code.
        listview.refreshComplete();
    }

    //切换到待装车标签时刷新
    public void onEventMainThread(TabSecondEvent event) {
        // Posted by FeiZhengPinActivity when the 待装车 tab is selected.
        reloadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
}
