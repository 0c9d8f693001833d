/*
 * Shows the header of one reconciliation (customer, number, remark, date range and three totals)
 * above its shipment records grouped by FaPiaoGuanLiUtils.duizhangFenZu. It loads once through
 * request and loads again on every STabFirstEvent, which the host posts when this tab is chosen
 * again. The reply is parsed into a FaHuoDanBean: its fhdzd fills the header views, and its list
 * is grouped and fed to FaHuoJiLuAdapter.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.bean.FaHuoBean;
import com.example.ylInside.caiwuguanli.bean.FaHuoDanBean;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter.FaHuoJiLuAdapter;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class FaHuoDanXinXi extends BaseHttpFragment {
    private JhglCountNum zcs;
    private JhglCountNum zds;
    private JhglCountNum zje;
    private ContentItem khmc;
    private ContentItem dzdh;
    private ContentItem bzxx;
    private ContentItem tiemS;
    private ContentItem timeE;
    private MyListView listView;
    private FaHuoJiLuAdapter adapter;
    private HashMap<String, Object> map;

    @Override
    protected void onSuccess(int type, String responseInfo) {
        if (type == 0) {
            try {
                // Parse errors, and a null fhdzd or list, throw inside the try, so the views keep
                // whatever they showed before.
                FaHuoDanBean bean = FastJsonUtils.getDataBean(responseInfo, FaHuoDanBean.class);
                if (bean.isSuccess()) {
                    khmc.setContent(bean.fhdzd.khmcName);
                    dzdh.setContent(bean.fhdzd.dzdh);
                    bzxx.setContent(bean.fhdzd.bz);
                    tiemS.setContent(bean.fhdzd.dzsjKs);
                    timeE.setContent(bean.fhdzd.dzsjJs);
                    zcs.setNum(bean.fhdzd.zcs);
                    zds.setNum(bean.fhdzd.zds);
                    zje.setNum(bean.fhdzd.zje);
                    // Rows are grouped before display, so the adapter gets FaHuoBean groups and
                    // not the raw list entries.
                    ArrayList<FaHuoBean> beans = FaPiaoGuanLiUtils.duizhangFenZu(bean.list);
                    // The adapter is created on the first successful reply and refilled on later
                    // ones.
                    if (adapter == null) {
                        adapter = new FaHuoJiLuAdapter(context, beans);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(beans);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {

        // This tab is the one shown first, so it loads at start, unlike the shipment list tab,
        // which waits for its event.
        getData();
    }

    /**
     * This uses the same endpoint and the same fhdDzId parameter as FaHuoDanList; request id 0 is
     * what onSuccess checks.
     */
    private void getData() {
        get(0, AppConst.XSFHDDZGETFHDDZDETAIL, map);
    }

    public void onEventMainThread(STabFirstEvent event) {
        getData();
    }

    protected void initView(View view) {
        // Registration here is undone in onDestroy.
        EventBus.getDefault().register(this);
        map = new HashMap<>();
        // The host puts the id into the bundle as a String, so getString reads it back.
        map.put("fhdDzId", getArguments().getString("id"));
        zcs = view.findViewById(R.id.fhd_zcs);
        zds = view.findViewById(R.id.fhd_zds);
        zje = view.findViewById(R.id.fhd_zje);
        khmc = view.findViewById(R.id.fhd_khmc);
        dzdh = view.findViewById(R.id.fhd_dzdh);
        bzxx = view.findViewById(R.id.fhd_bzxx);
        tiemS = view.findViewById(R.id.fhd_dzsjq);
        timeE = view.findViewById(R.id.fhd_dzsjz);
        listView = view.findViewById(R.id.fhd_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_fa_huo_dan_xin_xi;
    }
}
