/*
 * Lists freight pricing entries from the LISTCGYFBJDDETAILS endpoint, grouped by shipping
 * location. initView builds the request parameters once and connects both pull-to-refresh and the
 * search box to loadList, and request() issues the first load. onSuccess parses each response with
 * code 0 and passes the entries to setData. setData merges entries that share province, city and
 * county codes into one row, then creates the list adapter on first use or replaces its data
 * afterwards. onFinish stops the refresh indicator after each request.
 */
package com.example.ylInside.yunshu.caigouyewu.qiyundingjiadan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.caigouyewu.qiyundingjiadan.adapter.CgQiYunDingJiaAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanList;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 起运定价单
 *  查询条件:flag、sortKey、sortOrder,以及按发货地(省/市/县)检索的关键字
 *  结果按发货地省、市、县编码分组显示
 **/
public class CaiGouQiYunDingJiaActivity extends BaseHttpActivity {
    /**
     * Shared by every load, so a search keyword stays in place for later pull-to-refresh loads
     * until another search replaces it.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private CgQiYunDingJiaAdapter adapter;
    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap=new HashMap<>();
        // These three parameters are set once here and are not changed anywhere else in this
        // class, so results always arrive sorted by cjsj in descending order.
        requestMap.put("flag","1");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts a refresh only when the inner list cannot scroll further up.
                // Otherwise a drag would scroll the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadList();
            }
        });

        SearchLayout search= findViewById(R.id.search_layout);
        search.toSearch(context, "请输入装车地点", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The keyword is stored under one compound key, used as it stands, so each new
                // search overwrites the previous keyword. An empty string is still sent.
                requestMap.put("fhdProvinceCode,fhdProvinceName/fhdCityCode,fhdCityName/fhdCountyCode,fhdCountyName",s);
                loadList();
            }
        });


    }

    @Override
    protected void onSuccess(int requestCode, String responseJson) {
        // loadList only ever issues code 0.
        if (requestCode == 0) {
            // Parse errors are printed and the list keeps whatever it showed before.
            try {
                QiYunDingJiaDanList sellssQiYunDingJiaDanList = FastJsonUtils.getList(responseJson, QiYunDingJiaDanList.class);
                // When isSuccess is false, the list is left unchanged.
                if (sellssQiYunDingJiaDanList.isSuccess()) {
                    List<QiYunDingJiaDanBean> sellssQiYunDingJiaDanBeans = sellssQiYunDingJiaDanList.res;
                    setData(sellssQiYunDingJiaDanBeans);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(List<QiYunDingJiaDanBean> lists) {
        isNull(lists);
        // LinkedHashMap keeps groups in the order their first entry arrives, so the server's
        // cjsj-descending order also decides the group order.
        Map<String,QiYunDingJiaDanBean> map=new LinkedHashMap<>();
        for (QiYunDingJiaDanBean oldBean : lists) {
            // The grouping key is the three codes joined as strings. For example, codes "37",
            // "3701" and "370102" give the key "373701370102". A null code joins in as the text
            // "null".
            QiYunDingJiaDanBean bean=map.get(oldBean.fhdProvinceCode+oldBean.fhdCityCode+oldBean.fhdCountyCode);
            if(bean==null){
                // The group row is a copy made through JSON from the first entry of the group.
                // That first entry is then added as the group's first child.
                bean = FastJsonUtils.deepCopyByJson(oldBean, QiYunDingJiaDanBean.class);
                bean.dingJiaBeans.add(oldBean);
                map.put(oldBean.fhdProvinceCode+oldBean.fhdCityCode+oldBean.fhdCountyCode,bean);
            }else{
                bean.dingJiaBeans.add(oldBean);
            }
        }
        // One row per group. For example, five entries spread over two counties become two rows.
        ArrayList<QiYunDingJiaDanBean> list=new ArrayList<>(map.values());

        // The adapter is created on the first successful response. Later responses swap in the new
        // list.
        if(adapter == null){
            adapter = new CgQiYunDingJiaAdapter(context,list);
            listview.setAdapter(adapter);
        }else{
            adapter.replaceAll(list);
        }
    }
    @Override
    protected void request() {
        loadList();
    }
    /**
     * Used by the first load, by pull-to-refresh and by search, so all three send the same
     * requestMap.
     */
    private void loadList(){
        get(0, AppConst.LISTCGYFBJDDETAILS,requestMap);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh animation that onRefreshBegin started.
        listview.refreshComplete();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
