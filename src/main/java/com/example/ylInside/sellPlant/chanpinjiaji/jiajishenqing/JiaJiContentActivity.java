/*
 * Shows one record's header and a paged list of its items, and, for certain roles, lets the user
 * submit an approval result. Opening the screen requires a SellBean extra "bean" and reads an
 * optional "type" extra. request() fetches the record with code 0. On success it fills the header
 * and only then calls load() for the item list with code 1. The header area opens
 * JiaJiHtContentActivity once the record has loaded. The button posts a result with code 2. On
 * success it posts a TabFirstEvent and closes the screen. Paging uses the same page/loadingPage
 * pair as the list screen.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.SellUtils;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiContentHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class JiaJiContentActivity extends BaseHttpActivity {
    @Override
    protected void onSuccess(int what, String josn) {
        // Request code 0 fetches the single record by id. The bean is stored in htBean so the
        // header tap can forward it.
        if (what == 0) {//合同信息
            try {
                htBean = FastJsonUtils.getDataBean(josn, SellBean.class);
                if (htBean.isSuccess()) {
                    khmc.setText(LTextUtils.getText(htBean.khmcName));
                    htbh.setContent(htBean.xshtbh);
                    hwlx.setContent(htBean.hwlxm);
                    hwmc.setContent(htBean.hwmcm);
                    // The item list is first requested only here, after the record loads. Before
                    // that, pull-to-refresh is the only other path into load().
                    load();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request code 1 carries a page of items. Parse errors, including a failed cast in
        // setData, are caught and printed.
        if (what == 1) {//合同货物列表
            try {
                SellBeanList list = FastJsonUtils.getList(josn, SellBeanList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 2) {//审核结果提交
            // Only code 200 counts as success. The event goes out before finish(), and any other
            // code leaves the screen open with no message.
            if (FastJsonUtils.getJsonCode(josn) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }

    }

    private void setData(SellBeanList list) {
        if (list.isSuccess()) {
            // page advances only when a page has arrived. onFinish compares it with loadingPage to
            // spot a failed load-more.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                // The first response's list becomes data, and the adapter is built on it. Appends
                // to data then reach the adapter.
                data = (ArrayList<SellBean>) list.res;
                adapter = new JiaJiContentHwAdapter(context, data);
                listView.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<SellBean>) list.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page changes nothing but still updates the load-more state below.
                if(list.res.size()!=0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // For example, with list.pages = 2, page 1 leaves load-more on, and page 2 turns it
            // off.
            if (page >= list.pages) {
                //没有更多数据
                listView.loadMoreFinish(false, false);
            } else {
                //有更多数据
                listView.loadMoreFinish(false, true);
            }

        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> requestMap = new HashMap<>();
        // This local map shadows the field and sends the record id under the key "id". The item
        // list instead uses the field, which holds the same value under "xshtId".
        requestMap.put("id", fBean.xsXshtId);
        get(0, AppConst.XSXSHTGETDATABYID, requestMap);
    }

    private PTRListView listView;
    private ArrayList<SellBean> data;
    private JiaJiContentHwAdapter adapter;
    private HashMap<String, Object> requestMap;
    private MyTextView khmc;
    private ContentItem htbh;
    private ContentItem hwlx;
    private ContentItem hwmc;

    private SellBean fBean;
    private String type;

    @Override
    protected void initView() {
        setTitleStr("销售合同详情");
        // The "bean" extra is required. Its xsXshtId is read a few lines down without a null
        // check.
        fBean = (SellBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // This filter is the only parameter for every item-list page, whether from a refresh or a
        // load-more.
        requestMap.put("xshtId", fBean.xsXshtId);
        khmc = findViewById(R.id.jiaji_content_khmc);
        htbh = findViewById(R.id.jiaji_content_htbh);
        hwlx = findViewById(R.id.jiaji_content_hwlx);
        hwmc = findViewById(R.id.jiaji_content_hwmc);
        listView = findViewById(R.id.jiaji_content_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        findViewById(R.id.jiaji_hw_htcontent).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The tap does nothing until the record request has stored htBean.
                if (htBean != null && fBean != null) {
                    Intent intent = new Intent(context, JiaJiHtContentActivity.class);
                    intent.putExtra("bean", htBean);
                    intent.putExtra("fBean", fBean);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
        final TextView shenhe = findViewById(R.id.jiaji_content_button);
        // The button appears only for type "1" or "3". Because it is hidden otherwise, the click
        // handler below only runs with a non-empty type.
        if (StringUtil.isNotEmpty(type) && (type.equals("1") || type.equals("3"))) {
            shenhe.setVisibility(View.VISIBLE);
        } else {
            shenhe.setVisibility(View.GONE);
        }
        shenhe.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Type "1" writes the xssh and xsshShyj fields, and type "3" writes the scsh and
                // scshShyj fields. Both send the comment under shyj as well, together with fBean's
                // id and xsXshtId.
                if (type.equals("1")) {
                    SellUtils.showShenHePop(context, fBean, new PopConfirmStrClick() {
                        @Override
                        public void confirmClick(String str) {
                            // The two callbacks build the same map except for the xssh value: "1"
                            // here, "2" in the second. The detail screen labels those values 已通过
                            // and 不通过.
                            HashMap requestMap = new HashMap<>();
                            requestMap.put("id", fBean.id);
                            requestMap.put("shyj", str);
                            requestMap.put("xsshShyj", str);
                            requestMap.put("xsXshtId", fBean.xsXshtId);
                            requestMap.put("xssh", "1");
                            // Every approval submission uses request code 2, so onSuccess handles
                            // all of them the same way.
                            postAES(2, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                        }
                    }, new PopConfirmStrClick() {
                        @Override
                        public void confirmClick(String str) {
                            HashMap requestMap = new HashMap<>();
                            requestMap.put("id", fBean.id);
                            requestMap.put("shyj", str);
                            requestMap.put("xsshShyj", str);
                            requestMap.put("xsXshtId", fBean.xsXshtId);
                            requestMap.put("xssh", "2");
                            postAES(2, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                        }
                    });
                } else if (type.equals("3")) {
                    SellUtils.showShenHePop(context, fBean, new PopConfirmStrClick() {
                        @Override
                        public void confirmClick(String str) {
                            HashMap requestMap = new HashMap<>();
                            requestMap.put("id", fBean.id);
                            requestMap.put("shyj", str);
                            requestMap.put("scshShyj", str);
                            requestMap.put("xsXshtId", fBean.xsXshtId);
                            // The scsh value is "1" here and "2" in the callback below. The rest
                            // of the map matches.
                            requestMap.put("scsh", "1");
                            postAES(2, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                        }
                    }, new PopConfirmStrClick() {
                        @Override
                        public void confirmClick(String str) {
                            HashMap requestMap = new HashMap<>();
                            requestMap.put("id", fBean.id);
                            requestMap.put("shyj", str);
                            requestMap.put("scshShyj", str);
                            requestMap.put("xsXshtId", fBean.xsXshtId);
                            requestMap.put("scsh", "2");
                            postAES(2, AppConst.XSXSHTSCJJUPDATEDATABYID, requestMap);
                        }
                    });
                }
            }
        });
    }

    private SellBean htBean;

    /**
     * Resets both counters to 1 and turns load-more back on before fetching the first item page.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(1, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap, page);
    }

    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(1, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap, loadingPage);
    }

    private int page;
    private int loadingPage;

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        // This is true only when the requested item page was never applied. For example, page 1 is
        // shown and page 2 fails, so load-more is turned back on. This also runs after codes 0 and
        // 2, where the two counters normally match.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jia_ji_content;
    }

}
