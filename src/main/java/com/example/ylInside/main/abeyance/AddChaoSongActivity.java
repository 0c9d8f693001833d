/*
 * Lets the user pick copy recipients from a paged, searchable list of users in the current
 * department and returns the newly picked ones over EventBus. Ids chosen earlier arrive as a
 * comma-separated jsStr in the "bean" extra, and setData marks the matching rows as picked and
 * locked. Touching a row's choose control toggles its isChoose flag unless the row is locked, and
 * the confirm button posts a MapListEvent with the rows that are picked but not locked, then
 * closes. For paging, loadMore asks for page + 1, setData advances page on success, and onFinish
 * reopens load-more otherwise.
 */
package com.example.ylInside.main.abeyance;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.MapListEvent;
import com.example.ylInside.main.abeyance.adapter.AddChaoSongAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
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
import java.util.Map;

public class AddChaoSongActivity extends BaseHttpActivity {

    /**
     * These are the rows shown across all loaded pages. Each row map carries isChoose, which marks
     * a pick, and choosed, which locks a row chosen before this screen opened.
     */
    private ArrayList<Map<String, Object>> data;

    private PTRListView listview;
    private AddChaoSongAdapter adapter;

    /**
     * Acts only on ACTION_UP and always returns true, so every touch on the views it is attached
     * to is consumed here. A quick repeat rejected by NoDoubleClick is consumed and ignored.
     */
    View.OnTouchListener myClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == event.ACTION_UP) {
                if (!NoDoubleClick.isNoFast())
                    return true;
                switch (v.getId()) {
                    case R.id.addcs_choose:
                        // The row index is read from the view tag stored under the addcs_choose
                        // key.
                        int chooseIndex = (int) v.getTag(R.id.addcs_choose);
                        // Flags are read through String.valueOf, so both a Boolean and a "true" or
                        // "false" string work. A missing key gives "null", which reads as false.
                        boolean backIsChoose = Boolean.valueOf(String.valueOf(data.get(chooseIndex).get("isChoose")));
                        // Locked rows are skipped. Any other row flips isChoose, and the whole
                        // list is redrawn.
                        if (!Boolean.valueOf(String.valueOf(data.get(chooseIndex).get("choosed")))) {
                            if (backIsChoose)
                                data.get(chooseIndex).put("isChoose", false);
                            else
                                data.get(chooseIndex).put("isChoose", true);
                            if (adapter != null)
                                adapter.replaceAll(data);
                        }
                        break;
                }
            }

            return true;
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("抄送");
        HashMap<String, Object> bd = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        // A missing or empty jsStr becomes an empty string before splitting.
        String jsStr = StringUtil.isNotEmpty((String) bd.get("jsStr")) ? (String) bd.get("jsStr") : "";

        data = new ArrayList<>();
        chooseList = new ArrayList<>();
        // Each comma-separated id becomes an entry of chooseList, which setData matches against
        // row ids; for example, "5,8" gives "5" and "8".
        for (String oldStr : jsStr.split(",")) {
            chooseList.add(oldStr);
        }

        requestMap = new HashMap<>();
        // The user list is limited to the stored current department, and the search box later adds
        // name to the same map.
        requestMap.put("deptId", SharedPreferencesUtil.getString("currDeptId"));

        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout search = findViewById(R.id.list_search);
        search.toSearch(context, "请您输入姓名", new DoSearch() {
            @Override
            public void doSearch(String str) {
                requestMap.put("name", str);
                loadFirstPage();
            }
        });
        TextView button = findViewById(R.id.list_button);
        button.setText("确定");
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Only rows picked on this screen are collected. Locked rows from jsStr are left
                // out even though their isChoose is true.
                ArrayList<Map<String, Object>> chooseData = new ArrayList<>();
                for (Map<String, Object> item : data) {
                    boolean backIsChoose = Boolean.valueOf(String.valueOf(item.get("isChoose")));
                    if (!Boolean.valueOf(String.valueOf(item.get("choosed")))) {
                        if (backIsChoose)
                            chooseData.add(item);
                    }
                }
                MapListEvent mapListEvent = new MapListEvent();
                mapListEvent.mapList = chooseData;
                // Results go back through EventBus, so the caller has to be registered for
                // MapListEvent before this screen finishes in order to receive them.
                EventBus.getDefault().post(mapListEvent);
                finish();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                // A reply that fails to parse is printed and ignored, leaving page and the list
                // unchanged.
                MapBeanList mapBeanList = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(mapBeanList);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<String> chooseList;

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Page moves to the requested page only after a successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // Every new row starts unpicked and unlocked. Rows whose id string equals an entry of
            // chooseList then become picked and locked, and the break stops at the first matching
            // row for each id.
            for (Map<String, Object> item : mapBeanList.res) {
                item.put("isChoose", false);
                item.put("choosed", false);
            }
            // 已选过的人员标记为选中且不可取消
            for (String id : chooseList) {
                for (Map<String, Object> item : mapBeanList.res) {
                    if (String.valueOf(item.get("id")).equals(id)) {
                        item.put("isChoose", true);
                        item.put("choosed", true);
                        break;
                    }
                }
            }
            // A page-1 reply replaces data, so a refresh or a new search drops the picks made so
            // far. Later pages are appended, which keeps the picks on earlier rows.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new AddChaoSongAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // In the cube loadMoreFinish(emptyResult, hasMore) call, hasMore turns false once page
            // reaches pages; with pages 2, loading page 2 ends load-more.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private HashMap<String, Object> requestMap;

    @Override
    protected void request() {
        // The first page loads when the base class calls request().
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before the reload in case the previous list had reached its last
        // page.
        listview.loadMoreFinish(false, true);
        get(0, Const.getWorkFlowUrl(), AppConst.USERGETCOPYUSERS, requestMap, page);
    }

    private void loadMore() {
        // page only goes up once the requested page has been loaded successfully.
        loadingPage = page + 1;
        get(0, Const.getWorkFlowUrl(), AppConst.USERGETCOPYUSERS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // If the request ended without advancing page, load-more is reopened, and the next
        // loadMore asks for the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

}
