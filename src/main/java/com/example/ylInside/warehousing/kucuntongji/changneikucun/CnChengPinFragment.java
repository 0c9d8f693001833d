/*
 * Lists finished-goods stock grouped by warehouse, with header totals for weight and pieces.
 * request fetches with code 0, and it is also what TabFirstEvent and pull-to-refresh call.
 * onSuccess sums hwds and hwjs over the raw rows for the header. setData then merges rows that
 * share the same scck into one entry per warehouse and binds them to ChangNeiKuCunAdapter.
 * EventBus registration in initView is undone in onDestroy, and onFinish ends the refresh
 * animation.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiKuCunAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
* 成品库
* */
public class CnChengPinFragment extends BaseHttpFragment {


    private ChangNeiKuCunAdapter adapter;
    /**
     * Merged per-warehouse rows of the latest load, rebuilt on every load.
     */
    private ArrayList<CangKuBean> data;
    private MyTextView zds,zjs;
    private PTRListView listView;
    @Override
    protected void request() {
        get(0, AppConst.XSXSHWTRENDGETCPCKQBKCCP);
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        switch (requestCode) {
            case 0:
                try {
                    CangKuList list = FastJsonUtils.getList(res, CangKuList.class);
                    if (list.isSuccess()) {
                        BigDecimal bigDecimal = new BigDecimal(0);
                        int j= 0;
                        // Totals are taken from the raw rows before merging, so merging does not
                        // change the header.
                        for (CangKuBean bean:list.res) {
                            bigDecimal = bigDecimal.add(MathUtils.getHwds(bean.hwds));
                            j+=bean.hwjs;
                        }
                        zds.setText(LTextUtils.getText(bigDecimal));
                        zjs.setText(LTextUtils.getText(j));
                        setData(list.res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(List<CangKuBean> list) {
        isNull(list);
        // LinkedHashMap keeps warehouses in the order they first appear in the reply; a null scck
        // is a valid key, so all such rows merge into one entry.
        Map<String, CangKuBean> map = new LinkedHashMap<>();
        for (CangKuBean bean : list) {
            CangKuBean bean1 = map.get(bean.scck);
            if (bean1 == null) {
                // The first row of a warehouse is stored as a JSON copy, and later rows add into
                // that copy rather than into the response bean.
                bean1 = FastJsonUtils.deepCopyByJson(bean,CangKuBean.class);
                map.put(bean.scck, bean1);
            } else {
                bean1.hwjs += bean.hwjs;
                bean1.hwds = LTextUtils.getText(MathUtils.getHwds(bean1.hwds).add(MathUtils.getHwds(bean.hwds)));
            }
        }

        data = new ArrayList<CangKuBean>(map.values());
        if (adapter ==null){
            adapter = new ChangNeiKuCunAdapter(getContext(), data);
            listView.setAdapter(adapter);
        }else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false,false);
    }

    /**
     * Runs on the main thread each time the activity switches to this tab, so revisiting the tab
     * fetches again.
     */
    public void onEventMainThread(TabFirstEvent event) {
        request();
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        zds = view.findViewById(R.id.cnkc_zds);
        zjs = view.findViewById(R.id.cnkc_zjs);
        listView = ((PTRListView) view.findViewById(R.id.cnkc_list));
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.changnei_chengpin_fragment;
    }
}
