/*
 * Shows a two-tab summary of other contracts. The selected tab's path is stored as the "flag"
 * entry of requestMap, and request() sends that map to the XSXSHTGETSALEQTHT endpoint. onSuccess
 * parses the reply into a CphtBean, which fills the header, the two count tiles and the grouped
 * card list. initView must run before any of this, because it builds requestMap and every view the
 * callbacks touch. Tab switches and pull-to-refresh both go back through request(), and onFinish
 * closes the refresh indicator. The tiles open ChengPinHeTongContent with extras chosen from the
 * current flag.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.qitahetong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.ChengPinHeTongContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.CphtBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.qitahetong.adapter.QiTaHeTongAdapter;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class QiTaHeTongActivity extends BaseHttpActivity {
    /**
     * Query parameters for every request. Only "flag" is ever put here, set from the selected
     * tab's path: "1" for 执行合同 or "9" for 全部合同.
     */
    private HashMap<String, Object> requestMap;
    private TextView head;
    private ZiJinItem htzs, wsc;
    private PTRListView hwList;
    private MyTabLayout cphtTab;
    private ArrayList<TabBean> tabBeans;
    private QiTaHeTongAdapter adapter;

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only request code 0 is ever sent from this screen, so replies with any other code are
        // ignored.
        if (requestCode == 0) {
            try {
                CphtBean bean = FastJsonUtils.getDataBean(result, CphtBean.class);
                if (bean.isSuccess()) {
                    isNull(bean.hwtj);
                    // The adapter is built on the first successful reply and reused after that.
                    // Later replies only swap its list and flag through replaceAll, keeping the
                    // same adapter on the ListView.
                    if (adapter == null) {
                        adapter = new QiTaHeTongAdapter(context, String.valueOf(requestMap.get("flag")), bean.hwtj);
                        hwList.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(bean.hwtj, String.valueOf(requestMap.get("flag")));
                    }
                    htzs.setContent(Integer.valueOf(bean.hts), "合同总数(个)");
                    // Flag "1" is the 执行合同 tab. Any other value, such as "9", labels the page 全部合同
                    // and turns the second tile into the archived count.
                    if (String.valueOf(requestMap.get("flag")).equals("1")) {
                        head.setText("执行合同");
                        wsc.setContent(bean.dzhts, "未上传数(个)");
                        htzs.setContent(Integer.valueOf(bean.hts), "执行总数(个)");
                    } else {
                        head.setText("全部合同");
                        wsc.setContent(bean.dzhts, "已归档数(个)");
                        htzs.setContent(Integer.valueOf(bean.hts), "合同总数(个)");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        get(0, AppConst.XSXSHTGETSALEQTHT, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        //合同总数
        htzs = findViewById(R.id.cpht_htzs);
        htzs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChengPinHeTongContent.class);
                intent.putExtra("hwlxs", "999");
                // The type extra is added only for flag "1". On the all-contracts tab, the detail
                // screen receives just hwlxs.
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    intent.putExtra("type", String.valueOf(requestMap.get("flag")));
                }
                context.startActivity(intent);
            }
        });
        //未上传数
        wsc = findViewById(R.id.cpht_wsc);
        wsc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChengPinHeTongContent.class);
                intent.putExtra("hwlxs", "999");
                // For flag "1", this tile asks for not-uploaded contracts (htpath "0", type "1").
                // Otherwise it passes type "5" instead.
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    intent.putExtra("htpath", "0");
                    intent.putExtra("type", String.valueOf(requestMap.get("flag")));
                } else {
                    intent.putExtra("type", "5");
                }
                context.startActivity(intent);
            }
        });
        //头部
        head = findViewById(R.id.cpht_head);
        //列表
        hwList = findViewById(R.id.cpht_list);
        hwList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list view rather than the frame, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, hwList.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh re-sends requestMap with whichever flag is currently selected.
                request();
            }
        });
        //创建tabbean
        tabBeans = new ArrayList<>();
        TabBean tb = new TabBean();
        tb.path = "1";
        tb.name = "执行合同";
        TabBean tb1 = new TabBean();
        tb1.path = "9";
        tb1.name = "全部合同";
        tabBeans.add(tb);
        tabBeans.add(tb1);
        //tabLayout
        cphtTab = findViewById(R.id.cpht_tab);
        // Created before setTab, so both tab callbacks already have a map to write the flag into.
        requestMap = new HashMap<>();
        cphtTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records its flag here and does not call request(),
                // unlike a later tab switch.
                requestMap.put("flag", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestMap.put("flag", path);
                request();
            }
        });
    }


    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        // Stops the pull-to-refresh indicator whenever the base class reports a request as
        // finished, whether a pull or a tab switch started it.
        hwList.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chengpinhetong;
    }
}
