/*
 * Shows the stock rows of one warehouse, chosen by the CangKuBean passed in the intent extra
 * "bean", with a search box whose text is sent as ggxhm. initView sets the title from scckm and
 * seeds requestMap with scck. request, pull-to-refresh and search all call getCuKun, which sends
 * that shared map with request code 0. onSuccess parses the reply, and setData sorts the rows by
 * CangKuBean's natural order before handing them to the adapter.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiKuCunContentAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CnOtherContentActivity extends BaseHttpActivity {

    private ArrayList<CangKuBean> data ;
    private ChangNeiKuCunContentAdapter adapter;
    /**
     * Query parameters shared by every fetch; once a search stores ggxhm, later refreshes keep
     * sending it until another search overwrites it.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listView;

    @Override
    protected void request() {
        getCuKun();
    }

    /**
     * The warehouse bean from the launching intent; initView dereferences it at once, so the
     * caller must supply the "bean" extra.
     */
    private CangKuBean fBean;
    @Override
    protected void onSuccess(int requestCode, String res) {
        switch (requestCode) {
            case 0:
                try {
                    CangKuList list = FastJsonUtils.getList(res, CangKuList.class);
                    if (list.isSuccess()) {
                        setData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(CangKuList list) {
        isNull(list.res);
        // The reply's list is sorted in place and becomes both data and the adapter's rows.
        data = (ArrayList<CangKuBean>) list.res;
        Collections.sort(data);

        if (adapter ==null){
            adapter = new ChangNeiKuCunContentAdapter(context, data);
            listView.setAdapter(adapter);
        }else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false,false);
    }

    /**
     * Sends requestMap, which initView creates, so a fetch assumes initView has already run.
     */
    private void getCuKun(){
        get(0,AppConst.GETINTERNALSTOREFOROTHERS ,requestMap);
    }

    @Override
    protected void initView() {

        fBean = (CangKuBean) getIntent().getSerializableExtra("bean");

        setTitleStr(fBean.scckm);
        requestMap = new HashMap<>();
        requestMap.put("scck",fBean.scck);

        data = new ArrayList<>();
        listView = ((PTRListView) findViewById(R.id.search_list));
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reruns the query with the current map, including any stored
                // search text.
                getCuKun();
            }
        });

        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入规格型号", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The search text goes into the shared map before the fetch, so it also applies to
                // later refreshes.
                requestMap.put("ggxhm",text);
                getCuKun();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
