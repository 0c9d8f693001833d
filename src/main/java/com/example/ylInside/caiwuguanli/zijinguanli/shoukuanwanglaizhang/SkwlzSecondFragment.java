/*
 * Second-tab list of customers, taken from the yjkhs field of the same summary endpoint and
 * parameters the first tab uses. Data is fetched when the host posts TabSecondEvent, on
 * pull-to-refresh and on search, while request() does nothing. A search does not change the
 * request: the full list is fetched again and filtered locally by name in setData. The list has no
 * paging, so load more is switched off after every update.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter.SkwlzYuJingAdapter;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.SkwlzBean;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class SkwlzSecondFragment extends BaseHttpFragment {

    private PTRListView listView;
    private ArrayList<KeHuBean> data;
    private SkwlzYuJingAdapter adapter;
    /**
     * Last search term; it remains in force for later refreshes and tab events until a new search
     * replaces it.
     */
    private String searchStr;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView(View root) {
        // Needed for onEventMainThread to receive TabSecondEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        listView = root.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getYuJingKeHu();
            }
        });

        SearchLayout search = root.findViewById(R.id.search_layout);
        search.toSearch(context, "请您输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                // Qualified because the parameter shadows the field.
                SkwlzSecondFragment.this.searchStr = searchStr;
                getYuJingKeHu();
            }
        });
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        // Stops the pull-to-refresh indicator once the request finishes.
        listView.refreshComplete();
    }

    @Override
    protected void onSuccess(int type, String result) {
        // Only code 0 is requested by getYuJingKeHu.
        if (type == 0) {
            try {
                SkwlzBean bean = FastJsonUtils.
                        getDataBean(result, SkwlzBean.class);
                if (bean.isSuccess()) {
                    setData(bean.yjkhs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the main thread each time the host switches to this tab.
     */
    public void onEventMainThread(TabSecondEvent first) {
        getYuJingKeHu();
    }

    private void setData(ArrayList<KeHuBean> datas) {
        // Empties the list from the previous update before filling it again.
        data.clear();
        // filter locally by customer name when a search term is set
        if (StringUtil.isNotEmpty(searchStr)) {
            // contains is a case-sensitive substring match: the term "an" keeps "Hanover" but not
            // "ANT".
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).khmcName.contains(searchStr)) {
                    data.add(datas.get(i));
                }
            }
        } else {
            // Without a term, the received list is used as it is.
            data = datas;
        }
        // isNull sees the filtered result, so a search that matches nothing is treated as empty.
        isNull(data);
        // The adapter is created on the first update and refilled on later ones.
        if (adapter == null) {
            adapter = new SkwlzYuJingAdapter(getContext(), data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        // No paging here, so load more is always switched off.
        listView.loadMoreFinish(false, false);
    }

    public void getYuJingKeHu() {
        HashMap<String, Object> map = new HashMap<>();
        // The same sl value and endpoint as SkwlzFirstFragment.request.
        map.put("sl", 31);
        get(0, AppConst.SKCURRENTACCOOUNT, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
