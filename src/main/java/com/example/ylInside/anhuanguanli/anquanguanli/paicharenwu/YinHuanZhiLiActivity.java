/*
 * Shows a paged list of hazard entries belonging to one inspection record, with a button to add a
 * new entry. The record arrives as "bean" and its parent task as "gBean", and the record's id
 * becomes the yhpcjlId filter in requestMap. reloadFirstPage and loadMore fetch AQYHQDLISTDATAS as
 * request code 0. onSuccess parses the reply, and setData builds or updates the adapter, while
 * page and loadingPage track the applied and requested pages. Loading starts in onResume, so the
 * list refreshes after returning from the add screen.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter.YinHuanZhiLiAdapter;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class YinHuanZhiLiActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<PaiChaRenWuBean> data;
    private YinHuanZhiLiAdapter adapter;
    /**
     * fBean is the inspection record this list belongs to and gBean the task it came from; neither
     * changes after initView, and both are handed to the add screen.
     */
    private PaiChaRenWuBean fBean,gBean;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                PaiChaRenWuList lsit = FastJsonUtils.getDataList(result, PaiChaRenWuList.class);
                if (lsit.isSuccess()) {
                    // A reply that isn't marked successful leaves page unchanged, letting onFinish
                    // re-enable load-more.
                    page = loadingPage;
                    setData((ArrayList<PaiChaRenWuBean>) lsit.res, lsit.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<PaiChaRenWuBean> result, int pages) {
        if (page == 1) {
            isNull(result);
        }
        // The adapter is created once over the first returned list; later first pages replace its
        // items, and later pages append when non-empty.
        if (adapter == null) {
            data = result;
            adapter = new YinHuanZhiLiAdapter(context, data);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = result;
                adapter.replaceAll(data);
            } else {
                if (result.size() != 0) {
                    data.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // pages is the total page count from the reply; with pages = 2, applying page 2 ends
        // load-more.
        if (page >= pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, which also provides the initial load.
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("隐患治理");
        fBean= (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");
        gBean= (PaiChaRenWuBean) getIntent().getSerializableExtra("gBean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The "bean" extra must be present, because its id is read here without a null check.
        requestMap.put("yhpcjlId", fBean.id);

        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        findViewById(R.id.list_button)
                .setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        // The add screen gets the same record and task beans, under the same keys
                        // this screen received them.
                        Intent intent =new Intent(context,AddYinHuanActivity.class);
                        intent.putExtra("bean",fBean);
                        intent.putExtra("gBean",gBean);
                        startActivity(intent);
                    }
                });

    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        // The same getNoId call serves page 1 and later pages; only the page number passed
        // differs.
        getNoId(0, AppConst.AQYHQDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // Requests one page past the last applied one; page catches up only in onSuccess.
        loadingPage = page + 1;
        getNoId(0, AppConst.AQYHQDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the requested page was not applied, load-more is switched back on so scrolling can
        // retry it.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }


}
