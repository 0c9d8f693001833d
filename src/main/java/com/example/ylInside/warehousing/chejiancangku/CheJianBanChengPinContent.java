/*
 * Shows the semi-finished stock list for the goods type passed in as the intent's "bean" extra.
 * initView builds requestMap from that bean's hwlx and wires pull-to-refresh, the prefix and name
 * searches, and the hide-zero box. Each of these edits requestMap and calls getCuKun, which sends
 * request code 0. onSuccess parses the reply and passes it to setData, which filters, merges rows
 * by ggxh, sorts, fills the adapter and writes the totals.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiYuanLiaoKuCunAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.KuCunUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CheJianBanChengPinContent extends BaseHttpActivity {
    private PTRListView listView;
    /**
     * Shared by every load, so filters set by the search callbacks stay in effect on later
     * refreshes.
     */
    private HashMap<String, Object> requestMap;
    private CangKuBean fBean;
    private ArrayList<CangKuBean> data;
    private ChangNeiYuanLiaoKuCunAdapter adapter;
    private ContentItem kuCunZjs;
    private CheckBox hideZero;
    /**
     * Flipped by the checkbox touch handler and read in setData.
     */
    private boolean isHideZero = false;

    @Override
    protected void onSuccess(int requestCode, String info) {
        // Only code 0 is sent from here, and a parse failure is printed and leaves the list
        // unchanged.
        if (requestCode == 0) {
            try {
                CangKuList list = FastJsonUtils.getList(info, CangKuList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(CangKuList list) {
        data.clear();
        // With hiding on, only rows with a nonzero kchwjs are copied. Otherwise data becomes the
        // response list itself.
        if (isHideZero) {
            for (CangKuBean bean : list.res) {
                if (bean.kchwjs != 0)
                    data.add(bean);
            }
        } else {
            data = (ArrayList<CangKuBean>) list.res;
        }

        // Rows sharing a ggxh merge in first-seen order. Example: two rows with kchwjs 3 and 5
        // give one entry with fHwjs 8, fHwds equal to the sum of both converted kchwds, and both
        // source rows in ggxhs.
        Map<String, CangKuBean> map = new LinkedHashMap<>();//去重复
        for (CangKuBean cangKuBean : data) {
            CangKuBean bean = map.get(cangKuBean.ggxh);
            if (bean == null) {
                // The merged entry is a JSON deep copy, so summing into it leaves the first source
                // row's own values untouched.
                bean = FastJsonUtils.deepCopyByJson(cangKuBean, CangKuBean.class);
                bean.fHwjs = cangKuBean.kchwjs;
                bean.fHwds = MathUtils.getHwds(cangKuBean.kchwds);
                bean.ggxhs.add(cangKuBean);
                map.put(cangKuBean.ggxh, bean);
            } else {
                bean.fHwjs += cangKuBean.kchwjs;
                bean.fHwds = bean.fHwds.add(MathUtils.getHwds(cangKuBean.kchwds));
                bean.ggxhs.add(cangKuBean);
            }
        }

        data = new ArrayList<>(map.values());

        // Each child row gets fHwjs and fHwds from its own kchwjs and kchwds, not from the group
        // sum.
        for (CangKuBean iterator : data) {
            for (CangKuBean cangKuBean : iterator.ggxhs) {
                cangKuBean.fHwjs = cangKuBean.kchwjs;
                cangKuBean.fHwds = MathUtils.getHwds(cangKuBean.kchwds);
            }
        }

        isNull(data);

        Collections.sort(data);

        if (adapter == null) {
            adapter = new ChangNeiYuanLiaoKuCunAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }

        listView.loadMoreFinish(false, false);

        // Totals come from the merged list, and the zds and zjs keys supply the tons and rolls for
        // the header item.
        Map numMap = KuCunUtils.getCountNum(data);

        kuCunZjs.setContent(numMap.get("zds") + "吨/" + numMap.get("zjs") + "卷");
    }

    private void getCuKun() {
        get(0, AppConst.GETINTERNALSXSTORE, requestMap);
    }

    @Override
    protected void request() {
        getCuKun();
    }

    @Override
    protected void initView() {
        setTitleStr("半成品库存");
        // The caller must pass a CangKuBean under "bean", because its hwlx scopes every request.
        fBean = (CangKuBean) getIntent().getSerializableExtra("bean");
        requestMap = new HashMap<>();
        requestMap.put("hwlx", fBean.hwlx);
        data = new ArrayList<>();
        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCuKun();
            }
        });

        ChooseSearch search = findViewById(R.id.search_layout);
        search.toSearch(context, "请您输入规格型号", KuCunUtils.getCpjym(), new DoSearchHead() {
            @Override
            public void searchHead(String head) {
                // Choosing the all option removes the cpjym filter instead of sending it.
                if (head.equals("全部")) {
                    requestMap.remove("cpjym");
                } else
                    requestMap.put("cpjym", head);
                getCuKun();
            }
        }, new DoChooseSearch() {
            @Override
            public void doSearch(String name, String code) {
                requestMap.put("ggxhm", name);
                getCuKun();
            }
        });

        kuCunZjs = findViewById(R.id.kucun_zjs);

        hideZero = findViewById(R.id.kucun_hideZero);
        // Returning true keeps the checkbox from toggling on its own. On ACTION_UP, limited by
        // NoDoubleClick, the handler flips the flag, sets the box to match and reloads.
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && NoDoubleClick.isNoFast()) {
                    if (isHideZero) {
                        isHideZero = false;
                    } else
                        isHideZero = true;
                    hideZero.setChecked(isHideZero);
                    getCuKun();
                }
                return true;
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.kucun_layout;
    }
}
