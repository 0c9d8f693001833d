/*
 * Shows a paged list of stock-in or stock-out detail rows for the time and filters passed in the
 * "bean" intent extra, with one tab per direction. initView adapts one shared request map to the
 * chosen tab, and every fetch goes through reloadFirstPage or loadMore, which pick the endpoint
 * and page number. onSuccess hands the parsed MapBeanList to setData, which commits loadingPage
 * into page and then replaces or appends the adapter's rows. page and loadingPage are shared by
 * these methods so that onFinish can tell a page that never arrived from one that did.
 */
package com.example.ylInside.warehousing.liangangcangku;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.warehousing.liangangcangku.adapter.ChuRuKuContentAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;

/**
 * 出入库详情
 */

public class ChuRuKuContent extends BaseHttpActivity {

    private MyTabLayout tab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Holds the selected tab's path, "ruku" or "chuku"; it picks the endpoint and is passed to the
     * adapter.
     */
    private String type = "";
    private PTRListView listView;
    private HashMap<String,Object>requestBean;
    private ChuRuKuContentAdapter adapter;
    private ArrayList<Map<String,Object>>data=new ArrayList<>();
    /**
     * page is the last page actually shown, while loadingPage is the page last asked for; for
     * example, loadingPage is 3 while page is still 2 during a load-more.
     */
    private int page =1;
    private int loadingPage =1;


    @Override
    protected void onSuccess(int type, String json) {
        if(type==0){
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(json,MapBeanList.class);
                if(bean.isSuccess()){
                    setData(bean);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Page 1 swaps in the whole list, and later pages append to data in place. With page 2 of
     * bean.pages 2, the second loadMoreFinish flag is false and load-more is closed, while page 1
     * of 2 leaves it true. bean.res must be an ArrayList for the casts below.
     */
    private void setData(MapBeanList bean) {
        if(bean.isSuccess()){
            page = loadingPage;
            if(page==1){
                isNull(bean.res);
            }
            if(adapter==null){
                data=(ArrayList)bean.res;
                adapter=new ChuRuKuContentAdapter(context,data,type);
                listView.setAdapter(adapter);
            }else {
                if(page==1){
                    data=(ArrayList)bean.res;
                    adapter.replaceAll(data,type);
                }else {
                    // An empty later page leaves the rows untouched, although page has already
                    // moved to loadingPage.
                    if (bean.res.size()!=0){
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            if(page>=bean.pages){
                listView.loadMoreFinish(false, false);
            }else {
                listView.loadMoreFinish(false, true);
            }
        }

    }


    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("出入库详情");
        tabBeans = new ArrayList<>();
        requestBean =(HashMap) getIntent().getSerializableExtra("bean");
        requestBean.put("scrkTime",requestBean.get("time"));
        // "status" is set only when the intent map holds "cjStatus"; StringUtil counts the text
        // "null" of a missing key as empty.
        if (StringUtil.isNotEmpty(String.valueOf(requestBean.get("cjStatus")))){
            requestBean.put("status",requestBean.get("cjStatus"));
        }
        TabBean bean=new TabBean();
        bean.path="ruku";
        bean.name="入库详情";
        TabBean bean1=new TabBean();
        bean1.path="chuku";
        bean1.name="出库详情";
        tabBeans.add(bean);
        tabBeans.add(bean1);
        tab=(MyTabLayout) findViewById(R.id.tab_head);
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {
                // Only records the initial tab without fetching.
                type =s;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type =path;
                // Both tabs edit this one map in place, so each branch removes the other tab's
                // keys before adding its own, and switching back to "ruku" restores status from
                // cjStatus.
                if (path.equals("ruku")){
                    requestBean.remove("cpck");
                    requestBean.remove("scckTime");
                    requestBean.put("scrkTime",requestBean.get("time"));
                    if (StringUtil.isNotEmpty(String.valueOf(requestBean.get("cjStatus")))){
                        requestBean.put("status",requestBean.get("cjStatus"));
                    }
                }else {
                    requestBean.remove("status");
                    requestBean.remove("scrkTime");
                    requestBean.put("cpck","10");
                    requestBean.put("scckTime",requestBean.get("time"));
                }
                reloadFirstPage();
            }
        });
        listView =(PTRListView)findViewById(R.id.tab_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than the content view, so a pull starts only when
                // that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();

            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                loadMore();
            }
        });
    }
    /**
     * Resets both counters before fetching so that setData treats the reply as page 1. Reopening
     * load-more here clears a closed state left by the previous tab or by the last page.
     */
    private void reloadFirstPage(){
        page=1;
        loadingPage=1;
        listView.loadMoreFinish(false, true);
        // Maps built by LianGangCangKuActivity.toContent always carry hwlx XS_GP, so from there
        // both tabs use XSRKDHWGETDATAS, and GETAPPTJCRKDETAIL serves only "chuku" with another
        // hwlx.
        if (type.equals("ruku")||String.valueOf(requestBean.get("hwlx")).equals(CyhwUtils.XS_GP)){
            get(0, AppConst.XSRKDHWGETDATAS,requestBean,page);
        }else {
            get(0, AppConst.GETAPPTJCRKDETAIL,requestBean,page);
        }

    }
    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        if (type.equals("ruku")||String.valueOf(requestBean.get("hwlx")).equals(CyhwUtils.XS_GP)){
            get(0, AppConst.XSRKDHWGETDATAS,requestBean,loadingPage);
        }else {
            get(0, AppConst.GETAPPTJCRKDETAIL,requestBean,loadingPage);
        }
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listView.refreshComplete();
        // If the requested page was never committed, because parsing threw or success was false,
        // load-more is reopened so the user can try again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_list_layout;
    }
}
