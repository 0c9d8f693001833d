/*
 * Shows the in-sale summary: the overall wcs/zcs car counts, the same pair for six fixed place
 * names, and a list of goods types. getData fetches under code 0, and setData rolls each type's hj
 * entries up into per-type and overall counts before filling the header and the list. request()
 * loads nothing; fetches come from TabThirdEvent, RefreshNumEvent, pull-to-refresh and a
 * successful reset. Tapping a row opens SellingContent for that type, and the reset button posts
 * under code 1 after a confirmation.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter.XszHuoWuAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanDiDianBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiList;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoShouZhong extends BaseHttpFragment {

    /**
     * Header showing the summed wcs over zcs across all types.
     */
    private MyTextView xszCount;
    /**
     * One wcs/zcs pair per fixed place name, filled by setData.
     */
    private ContentItem tjNum, gkNum, tsNum, ztNum, rqNum, qtNum;
    private MyListView listView;
    private XszHuoWuAdapter adapter;
    private PTRRefrshLayout refreshLayout;

    /**
     * Code 0 is the summary list; code 1 is the reset post, and its success refetches the summary.
     * A list parse failure is only printed.
     */
    @Override
    protected void onSuccess(int requestcode, String response) {
        if (requestcode == 0) try {
            QingDanGuanLiList res = FastJsonUtils.getList(response, QingDanGuanLiList.class);
            if (res.isSuccess()) setData((ArrayList<QingDanGuanLiBean>) res.res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestcode == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "重置成功！");
                getData();
            }
        }
    }

    /**
     * Counts are added onto the zcs and wcs the beans were parsed with. Per-place fields are
     * assigned, not added, so if one type has two hj entries for the same place, the later one
     * wins. Places outside the six cases count only toward zcs and wcs. Example: hj entries 天津
     * (zcs 5, wccs 2) and 港口 (zcs 3, wccs 3) add 8 to that type's zcs and 5 to its wcs, and set 天津
     * to 2/5 and 港口 to 3/3.
     */
    private void setData(ArrayList<QingDanGuanLiBean> res) {
        isNull(res);
        int tjWcs = 0, tjZcs = 0;
        int gkWcs = 0, gkZcs = 0;
        int tsWcs = 0, tsZcs = 0;
        int ztWcs = 0, ztZcs = 0;
        int rqWcs = 0, rqZcs = 0;
        int qtWcs = 0, qtZcs = 0;

        int zcs = 0;
        int wcs = 0;

        for (QingDanGuanLiBean bean : res) {
            for (QingDanDiDianBean db : bean.hj) {
                bean.zcs += db.zcs;
                bean.wcs += db.wccs;
                switch (db.xcddm) {
                    case "天津":
                        bean.tjWcs = db.wccs;
                        bean.tjZcs = db.zcs;
                        break;
                    case "港口":
                        bean.gkWcs = db.wccs;
                        bean.gkZcs = db.zcs;
                        break;
                    case "唐山":
                        bean.tsWcs = db.wccs;
                        bean.tsZcs = db.zcs;
                        break;
                    case "自提":
                        bean.ztWcs = db.wccs;
                        bean.ztZcs = db.zcs;
                        break;
                    case "任丘":
                        bean.rqWcs = db.wccs;
                        bean.rqZcs = db.zcs;
                        break;
                    case "其他":
                        bean.qtWcs = db.wccs;
                        bean.qtZcs = db.zcs;
                        break;
                }
            }
            wcs += bean.wcs;
            zcs += bean.zcs;

            tjWcs += bean.tjWcs;
            tjZcs += bean.tjZcs;

            gkWcs += bean.gkWcs;
            gkZcs += bean.gkZcs;

            tsWcs += bean.tsWcs;
            tsZcs += bean.tsZcs;

            ztWcs += bean.ztWcs;
            ztZcs += bean.ztZcs;

            rqWcs += bean.rqWcs;
            rqZcs += bean.rqZcs;

            qtWcs += bean.qtWcs;
            qtZcs += bean.qtZcs;
        }
        // Written as wcs then zcs, e.g. 5车/8车.
        xszCount.setText(wcs + "车/" + zcs + "车");
        tjNum.setContent(tjWcs + "/" + tjZcs);
        gkNum.setContent(gkWcs + "/" + gkZcs);
        tsNum.setContent(tsWcs + "/" + tsZcs);
        ztNum.setContent(ztWcs + "/" + ztZcs);
        rqNum.setContent(rqWcs + "/" + rqZcs);
        qtNum.setContent(qtWcs + "/" + qtZcs);

        // Built on the first load only; later loads replace the rows in place.
        if (adapter == null) {
            adapter = new XszHuoWuAdapter(context, res, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    switch (v.getId()) {
                        case R.id.xsz_hwlx_content:
                            // Passes the type bean as "bean", which SellingContent reads for its
                            // title and "index" filter.
                            startActivity(new Intent(context, SellingContent.class)
                                    .putExtra("bean", (QingDanGuanLiBean) v.getTag(R.id.xsz_hwlx_content)));
                            break;
                        case R.id.xsz_hwlx_reset:
                            final QingDanGuanLiBean resetBean = ((QingDanGuanLiBean) v.getTag(R.id.xsz_hwlx_reset));
                            // Confirms, then posts the reset for this goods type by hwlx under
                            // code 1.
                            PopUtils.showPop(context, "您确定要重置" + CyhwUtils.getCheJianName(resetBean.hwlx) + "清单吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("hwlx", resetBean.hwlx);
                                    postAES(1, AppConst.RESETDATAS, map);
                                }
                            });
                            break;
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(res);
        }
    }

    /**
     * Does nothing; loading goes through getData instead.
     */
    @Override
    protected void request() {
    }

    /**
     * Refetches when a TabThirdEvent is posted.
     */
    public void onEventMainThread(TabThirdEvent event) {
        getData();
    }

    public void onEventMainThread(RefreshNumEvent e) {
        getData();
    }

    /**
     * Summary fetch under code 0 with no parameters.
     */
    private void getData() {
        get(0, AppConst.GETXSZTJFORAPP);
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy; without it the two event handlers never run.
        EventBus.getDefault().register(this);
        xszCount = view.findViewById(R.id.xsz_count);
        tjNum = view.findViewById(R.id.xsz_tjnum);
        gkNum = view.findViewById(R.id.xsz_gknum);
        tsNum = view.findViewById(R.id.xsz_tsnum);
        ztNum = view.findViewById(R.id.xsz_ztnum);
        rqNum = view.findViewById(R.id.xsz_rqnum);
        qtNum = view.findViewById(R.id.xsz_qtnum);
        listView = view.findViewById(R.id.xsz_list);

        refreshLayout = view.findViewById(R.id.xsz_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Standard pull check on the layout's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void onFinish(int requestcode) {
        super.onFinish(requestcode);
        refreshLayout.refreshComplete(); // 取消下拉框
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_xiao_shou_zhong;
    }
}
