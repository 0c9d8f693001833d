/*
 * Shows the area list passed in the "bean" extra so the user can pick a loading place, with a
 * search box that filters by name. initView computes each entry's allName through AreaUtils and
 * hands the list to CgZhuangCheDiDianAdapter, which posts the chosen entry and finishes this
 * screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili;

import com.example.ylInside.R;
import com.example.ylInside.bean.AreaBean;
import com.example.ylInside.bean.AreaList;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.adapter.CgZhuangCheDiDianAdapter;
import com.example.ylInside.utils.AreaUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.view.NoLineListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import java.util.ArrayList;

/**
 * 地址选择界面
 */
public class CgChooseDiDian extends BaseHttpActivity {
    private CgZhuangCheDiDianAdapter adapter;
    /**
     * The full, unfiltered list. It is never replaced and is only read by toSearch.
     */
    private ArrayList<AreaBean> data;

    @Override
    protected int getContentView() {
        return R.layout.activity_dictionary;
    }

    @Override
    protected void initView() {
        setTitleStr("装车地点");
        // allName must be filled in before the adapter is built, because both the rows and
        // toSearch read it.
        data = (ArrayList<AreaBean>) ((AreaList) getIntent().getSerializableExtra("bean")).res;
        for (AreaBean areaBean : data){
            areaBean.allName = AreaUtils.getShengShiQu("cg",areaBean);
        }
        NoLineListView noLineListView = findViewById(R.id.dictionary_list);
        adapter = new CgZhuangCheDiDianAdapter(context, data);
        noLineListView.setAdapter(adapter);
        SearchLayout searchLayout = findViewById(R.id.dictionary_search);
        searchLayout.toSearch(context, "请输入装车地点", new DoSearch() {
            @Override
            public void doSearch(String key) {
                toSearch(key);
            }
        });
    }

    /**
     * Always filters the full data list, not the adapter's current rows, so each search starts
     * over. An empty key matches every name because contains("") is true, which restores the whole
     * list.
     */
    private void toSearch(String key) {
        ArrayList<AreaBean> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).allName.contains(key)) {
                datas.add(data.get(i));
            }
        }
        adapter.replaceAll(datas);
        // isNull is given the same filtered list the adapter now shows.
        isNull(datas);
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int action, String res) {

    }
}
