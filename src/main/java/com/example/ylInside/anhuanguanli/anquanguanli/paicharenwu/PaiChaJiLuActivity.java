/*
 * Shows one inspection task passed in through the intent, together with a paged list of its
 * records. Row menus let the user edit or delete a record, and each row links to its hazard list.
 * The task bean fills the header and fixes the yhpcrwId filter; reloadFirstPage and loadMore fetch
 * records as request code 0, and onSuccess routes them through setData into the adapter. Deletion
 * is request code 1, and its success reloads page 1. The list is loaded in onResume, so it
 * refreshes each time the user comes back from the add or edit screen.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter.PaiChaJiLuAdapter;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class PaiChaJiLuActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<PaiChaRenWuBean> data;
    /**
     * Labels for the row menu; myClick compares the chosen label against these same strings, so
     * renaming one here means changing that comparison too.
     */
    private ArrayList<String> moreButtons = new ArrayList<>();
    private PaiChaJiLuAdapter adapter;
    /**
     * Task bean from the launching intent; it is forwarded unchanged to the add screen and to the
     * hazard screen as gBean.
     */
    private PaiChaRenWuBean fBean;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("排查记录");
        fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        moreButtons.add("编辑");
        moreButtons.add("删除");
        requestMap = new HashMap<>();
        // Every list request is limited to this task's records through the bean's rwId; initView
        // needs the "bean" extra, because its fields are read here without a null check.
        requestMap.put("yhpcrwId", fBean.rwId);
        ContentItem item = findViewById(R.id.pcjl_gklx);
        // The category field is shown as the two values joined by a slash.
        item.setContent(fBean.gklbm1 + "/" + fBean.gklbm2);
        item = findViewById(R.id.pcjl_sglx);
        item.setContent(fBean.sglxm);
        item = findViewById(R.id.pcjl_pcnr);
        item.setContent(fBean.fhpcnr);

        listview = findViewById(R.id.pcjl_list);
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

        // The new-record screen receives the task under the key "bean", while the edit action
        // below passes the record under "eBean".
        findViewById(R.id.pcjl_add)
                .setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        Intent intent = new Intent(context, AddPaiChaJiLuActivity.class);
                        intent.putExtra("bean", fBean);
                        startActivity(intent);
                    }
                });
    }


    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.AQYHPCJLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // For example, with page 2 shown, this asks for page 3, and page only becomes 3 in
        // onSuccess.
        loadingPage = page + 1;
        getNoId(0, AppConst.AQYHPCJLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the requested page was not applied, load-more is re-enabled so scrolling can retry
        // it.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                PaiChaRenWuList lsit = FastJsonUtils.getDataList(result, PaiChaRenWuList.class);
                if (lsit.isSuccess()) {
                    page = loadingPage;
                    setData((ArrayList<PaiChaRenWuBean>) lsit.res, lsit.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 replies come from the delete confirmation; only a JSON code of 200 counts as
        // success, and any other reply leaves the list unchanged.
        if (requestCode == 1) {
            int code = FastJsonUtils.getJsonCode(result);
            if (code == 200) {
                ToastUtil.s(context, "删除成功！");
                // Reloading from page 1 drops the deleted row and resets paging.
                reloadFirstPage();
            }
        }
    }

    private void setData(ArrayList<PaiChaRenWuBean> result, int pages) {
        if (page == 1) {
            isNull(result);
        }
        // The adapter gets myClick, so each row's menu and hazard buttons are handled by the
        // listener below.
        if (adapter == null) {
            data = result;
            adapter = new PaiChaJiLuAdapter(context, data, myClick);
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
        // Reaching pages turns load-more off; any lower page keeps it on, e.g. page 1 of 2 leaves
        // it enabled.
        if (page >= pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }

    /**
     * Shared click handler for row buttons; each clicked view must carry its row bean as a tag
     * stored under its own view id, which is read back here.
     */
    private NoFastClickListener myClick = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            int id = v.getId();
            if (id == R.id.pcjl_more) {
                final PaiChaRenWuBean moreBean = (PaiChaRenWuBean) v.getTag(R.id.pcjl_more);
                ButtonUtil.showMoreButton(context, moreButtons, v, new ButtonClick() {
                    @Override
                    public void getPath(String path) {
                        if (path.equals("编辑")) {
                            Intent intent = new Intent(context, AddPaiChaJiLuActivity.class);
                            intent.putExtra("eBean", moreBean);
                            startActivity(intent);
                        } else if (path.equals("删除")) {
                            // The delete request is sent only from the confirm callback.
                            PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", moreBean.id);
                                    // Request code 1 sends only the record id, and its reply is
                                    // handled in onSuccess.
                                    postAES(1, AppConst.AQYHPCJLDELDATA, map);
                                }
                            });
                        }
                    }
                });
            } else if (id == R.id.pcjl_yhzl) {
                // The hazard screen gets the clicked record as "bean" and the parent task as
                // "gBean".
                PaiChaRenWuBean sendBean = (PaiChaRenWuBean) v.getTag(R.id.pcjl_yhzl);
                Intent intent = new Intent(context, YinHuanZhiLiActivity.class);
                intent.putExtra("bean", sendBean);
                intent.putExtra("gBean", fBean);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onResume() {
        // Loading here rather than in request() covers both the first showing and every return
        // from the add, edit or hazard screens.
        super.onResume();
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_paichajilu;
    }

    /**
     * Left empty because onResume already loads the first page.
     */
    @Override
    protected void request() {

    }

}
