/*
 * Loads every listed entry from GETXSZTJFORAPP on each resume and on pull-to-refresh, then derives
 * trip counts before handing the entries to the list adapter. For each entry, setData adds up wccs
 * and zcs over its location rows and copies each row's numbers into the fields for its named
 * location. The same pass sums those fields into header totals shown as completed/total. Tapping
 * an entry's goods-type view opens TiHuoQingDanContent with that entry.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.adapter.TiHuoQingDanAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanDiDianBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class TiHuoQingDanActivity extends BaseHttpActivity {

    private MyListView listView;
    private PTRRefrshLayout refreshLayout;
    private TiHuoQingDanAdapter adapter;

    /**
     * Header total across all entries and locations, shown as completed车/total车.
     */
    private MyTextView xszCount;
    /**
     * One completed/total pair per location: 天津, 港口, 唐山, 自提, 任丘 and 其他.
     */
    private ContentItem tjNum, gkNum, tsNum, ztNum, rqNum, qtNum;

    @Override
    protected int getContentView() {
        return R.layout.fragment_xiao_shou_zhong;
    }

    @Override
    protected void onSuccess(int what, String response) {
        if (what == 0) {
            try {
                QingDanGuanLiList bean = FastJsonUtils.getList(response, QingDanGuanLiList.class);
                if (bean.isSuccess()) {
                    setData((ArrayList<QingDanGuanLiBean>) bean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<QingDanGuanLiBean> data) {
        isNull(data);
        // Each Wcs sum collects the rows' wccs values and each Zcs sum their zcs values, per
        // location and overall.
        int xszWcsSum = 0, xszZcsSum = 0,
                tjWcsSum = 0, tjZcsSum = 0,
                gkWcsSum = 0, gkZcsSum = 0,
                tsWcsSum = 0, tsZcsSum = 0,
                ztWcsSum = 0, ztZcsSum = 0,
                rqWcsSum = 0, rqZcsSum = 0,
                qtWcsSum = 0, qtZcsSum = 0;

        for (QingDanGuanLiBean bean : data) {
            for (QingDanDiDianBean diDianBean : bean.hj) {
                // Accumulates onto the entry's own zcs and wcs; each response is parsed into new
                // entry objects, so a refresh does not add onto earlier totals.
                bean.zcs += diDianBean.zcs;
                bean.wcs += diDianBean.wccs;
                // A row whose xcddm matches no case still counts toward the entry's totals but
                // toward no location; a null xcddm makes the string switch throw, which onSuccess
                // catches and prints.
                switch (diDianBean.xcddm) {
                    case "天津"://天津
                        // Assigned rather than added, so if an entry has two rows for the same
                        // location the later row's numbers replace the earlier ones.
                        bean.tjWcs = diDianBean.wccs;
                        bean.tjZcs = diDianBean.zcs;
                        break;
                    case "港口"://港口
                        bean.gkWcs = diDianBean.wccs;
                        bean.gkZcs = diDianBean.zcs;
                        break;
                    case "唐山"://唐山
                        bean.tsWcs = diDianBean.wccs;
                        bean.tsZcs = diDianBean.zcs;
                        break;
                    case "自提"://自提
                        bean.ztWcs = diDianBean.wccs;
                        bean.ztZcs = diDianBean.zcs;
                        break;
                    case "任丘"://任丘
                        bean.rqWcs = diDianBean.wccs;
                        bean.rqZcs = diDianBean.zcs;
                        break;
                    case "其他"://其他
                        bean.qtWcs = diDianBean.wccs;
                        bean.qtZcs = diDianBean.zcs;
                        break;
                }
            }
            // E.g. rows 天津 (wccs 2, zcs 5) and 自提 (wccs 1, zcs 3) give this entry wcs 3 and zcs 8,
            // adding 3/8 to the header, 2/5 to 天津 and 1/3 to 自提.
            xszWcsSum += bean.wcs;
            xszZcsSum += bean.zcs;
            tjZcsSum += bean.tjZcs;
            tjWcsSum += bean.tjWcs;
            gkZcsSum += bean.gkZcs;
            gkWcsSum += bean.gkWcs;
            tsZcsSum += bean.tsZcs;
            tsWcsSum += bean.tsWcs;
            ztZcsSum += bean.ztZcs;
            ztWcsSum += bean.ztWcs;
            rqZcsSum += bean.rqZcs;
            rqWcsSum += bean.rqWcs;
            qtZcsSum += bean.qtZcs;
            qtWcsSum += bean.qtWcs;
        }
        xszCount.setText(xszWcsSum + "车/" + xszZcsSum + "车");
        tjNum.setContent(tjWcsSum + "/" + tjZcsSum);
        gkNum.setContent(gkWcsSum + "/" + gkZcsSum);
        tsNum.setContent(tsWcsSum + "/" + tsZcsSum);
        ztNum.setContent(ztWcsSum + "/" + ztZcsSum);
        rqNum.setContent(rqWcsSum + "/" + rqZcsSum);
        qtNum.setContent(qtWcsSum + "/" + qtZcsSum);
        // The adapter is created on the first response; later responses replace its list.
        if (adapter == null) {
            adapter = new TiHuoQingDanAdapter(context, data, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    // Only clicks on the goods-type view act, and the entry is read from that
                    // view's tag stored under the same id.
                    if (v.getId() == R.id.xsz_hwlx_content) {
                        QingDanGuanLiBean bean = (QingDanGuanLiBean) v.getTag(R.id.xsz_hwlx_content);
                        Intent intent = new Intent(context, TiHuoQingDanContent.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
    }

    /**
     * Left empty because onResume drives loading, which also refreshes the list on returning from
     * TiHuoQingDanContent.
     */
    @Override
    protected void request() {

    }


    private void getData() {
        get(0, AppConst.GETXSZTJFORAPP);
    }

    /**
     * Reloads on every resume, including the first start.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        xszCount = findViewById(R.id.xsz_count);
        tjNum = findViewById(R.id.xsz_tjnum);
        gkNum = findViewById(R.id.xsz_gknum);
        tsNum = findViewById(R.id.xsz_tsnum);
        ztNum = findViewById(R.id.xsz_ztnum);
        rqNum = findViewById(R.id.xsz_rqnum);
        qtNum = findViewById(R.id.xsz_qtnum);
        listView = findViewById(R.id.xsz_list);
        refreshLayout = findViewById(R.id.xsz_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }


    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Stops the pull-to-refresh indicator once a request finishes.
        refreshLayout.refreshComplete();
    }
}
