/*
 * Walks the user through a chain of dictionary lists: each level is fetched with request code 0
 * and shown in DictionaryAdapter, and a tap either loads the next level or, on the last, posts the
 * collected picks on EventBus and closes. dicLevel counts the levels loaded so far, so after each
 * load it is the index of the next DicMapBean, and choose uses it both to test for the last level
 * and to pick the next request. Search filters only the current level's loaded list.
 */
package com.dorverix.lyklibrary.util.dics;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.NoLineListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 数据字典选择：每个DicMapBean为一级，依次加载；最后一级选中后以DictionaryEvent发出所有级的选中项
 */
public class DictionaryActivity extends BaseHttpActivity {
    private DicRequestBean requestBean;
    private DictionaryAdapter adapter;
    private ArrayList<DictionaryBean> data = new ArrayList<>();
    /**
     * Latest unfiltered answer; search filters this, not the possibly filtered data.
     */
    private DictionaryListBean initData;
    /**
     * Collects one pick per level in order and is posted once, at the last level.
     */
    private DictionaryEvent event = new DictionaryEvent();
    /**
     * Number of levels loaded so far, which is also the index of the next DicMapBean to request.
     */
    private int dicLevel = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_dictionary;
    }

    @Override
    protected void initView() {
        // The intent must carry a DicRequestBean under "bean"; without it the next line throws.
        requestBean = (DicRequestBean) getIntent().getSerializableExtra("bean");
        setTitleStr(LTextUtils.getText(requestBean.title));
        NoLineListView listView = findViewById(R.id.dictionary_list);
        adapter = new DictionaryAdapter(context, data, requestBean.showFont);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // NoDoubleClick keeps one time for every caller, so a tap within a second of any
                // other guarded click in the app is dropped too.
                if (NoDoubleClick.isNoFast()) {
                    choose(data.get(i));
                }
            }
        });
        SearchLayout searchLayout = findViewById(R.id.dictionary_search);
        searchLayout.setVisibility(requestBean.needSearch ? View.VISIBLE : View.GONE);
        searchLayout.toSearch(context, "请输入" + LTextUtils.getText(requestBean.title), new DoSearch() {
            @Override
            public void doSearch(String value) {
                toSearch(value);
            }
        });
    }

    @Override
    protected void request() {
        // Loads the level at dicLevel, which stays 0 until the first answer arrives; later levels
        // are requested from choose.
        getDics(requestBean.dicMapBeans.get(dicLevel));
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Every level uses request code 0; answers for other codes are ignored.
        if (requestCode == 0) {
            try {
                initData = FastJsonUtils.getList(result, DictionaryListBean.class);
                if (initData.isSuccess()) {
                    isNull(initData.res);
                    // The count rises only on a successful answer, so a failed load leaves the
                    // level and the shown list as they were.
                    dicLevel++;
                    data = initData.res;
                    // hasNext is true while levels remain; e.g. with three DicMapBeans the first
                    // load gives dicLevel 1 and arrows, the third gives 3 and no arrows.
                    adapter.replaceAll(data, dicLevel < requestBean.dicMapBeans.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中一项：最后一级发出结果，否则用选中项的字段(extraValues)补全下一级的参数后加载
     */
    private void choose(DictionaryBean bean) {
        // The pick is added before the last-level check, so the event carries one entry per level,
        // in order.
        event.dicList.add(bean);
        // dicLevel already counts the shown level, so reaching the size means the shown list was
        // the last.
        if (dicLevel >= requestBean.dicMapBeans.size()) {
            event.type = requestBean.type;
            EventBus.getDefault().post(event);
            finish();
            return;
        }
        DicMapBean next = requestBean.dicMapBeans.get(dicLevel);
        // The bean goes through JSON so its fields can be read by the names in extraValues.
        JSONObject object = JSON.parseObject(FastJsonUtils.toJson(bean));
        for (String key : next.extraValues.keySet()) {
            // extraValues maps a request parameter to a bean field; e.g. {parentId: id} sends the
            // pick's id as parentId. Empty values are skipped, and the values written stay in
            // requestBean's DicMapBean.
            String value = object.getString(next.extraValues.get(key));
            if (StringUtil.isNotEmpty(value)) {
                next.dicMap.put(key, value);
            }
        }
        getDics(next);
    }

    /**
     * 在当前一级中按显示文字筛选
     */
    private void toSearch(String value) {
        if (initData == null) {
            return;
        }
        // Matching is a plain case-sensitive contains on the shown text; an empty value matches
        // every entry and brings back the full list.
        ArrayList<DictionaryBean> sData = new ArrayList<>();
        for (DictionaryBean bean : initData.res) {
            if (adapter.getShowText(bean).contains(value)) {
                sData.add(bean);
            }
        }
        // data is replaced, not refilled, so the click listener reads the same list the adapter
        // shows.
        data = sData;
        adapter.replaceAll(data, dicLevel < requestBean.dicMapBeans.size());
        isNull(sData);
    }

    /**
     * All levels share request code 0, so onSuccess handles every answer alike.
     */
    private void getDics(DicMapBean bean) {
        get(0, bean.url, bean.dicMap);
    }
}
