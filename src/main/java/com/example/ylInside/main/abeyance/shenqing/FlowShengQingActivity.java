/*
 * Shows a searchable, single-page list of business labels fetched with the stored user, department
 * and position ids, and lets the user open a form from one of them. loadData sends request code 0
 * and setData fills the label adapter. Tapping a label's button sends request code 1 for that
 * label's type, and setSonLabel shows the returned entries in a dialog. Choosing an entry there
 * calls TaskUtils.toTaskForm and closes this activity. Both request codes are parsed the same way
 * in onSuccess.
 */
package com.example.ylInside.main.abeyance.shenqing;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.ShenQingLabelAdapter;
import com.example.ylInside.main.abeyance.adapter.YeWuLabelAdapter;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlowShengQingActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<Map<String,Object>> data;
    private ShenQingLabelAdapter adapter;
    /**
     * Sent with each label request. The search adds a "typem" key that stays in the map for later
     * refreshes.
     */
    private HashMap<String,Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("业务申请");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("id", SharedPreferencesUtil.getString("userId"));
        requestMap.put("currDeptId", SharedPreferencesUtil.getString("currDeptId"));
        requestMap.put("positionId", SharedPreferencesUtil.getString("positionId"));

        // No load-more handler is set, because the whole list arrives as one page.
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        ((SearchLayout) findViewById(R.id.search_layout)).toSearch(context, "请您输入申请业务名称", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // Each search overwrites the key, and an empty text is still stored and sent.
                requestMap.put("typem", text);
                loadData();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String s) {
        if(requestCode == 0) {
            try {
                // Both codes use getMapList here, unlike the paged screens, which use getRuleList.
                MapBeanList bean = FastJsonUtils.getMapList(s, MapBeanList.class);
                setData(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // This is checked separately from code 0, and code 1 comes only from a label button tap.
        if(requestCode == 1){
            try {
                MapBeanList bean = FastJsonUtils.getMapList(s, MapBeanList.class);
                setSonLabel(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setSonLabel(MapBeanList bean) {
        // If isSuccess is false nothing is shown. If checkNull reports no data, a toast replaces
        // the dialog.
        if(bean.isSuccess()) {
            if (checkNull(bean)) {
                ToastUtil.s(context, "暂无相关业务");
                return;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.ywsq_label, null);
            // The dialog is not cancelable, so back or an outside tap does not close it. Only the
            // close button or choosing an entry dismisses it.
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog)
                    .setCancelable(false)
                    .setView(view)
                    .show();
            view.findViewById(R.id.ywsq_label_close).setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    dialog.dismiss();
                }
            });
            MyListView mylist = view.findViewById(R.id.ywsq_label_list);
            mylist.setAdapter(new YeWuLabelAdapter(context, (ArrayList) bean.res, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    dialog.dismiss();
                    switch (v.getId()){
                        case R.id.dialog_item_content://申请流程
                            // The chosen entry's map is read back from the clicked view's tag
                            // under the dialog_item_content key.
                            Map map = (Map) v.getTag(R.id.dialog_item_content);
                            // "0" is passed as the third argument to toTaskForm, and the activity
                            // is finished right after starting the form.
                            TaskUtils.toTaskForm(context, map, "0");
                            context.finish();
                            break;
                    }
                }
            }));
        }
    }

    private void setData(MapBeanList bean) {
        if(bean.isSuccess()){
            // Every successful reply goes to isNull, because each load is a full first page.
            isNull(bean.res);
            if(adapter == null) {
                this.data = (ArrayList) bean.res;
                adapter = new ShenQingLabelAdapter(context, this.data, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()){
                            case R.id.ywlabel_button:
                                Map map = (Map) v.getTag(R.id.ywlabel_button);
                                // This local map shadows the requestMap field, so a label lookup
                                // leaves the list's search filter untouched. It carries the tapped
                                // label's type with status "1".
                                HashMap requestMap = new HashMap();
                                requestMap.put("type", map.get("type"));
                                requestMap.put("status", "1");
                                // Each tap sends a new request, and each successful code 1 reply
                                // opens its own dialog.
                                getOtherUri(1, Const.getWorkFlowUrl(), AppConst.WORKFOLWLISTUSEMODELS, requestMap);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            }else {
                // Later loads replace the whole list instead of appending.
                this.data = (ArrayList) bean.res;
                adapter.replaceAll(data);
            }

            // Load-more is kept off after each reply, because there is never a next page.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData(){
        // Load-more is also switched off before sending, so a refresh or search never offers
        // paging.
        listview.loadMoreFinish(false, false);
        getOtherUri(0, Const.getWorkFlowUrl(), AppConst.WORKFOLWGETYWSQ, requestMap);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        // Only the refresh indicator needs ending here, because this screen keeps no paging
        // counters.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
