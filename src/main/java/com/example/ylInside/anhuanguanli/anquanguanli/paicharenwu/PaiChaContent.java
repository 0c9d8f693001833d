/*
 * Lists the control measures ("管控措施") for the inspection plan whose pcjhId comes from the task
 * bean in the "bean" extra. loadData resets to page 1 and fetches the list. It runs on every
 * onResume and on every pull-to-refresh, and it depends on initView having set listview and
 * requestMap first. onSuccess parses the reply and hands rows and the page count to setData, which
 * builds or refreshes the adapter. onFinish ends the pull-to-refresh state after each request.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter.PaiChaRenContentAdapter;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class PaiChaContent extends BaseHttpActivity {


    private PTRListView listview;
    private PaiChaRenContentAdapter adapter;
    private ArrayList<PaiChaRenWuBean> data;
    /**
     * Holds only pcjhId; the page number is passed separately to get().
     */
    private HashMap<String, Object> requestMap;
    private int page = 1;


    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                // Parse errors are caught and printed, which leaves the list as it was.
                PaiChaRenWuList mBean = FastJsonUtils.getList(result, PaiChaRenWuList.class);
                if (mBean.isSuccess()) {
                    setData((ArrayList<PaiChaRenWuBean>) mBean.res, mBean.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first response creates the adapter. After that, page 1 replaces the rows, and a later
     * non-empty page appends to them.
     */
    private void setData(ArrayList<PaiChaRenWuBean> data, int pages) {
        if (page == 1) {
            isNull(data);
        }
        if (adapter == null) {
            this.data = data;
            adapter = new PaiChaRenContentAdapter(context, this.data);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {
                this.data = data;
                adapter.replaceAll(this.data);
            } else if (data.size() != 0) {
                this.data.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
        // Load-more stays on while pages remain. For example, page 1 with pages 3 turns it on,
        // while page 1 with pages 1 (1 >= 1) or with pages 0 turns it off.
        if (page >= pages) listview.loadMoreFinish(false, false);
        else listview.loadMoreFinish(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the user returns to this screen.
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr("管控措施信息");

        PaiChaRenWuBean fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("pcjhId", fBean.pcjhId);
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void loadData() {
        page = 1;
        // Turns load-more back on before the fetch; setData then sets it again from the returned
        // page count.
        listview.loadMoreFinish(false, true);
        get(0, Const.getSafeUrl(), AppConst.SAFEPCJHGKCSGETGKCSSBYPCJHID, requestMap, page);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Runs for every finished request, so the refresh spinner stops even when parsing fails.
        listview.refreshComplete();
    }

}
