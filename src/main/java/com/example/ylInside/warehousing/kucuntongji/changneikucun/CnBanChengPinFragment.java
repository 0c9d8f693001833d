/*
 * Lists semi-finished stock under a header showing total weight and total piece count. request is
 * left empty, so data loads only when the activity posts TabSecondEvent or the user pulls to
 * refresh; both call getKuCun with request code 0. onSuccess parses the reply into CangKuList,
 * sums kcds and kcjs into the two header fields, then passes the rows to setData for the adapter.
 * onFinish ends the pull-refresh animation. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiBanChengPinAdapter;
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
import java.util.List;

/*
* 半成品库存
* */
public class CnBanChengPinFragment extends BaseHttpFragment {

    private MyTextView zds,zjs;
    private PTRListView listView;

    private ChangNeiBanChengPinAdapter adapter;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        switch (requestCode) {
            case 0:
                // Any exception while parsing, summing or binding is printed and swallowed, so the
                // header and list keep what they showed before.
                try {
                    CangKuList list = FastJsonUtils.getList(res, CangKuList.class);
                    if (list.isSuccess()) {
                        // Weights are summed as BigDecimal from getHwds and pieces as int; for
                        // example, rows with kcjs 3 and 4 show 7 pieces.
                        BigDecimal bigDecimal = new BigDecimal(0);
                        int j= 0;
                        for (CangKuBean bean:list.res) {
                            bigDecimal = bigDecimal.add(MathUtils.getHwds(bean.kcds));
                            j+=bean.kcjs;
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

        // The adapter is created on the first load, and later loads replace its rows in place.
        if (adapter ==null){
            adapter = new ChangNeiBanChengPinAdapter(getContext(), (ArrayList<CangKuBean>) list);
            listView.setAdapter(adapter);
        }else {
            adapter.replaceAll((ArrayList<CangKuBean>) list);
        }
        listView.loadMoreFinish(false,false);
    }

    /**
     * EventBus calls this on the main thread when the activity switches to this tab.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getKuCun();
    }

    private void getKuCun(){
        get(0, AppConst.XSXSHWTRENDGETCPCKQBKCBCP);
    }
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        zds = view.findViewById(R.id.cnkc_zds);
        zjs = view.findViewById(R.id.cnkc_zjs);
        listView = ((PTRListView) view.findViewById(R.id.cnkc_list));
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the inner list cannot scroll further up, that is, when
                // it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getKuCun();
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
