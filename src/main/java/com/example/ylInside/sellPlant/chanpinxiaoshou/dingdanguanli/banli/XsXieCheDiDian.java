/*
 * Lists the unloading places passed in by the contract form and filters them by text as the user
 * searches. Each entry's display name is built once on open, and both the list and the search use
 * it.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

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
 * 描述：卸车地点
 */
public class XsXieCheDiDian extends BaseHttpActivity {
    private CgZhuangCheDiDianAdapter adapter;
    private ArrayList<AreaBean> data;

    @Override
    protected int getContentView() {
        return R.layout.activity_dictionary;
    }

    /**
     * Nothing is requested here; the data arrives in the intent.
     */
    @Override
    protected void onSuccess(int type, String str) {
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr("卸车地点");
        // The extra must be the AreaList sent by HeTongXinxi's type 3 handler, which starts this
        // screen only with a non-empty list.
        data = ((AreaList) getIntent().getSerializableExtra("bean")).res;
        // allName has to be set before the adapter and the search read it.
        for (AreaBean d : data) {
            d.allName = AreaUtils.getShengShiQu("xs", d);
        }
        NoLineListView listView = findViewById(R.id.dictionary_list);
        adapter = new CgZhuangCheDiDianAdapter(context, data);
        listView.setAdapter(adapter);
        SearchLayout search = findViewById(R.id.dictionary_search);
        search.toSearch(context, "请输入卸车地点", new DoSearch() {
            @Override
            public void doSearch(String key) {
                toSearch(key);
            }
        });
    }

    /**
     * Matches substrings of allName against the full list, so each search starts again from all
     * entries rather than from the previous result. Example: with places named AB and AC, key B
     * keeps only AB, and key C then finds AC.
     */
    private void toSearch(String key) {
        ArrayList<AreaBean> aData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).allName.contains(key)) {
                aData.add(data.get(i));
            }
        }
        adapter.replaceAll(aData);
        isNull(aData);
    }
}
