/*
 * Scrap statistics screen that loads per-supplier counts into a list and four total counters. One
 * shared request map holds the filters. The day tabs and the filter sheet each rewrite its month,
 * stime and etime keys and then reload. Every load is the same GET with request code 0, issued on
 * each resume and on each filter change. Its result replaces the list contents and recomputes the
 * totals. Tapping a counter or a list row opens the review screen, passing a type string and the
 * current request map.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.adapter.FeiGangListAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangBean;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangList;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean.FeiGangSecBean;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.view.CountContentItem;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.utils.date.DateUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import java.util.ArrayList;
import java.util.HashMap;

public class FeiGangTongJiActivity extends BaseHttpActivity {
    /**
     * Filters sent with every load and forwarded to the review screen. A load uses either month or
     * the stime/etime pair; each path clears the one it does not use.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Total counters above the list, holding the sums of zcs, wsh_zcs, ysh_zcs and wdj_zcs across
     * all suppliers.
     */
    private CountContentItem zcs, wsh, ysh, wdj;

    private MyListView listView;
    private View noData;
    private TextView tips;

    /**
     * Only request code 0 is handled, since getData issues no other. A parse failure is printed
     * and leaves the previous list and totals on screen.
     */
    @Override
    protected void onSuccess(int requestCode, String resultJson) {
        if (requestCode == 0) {
            try {
                FeiGangList list = FastJsonUtils.getList(resultJson, FeiGangList.class);
                if (list.isSuccess()) setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(FeiGangList list) {
        // The empty-state view is shown when checkNull flags the result list; the adapter and
        // totals are still updated below.
        if (checkNull(list.res)) noData.setVisibility(View.VISIBLE);
        else noData.setVisibility(View.GONE);
        // The adapter is built on the first result and refilled on later ones, so the click
        // handler is set up only once.
        if (adapter == null) {
            adapter = new FeiGangListAdapter(context, (ArrayList<FeiGangBean>) list.res, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    // One listener serves every clickable view in a row. Each view stores its bean
                    // as a tag keyed by its own id, so the id selects both the bean type and the
                    // type string passed on.
                    switch (v.getId()) {
                        case R.id.fg_sec_layout:
                            FeiGangSecBean bean1 = (FeiGangSecBean) v.getTag(R.id.fg_sec_layout);
                            toSecContent(bean1);
                            break;
                        case R.id.fg_list_wsh:
                            FeiGangBean bean2 = (FeiGangBean) v.getTag(R.id.fg_list_wsh);
                            toListContent("daishen", bean2);
                            break;
                        case R.id.fg_list_ysh:
                            FeiGangBean bean3 = (FeiGangBean) v.getTag(R.id.fg_list_ysh);
                            toListContent("yishen", bean3);
                            break;
                        case R.id.fg_list_wdj:
                            FeiGangBean bean4 = (FeiGangBean) v.getTag(R.id.fg_list_wdj);
                            toListContent("weidingjia", bean4);
                            break;
                        case R.id.fg_list_head:
                            FeiGangBean bean5 = (FeiGangBean) v.getTag(R.id.fg_list_head);
                            toListContent("all", bean5);
                            break;
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list.res);
        }
        // The totals are summed over the rows of this response, so they always match the list as
        // it is filtered.
        int zcs = 0, wsh = 0, ysh = 0, wdj = 0;
        for (FeiGangBean bean : list.res) {
            zcs += bean.zcs;
            wsh += bean.wsh_zcs;
            ysh += bean.ysh_zcs;
            wdj += bean.wdj_zcs;
        }
        this.zcs.setNum(zcs);
        this.wsh.setNum(wsh);
        this.ysh.setNum(ysh);
        this.wdj.setNum(wdj);
    }

    /**
     * Left empty because loading is triggered from onResume rather than from this base hook.
     */
    @Override
    protected void request() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after returning from the review screen.
        getData();
    }

    private void getData() {
        get(0, AppConst.SHTZDGETFGTSHFORAPP, requestMap);
    }

    private FeiGangListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_feigangtongji;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        // The hwmc filter is fixed at 014 for every request from this screen. The other keys start
        // out empty, meaning no time filter.
        requestMap.put("hwmc", "014");
        requestMap.put("month", "");
        requestMap.put("stime", "");
        requestMap.put("etime", "");
        requestMap.put("gysName", "");
        final HScrollTabLayout dayTab = findViewById(R.id.fgtj_dayTab);
        ArrayList<TabBean> data = new ArrayList<>();
        data.add(new TabBean("all", "全部"));
        data.add(new TabBean("yesterday", "昨天"));
        data.add(new TabBean("day", "今天"));
        data.add(new TabBean("month", "本月"));
        // The first-select callback does nothing; the initial load comes from onResume instead.
        dayTab.setTab(data, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstPath) {
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // Choosing a tab discards any date range set in the filter sheet, both its tip
                // text and its searchStime/searchEtime values, so the sheet opens blank next time.
                tips.setText("");
                tips.setVisibility(View.GONE);
                requestMap.put("searchStime", "");
                requestMap.put("searchEtime", "");
                // all clears every time key; month sends only the current month; day and yesterday
                // send stime/etime spanning the whole of that day.
                if (path.equals("all")) {
                    requestMap.put("month", "");
                    requestMap.put("stime", "");
                    requestMap.put("etime", "");
                } else if (path.equals("month")) {
                    requestMap.put("stime", "");
                    requestMap.put("etime", "");
                    requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
                } else if (path.equals("day")) {
                    requestMap.put("stime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE) + " 00:00:00");
                    requestMap.put("etime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE) + " 23:59:59");
                    requestMap.put("month", "");
                } else if (path.equals("yesterday")) {
                    requestMap.put("stime", DateUtils.getLastDay(DateUtils.getCurrentTime(DateUtils.YMD_TYPE)) + " 00:00:00");
                    requestMap.put("etime", DateUtils.getLastDay(DateUtils.getCurrentTime(DateUtils.YMD_TYPE)) + " 23:59:59");
                    requestMap.put("month", "");
                }
                getData();
            }
        });
        zcs = findViewById(R.id.fgtj_zcs);
        zcs.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("all");
            }
        });
        wsh = findViewById(R.id.fgtj_wsh);
        wsh.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("daishen");
            }
        });
        ysh = findViewById(R.id.fgtj_ysh);
        ysh.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("yishen");
            }
        });
        wdj = findViewById(R.id.fgtj_wdj);
        wdj.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("weidingjia");
            }
        });
        listView = findViewById(R.id.fgtj_list);
        noData = findViewById(R.id.fgtj_noData);
        tips = findViewById(R.id.fgtj_searchTips);
        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FeiGangShenHeUtils.showTjSearch(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        // A non-empty searchStime means the sheet applied a date range. The range
                        // is copied into stime/etime, month is cleared, the tabs are deselected,
                        // and the range is shown in the tip.
                        if (StringUtil.isNotEmpty(String.valueOf(map.get("searchStime")))) {
                            requestMap.put("stime", map.get("searchStime"));
                            requestMap.put("etime", map.get("searchEtime"));
                            requestMap.put("month", "");
                            dayTab.setSelect("");
                            tips.setVisibility(View.VISIBLE);
                            tips.setText("筛选结果：" + DateUtils.getFormatTime(String.valueOf(map.get("searchStime")), DateUtils.ALL_TYPE, DateUtils.YMD_TYPE_)
                                    + "-" + DateUtils.getFormatTime(String.valueOf(map.get("searchEtime")), DateUtils.ALL_TYPE, DateUtils.YMD_TYPE_));
                        } else {
                            requestMap.put("stime", "");
                            requestMap.put("etime", "");
                            requestMap.put("month", "");
                            // With no range applied, the screen falls back to the all tab and
                            // hides the tip.
                            dayTab.setSelect("all");
                            tips.setVisibility(View.GONE);
                            tips.setText("");
                        }
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Opens the review screen for one counter, passing the whole filter map so it shows the same
     * time range.
     */
    private void toContent(String type) {
        Intent i = new Intent(context, FeiGangShenHeActivity.class);
        i.putExtra("type", type);
        i.putExtra("bean", requestMap);
        startActivity(i);
    }

    /**
     * Like toContent, but also passes the row's supplier name to narrow the review screen to that
     * supplier.
     */
    private void toListContent(String type, FeiGangBean bean) {
        Intent i = new Intent(context, FeiGangShenHeActivity.class);
        i.putExtra("type", type);
        i.putExtra("gysName", bean.gysName);
        i.putExtra("bean", requestMap);
        startActivity(i);
    }

    /**
     * Opens the review screen with type all and the tapped second-level bean, along with the
     * current filters.
     */
    private void toSecContent(FeiGangSecBean bean) {
        Intent i = new Intent(context, FeiGangShenHeActivity.class);
        i.putExtra("type", "all");
        i.putExtra("secBean", bean);
        i.putExtra("bean", requestMap);
        startActivity(i);
    }
}
