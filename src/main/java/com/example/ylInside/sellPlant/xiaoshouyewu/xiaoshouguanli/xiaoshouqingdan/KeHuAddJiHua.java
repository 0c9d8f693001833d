/*
 * Screen that lists one customer's contract goods rows and lets the user submit a plan for a row.
 * The customer map arrives as the "bean" intent extra and is kept in fBean, which supplies the
 * title, the khmcId filter and the balance used to allow a plan. Rows load page by page on tag 0
 * into setData. Tapping a row's add button opens showPop, whose place pickers report back through
 * onEventMainThread and whose save posts on tag 1. A successful save broadcasts TabSecondEvent and
 * reloads page one.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.adapter.KeHuAddJiHuaAdapter;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeHuAddJiHua extends BaseHttpActivity {
    private PTRListView listview;
    private KeHuAddJiHuaAdapter adapter;
    /**
     * Rows shown by the adapter; a page-1 response replaces them and later pages extend them.
     */
    private ArrayList<Map<String, Object>> data;
    /**
     * Filters sent with every list request: always khmcId, plus at most one of ggxhm or xsht from
     * the search box.
     */
    private HashMap<String, Object> requestBean;

    private Map<String, Object> fBean;
    private SelectLayout sfdd, xcdd;
    /**
     * Last entries chosen in the dictionary pickers. They outlive a dialog, but save also checks
     * the pickers' text, and each new dialog inflates fresh SelectLayouts, so a place must be
     * picked again in every dialog.
     */
    private DictionaryBean sfddBean = new DictionaryBean();
    private DictionaryBean xcddBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    @Override
    protected void initView() {
        // Unchecked cast of the row map passed by the caller; it must not be null, since the
        // title, the filter and the balance check all read it.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        setTitleStr(LTextUtils.getText(fBean.get("khmcName")));

        EventBus.getDefault().register(this);
        data = new ArrayList<Map<String, Object>>();
        requestBean = new HashMap<>();
        // The customer filter is fixed for the screen's lifetime; search only adds or swaps the
        // other key.
        requestBean.put("khmcId", fBean.get("khmcId"));

        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        /********************进行初始化搜索*******************/
        ArrayList<String> list = new ArrayList<>();
        list.add("规格型号");
        list.add("合同编号");
        ChooseSearch searchLayout = findViewById(R.id.search_search);
        searchLayout.toSearch(context, "请输入规格型号", list, new DoChooseSearch() {
            @Override
            public void doSearch(String text, String sel) {
                // Removing the other key first keeps at most one of ggxhm and xsht in the request;
                // for example, a contract-number search made after a model search drops the model
                // filter.
                if (sel.equals("规格型号")) {
                    requestBean.remove("xsht");
                    requestBean.put("ggxhm", text);
                } else if (sel.equals("合同编号")) {
                    requestBean.remove("ggxhm");
                    requestBean.put("xsht", text);
                }
                reloadFirstPage();
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String responseInfo) {
        switch (tag) {
            case 0:
                try {
                    MapBeanList listBean = FastJsonUtils.getRuleList(responseInfo, MapBeanList.class);
                    // A reply that is not a success skips setData, so page is not committed and
                    // onFinish reopens load-more when the request was a load-more.
                    if (listBean.isSuccess()) {
                        setData(listBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Tag 1 is the plan save. Only code 200 counts; it reloads from page 1 here and,
                // through TabSecondEvent, in any registered listener such as KeHuYuE.
                if (FastJsonUtils.getJsonCode(responseInfo) == 200) {
                    ToastUtil.s(context, "操作成功");
                    EventBus.getDefault().post(new TabSecondEvent());
                    reloadFirstPage();
                }
                break;
        }
    }

    private void setData(MapBeanList listBean) {
        // Commits the page that was being fetched. For example, loadMore from page 2 sets
        // loadingPage to 3, and only this line moves page to 3.
        page = loadingPage;
        if (page == 1) {
            isNull(listBean.res);
        }
        // The first successful reply builds the adapter and its click handler; later replies reuse
        // them.
        if (adapter == null) {
            data = (ArrayList<Map<String, Object>>) listBean.res;
            adapter = new KeHuAddJiHuaAdapter(context, fBean, data, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    switch (v.getId()) {
                        case R.id.xsz_wtj_add:
                            Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.xsz_wtj_add);
                            // The usable balance is khye plus xyje, added as strings. For example,
                            // khye -500 and xyje 300 give -200, so no dialog opens; a status of
                            // "1" also blocks it.
                            String khye = MathUtils.add(String.valueOf(fBean.get("khye")), String.valueOf(fBean.get("xyje")));
                            String status = (String) bean.get("status");
                            // only open when balance is positive and the item is not already submitted
                            if (!(Double.valueOf(khye) <= 0) && !(StringUtil.isNotEmpty(status) && status.equals("1"))) {
                                showPop(bean);
                            }
                            break;
                    }
                }
            });
            listview.setAdapter(adapter);
        } else {
            // Page 1 replaces all rows, as after a search. Later pages append, and an empty later
            // page changes nothing.
            if (page == 1) {
                data = (ArrayList<Map<String, Object>>) listBean.res;
                adapter.replaceAll(data);
            } else {
                if (listBean.res.size() != 0) {
                    data.addAll(listBean.res);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Load-more stays enabled until the committed page reaches the server's page count. For
        // example, page 3 of 3 stops it, and a result with 0 pages also stops it after page 1.
        if (page >= listBean.pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }

    //监听事件
    public void onEventMainThread(final DictionaryEvent event) {
        // Ignores events that have no type or no chosen entry; only the first entry of dicList is
        // used.
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) {
            return;
        }
        // The type strings match the second argument passed to openDicActivity in showPop, which
        // routes each answer to its own field. The sfdd and xcdd views are assigned in showPop.
        if (event.type.equals("sfdd")) {
            sfddBean = event.dicList.get(0);
            sfdd.setText(sfddBean.text);
        }
        if (event.type.equals("xcdd")) {
            xcddBean = event.dicList.get(0);
            xcdd.setText(xcddBean.xcddm);
        }
    }

    private void showPop(final Map<String, Object> saveBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsz_hetong_wtj, null);
        // Not cancelable, so it closes only through the close button or through a save that passes
        // validation.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false).setView(view).show();
        final InputLayout jhjs = view.findViewById(R.id.xsz_wtjpop_jhjs);//计划卷数
        jhjs.setContentFocus();
        final InputLayout zcs = view.findViewById(R.id.xsz_wtjpop_zcs);//总车数

        sfdd = view.findViewById(R.id.xsz_wtjpop_sfdd);//收发地点
        sfdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "sfdd");
                bean.dicMap.put("parentId", "0");
                openDicActivity("收发地点", "sfdd", bean);
            }
        });

        xcdd = view.findViewById(R.id.xsz_wtjpop_xcdd);//卸车地点
        xcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.LISTXSHWXCDDS);
                // Unloading places are filtered by the hwlx of the row that opened the dialog, so
                // the choices depend on that row.
                bean.dicMap.put("hwlx", saveBean.get("hwlx"));
                bean.dicMap.put("parentId", "0");
                openDicActivity("卸车地点", "xcdd", "xcddm", bean);
            }
        });
        final InputLayout shbz = view.findViewById(R.id.xsz_wtjpop_shbz);//审核备注

        view.findViewById(R.id.xsz_wtjpop_close).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });

        //提交申请
        view.findViewById(R.id.xsz_wtjpop_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in order and stop at the first empty field, which shows its toast and
                // keeps the dialog open.
                if(StringUtil.isEmpty(jhjs.getText())){
                    ToastUtil.s(context , "请输入每车卷数");
                    return;
                }
                if(StringUtil.isEmpty(zcs.getText())){
                    ToastUtil.s(context , "请输入总车数");
                    return;
                }
                if(StringUtil.isEmpty(sfdd.getText())){
                    ToastUtil.s(context , "请选择收发地点");
                    return;
                }
                if(StringUtil.isEmpty(xcdd.getText())){
                    ToastUtil.s(context , "请选择卸车地点");
                    return;
                }
                dialog.dismiss();
                // Works on a JSON deep copy, so the extra keys are not added to the row map held
                // by the list.
                Map<String , Object> temp = FastJsonUtils.deepCopyByJson(saveBean , Map.class);
                temp.put("jhjs" , jhjs.getText());
                temp.put("zcs" , zcs.getText());
                temp.put("sfdd" , sfddBean.code);
                temp.put("sfddm" , sfddBean.text);
                // Codes and display names are sent from the picker beans, not from the text
                // fields; the fields only gate validation.
                temp.put("xcdd" , xcddBean.xcdd);
                temp.put("xcddm" , xcddBean.xcddm);
                temp.put("shbz" , shbz.getText());
                // The row's id is sent as wid and id is removed, so the saved plan does not carry
                // the row's id as its own.
                temp.put("wid" , saveBean.get("id"));
                temp.remove("id");
                // Sent on tag 1, so onSuccess handles the reply in its save branch.
                postAES(1, AppConst.XSXSQDXSJHHWSAVEDATA, temp);
            }
        });

        //取消
        view.findViewById(R.id.xsz_wtjpop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    /**
     * page is the last page shown and loadingPage is the page requested; they differ only while a
     * load-more is in flight or after one fails.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        // Resets both counters so the coming reply is committed as page 1, and reopens load-more
        // in case a last page closed it.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTHWGETHTANDHW, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTHWGETHTANDHW, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // If the requested page was never committed, for example page 2 is shown and page 3
        // failed, load-more is reopened so scrolling requests page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the destroyed screen receives no more
        // DictionaryEvents.
        EventBus.getDefault().unregister(this);
    }
}
