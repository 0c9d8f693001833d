/*
 * Shows a pull-to-refresh list of loading models filtered by the goods the caller passed in, and
 * lets the user tick rows. The caller's already chosen ids arrive in the intent extra "bean". Each
 * reload merges the current ticks into that id list before marking rows of the new result.
 * Submitting posts the ticked ids as an FzpChooseEvent and closes. One touch listener serves both
 * the row checkboxes built by ChooseFzpAdapter and the select-all box, and it drives every tick
 * change.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.fabu.adapter.ChooseFzpAdapter;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.querenzhuangche.event.FzpChooseEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择装车型号列表，选中的id通过FzpChooseEvent返回
 */
public class ChooseFzpList extends BaseHttpActivity {
    private PTRListView listview;
    private ChooseFzpAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;
    private TextView choosed;
    private CheckBox checkAll;
    /**
     * Ids chosen so far, kept across reloads so searches and refreshes do not lose ticks; it
     * starts as the caller's list.
     */
    private ArrayList<String> ids;
    private HashMap<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_zu_pei_ing;
    }

    @Override
    protected void request() {
        reloadList();
    }

    @Override
    protected void onSuccess(int requestCode, String data) {
        if (0 == requestCode) {
            try {
                setData(FastJsonUtils.getList(data, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList bean) {
        if (!bean.isSuccess()) {
            return;
        }
        isNull(bean.res);
        // Each old row's id is removed and added back only if ticked, so an untick on the old page
        // drops it, while ids of rows never loaded stay.
        for (TransportBean old : this.data) {
            ids.remove(old.id);
            if (old.isChoose) {
                ids.add(old.id);
            }
        }
        // The new result replaces data; the old rows are no longer kept once their state is saved
        // into ids.
        this.data = (ArrayList<TransportBean>) bean.res;
        boolean isAll = true;
        //初始化
        for (String id : ids) {
            for (TransportBean fzpBean : this.data) {
                if (id.equals(fzpBean.id)) {
                    fzpBean.isChoose = true;
                    break;
                }
            }
        }
        if (adapter == null) {
            adapter = new ChooseFzpAdapter(context, this.data, myClick);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(this.data);
        }
        // An empty list never counts as all selected; with 4 rows and 4 ticked isAll is true, and
        // with 3 ticked it is false.
        isAll = data.size() == 0 ? false : chooseNum() == data.size() ? true : false;
        checkAll.setChecked(isAll);
        choosed.setText(chooseNum() + "");
        listview.loadMoreFinish(false, false);

    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean);
    }

    @Override
    protected void initView() {
        setTitleStr("装车型号");
        // The caller must pass a map with hwlx, hwmc, ggxhm and ids under "bean"; the list is
        // filtered by these three goods fields.
        fBean = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("scFlag", "0");
        requestBean.put("status", "80");
        requestBean.put("hwlx", fBean.get("hwlx"));
        requestBean.put("hwmc", fBean.get("hwmc"));
        requestBean.put("ggxhm", fBean.get("ggxhm"));
        ids = (ArrayList<String>) fBean.get("ids");
        listview = findViewById(R.id.yzp_list);
        listview.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        choosed = findViewById(R.id.yzp_have_choose);
        checkAll = findViewById(R.id.yzp_choose_all);
        checkAll.setOnTouchListener(myClick);
        TextView submit = findViewById(R.id.yzp_choose);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // At least one ticked row is required before anything is posted.
                if (chooseNum() == 0) {
                    ToastUtil.s(context, "请至少选择一条数据进行提交");
                    return;
                }
                // Collects only ticked rows in the currently loaded list; ids for rows not in it
                // are not sent.
                ArrayList<String> fzpIds = new ArrayList<>();
                for (TransportBean bea : data) {
                    if (bea.isChoose) {
                        fzpIds.add(bea.id);
                    }
                }
                EventBus.getDefault().post(new FzpChooseEvent(fzpIds));
                finish();
            }
        });
        ArrayList<String> sel = new ArrayList<>();
        sel.add("规格型号");
        ChooseSearch search = findViewById(R.id.yzp_search);
        search.toSearch(context, "请输入规格型号", sel, new DoChooseSearch() {
            public void doSearch(String txt, String type) {
                if (type.equals("规格型号")) {
                    // The term stays in requestBean, so later pull-to-refresh reloads keep the
                    // same filter.
                    requestBean.put("searchXh", txt);
                }
                reloadList();
            }
        });
    }

    private int chooseNum() {
        int num = 0;
        for (TransportBean bean : data) {
            if (bean.isChoose) {
                num += 1;
            }
        }
        return num;
    }

    View.OnTouchListener myClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch is consumed and only ACTION_UP acts, so one tap toggles once and the
            // views do not handle the touch themselves.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            if (!NoDoubleClick.isNoFast()) {
                return true;
            }
            switch (v.getId()) {
                case R.id.fzp_item_choose://item点击事件
                    // The adapter stores the row position as a tag under this id, and the position
                    // indexes data directly.
                    int position = (int) v.getTag(R.id.fzp_item_choose);
                    boolean isAll = false;
                    if (data.get(position).isChoose) {
                        data.get(position).isChoose = false;
                    } else {
                        data.get(position).isChoose = true;
                    }
                    if (adapter != null) {
                        adapter.replaceAll(data);
                    }
                    choosed.setText(chooseNum() + "");
                    // A row was tapped, so data is not empty and the all-selected test cannot be
                    // true for an empty list.
                    isAll = chooseNum() == data.size() ? true : false;
                    checkAll.setChecked(isAll);
                    break;
                case R.id.yzp_choose_all://全选点击事件
                    // Because the touch is consumed, the checkbox never toggles itself; the code
                    // flips it and then copies its new state onto every row.
                    checkAll.setChecked(!checkAll.isChecked());
                    for (TransportBean bean : data) {
                        bean.isChoose = checkAll.isChecked() ? true : false;
                    }
                    if (adapter != null) {
                        adapter.replaceAll(data);
                    }
                    choosed.setText(chooseNum() + "");
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after every request, ending the pull-to-refresh animation whether the reload worked
        // or not.
        listview.refreshComplete();
    }
}
