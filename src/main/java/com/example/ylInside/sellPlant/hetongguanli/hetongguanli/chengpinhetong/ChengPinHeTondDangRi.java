/*
 * Shows the contracts for one chosen day, filtered by the person picked in a tab row and grouped
 * per customer. Loading runs in two steps: request 0 fetches the names for the tabs, and setTabs
 * then fires request 1 for the day's contracts, whose reply setData turns into the summary figures
 * and the grouped list. requestMap is the shared query: shsj holds the day's time range and
 * userName the tab filter, and the date picker and the tabs both edit it before reloading. The
 * names are fetched on first load and again each time a TabFirstEvent arrives on the main thread.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter.ChengPinHeTongDayAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.RiHeTongBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChengPinHeTondDangRi extends BaseHttpFragment {

    private TextView time;
    private HScrollTabLayout tabLayout;
    private ArrayList<TabBean> tabBeans;
    /**
     * Query for request 1; shsj is set from initView on, while userName is present only while a
     * named tab is selected.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Chosen day in YMD_TYPE form; the date label is rewritten from it only when contract data
     * arrives.
     */
    private String chooseTime;
    private PTRListView listView;
    private ChengPinHeTongDayAdapter adapter;
    private ZiJinItem htzs;
    private ZiJinItem zds;

    @Override
    protected int getContentView() {
        return R.layout.chengpinhetong_day;
    }

    @Override
    protected void onSuccess(int requestId, String str) {
        // Request 0 returns the tab names as a string list under data; only code 200 rebuilds the
        // tabs, and rebuilding them also starts the contract load.
        if (requestId == 0) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.optInt("code") == 200) {
                    List<String> fbrList = FastJsonUtils.getStringList(jsonObject.optString("data"));
                    setTabs(fbrList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 1 returns the day's contract rows; an unsuccessful or unparsable reply leaves
        // the previous list and figures in place.
        if (requestId == 1) {
            try {
                MapBeanList mapBeanList = FastJsonUtils.getMapList(str, MapBeanList.class);
                if (mapBeanList.isSuccess()) {
                    setData(mapBeanList.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(List<Map<String, Object>> res) {
        time.setText(DateUtils.getFormatTime(chooseTime,DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
        // The count is the number of rows, and the tonnage is every row's hwzl added through
        // MathUtils.add, starting from "0".
        htzs.setContent(Integer.valueOf(res.size()), "合同总数(个)");
        String zds = "0";
        for (Map<String, Object> mapBeanList : res) {
            zds = MathUtils.add(zds, String.valueOf(mapBeanList.get("hwzl")));
        }
        this.zds.setContent(MathUtils.getQfwNum(zds), "合同总吨数(吨)");
        isNull(res);
        // LinkedHashMap keeps customers in the order they first appear: rows with khmcId A, B, A
        // give group A holding two contracts, then group B holding one.
        Map<String, RiHeTongBean> groups = new LinkedHashMap<>();
        for (Map<String, Object> mapBeanList : res) {
            // Both the lookup and put use String.valueOf of khmcId; a contract only joins an
            // existing group when the two keys compare equal.
            RiHeTongBean riHeTongBean = groups.get(String.valueOf(mapBeanList.get("khmcId")));
            if (riHeTongBean == null) {
                // The group's own fields are deep-copied from its first row, and that row is also
                // the first entry of its hetongList.
                RiHeTongBean newRiHeTongBean = FastJsonUtils.deepCopyByJson(mapBeanList, RiHeTongBean.class);
                newRiHeTongBean.hetongList.add(mapBeanList);
                groups.put(String.valueOf(mapBeanList.get("khmcId")), newRiHeTongBean);
            } else {
                riHeTongBean.hetongList.add(mapBeanList);
            }
        }
        ArrayList<RiHeTongBean> group = new ArrayList<>(groups.values());
        // The adapter is built once; later loads swap its contents with replaceAll.
        if (adapter == null) {
            adapter = new ChengPinHeTongDayAdapter(context, group);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(group);
        }
    }

    private void setTabs(List<String> fbrList) {
        // Cleared first because each TabFirstEvent rebuilds the tabs; without it the names would
        // be appended a second time.
        tabBeans.clear();
        // The leading tab uses the same text as name and path, and selecting it drops the userName
        // filter so contracts of all people are loaded.
        tabBeans.add(new TabBean("全部", "全部"));
        for (String fbr : fbrList) {
            tabBeans.add(new TabBean(fbr, fbr));
        }
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                if (path.equals("全部")) {
                    requestMap.remove("userName");
                } else {
                    requestMap.put("userName", path);
                }
                loadDayContracts();
            }
        });
        // Loads contracts straight away with whatever filter requestMap holds now.
        loadDayContracts();
    }

    @Override
    protected void request() {
        getFbr();
    }

    /**
     * EventBus calls this on the main thread when the activity switches back to this tab, so the
     * names and then the contracts reload.
     */
    public void onEventMainThread(TabFirstEvent event) {
        getFbr();
    }

    private void getFbr() {
        get(0, AppConst.XSXSHTGETSALEJRHTFBR);
    }

    private void loadDayContracts() {
        getNoId(1, AppConst.XSXSHTGETSALEJRHT, requestMap);
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so tab events reach the fragment until it
        // is destroyed.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        // Both start at today: requestMap gets today's full-day range and chooseTime today's date.
        requestMap.put("shsj", getChooseTime(DateUtils.getCurrentTime(DateUtils.YMD_TYPE)));
        chooseTime = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        time = view.findViewById(R.id.cpht_day_time);
        time.setText(DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the date now shown in the label, converted back from
                // YMD_TYPE_ to YMD_TYPE.
                DateUtils.ymdDatePicker(context, "选择时间",DateUtils.getFormatTime(time.getText().toString().trim(), DateUtils.YMD_TYPE_, DateUtils.YMD_TYPE), new DateCallBack() {
                    @Override
                    public void getTime(String path) {
                        // The label is not changed here; setData rewrites it from chooseTime once
                        // the new day's data arrives.
                        chooseTime = path;
                        requestMap.put("shsj", getChooseTime(path));
                        loadDayContracts();
                    }
                });
            }
        });
        htzs = view.findViewById(R.id.cpht_day_htzs);
        zds = view.findViewById(R.id.cpht_day_zds);
        tabLayout = view.findViewById(R.id.cpht_day_tab);
        tabBeans = new ArrayList<>();
        listView = view.findViewById(R.id.cpht_day_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadDayContracts();
            }
        });
    }

    /**
     * Builds a comma-separated range covering a whole day: for a date d it returns "d 00:00:00,d
     * 23:59:59".
     */
    private String getChooseTime(String chooseTime) {
        return chooseTime + " 00:00:00," + chooseTime + " 23:59:59";
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
