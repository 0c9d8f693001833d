/*
 * Front tab of sampling: it shows how many sampling orders await the current user and lets them
 * act on one order. The count is fetched with request 0 on resume, through the refresh header's
 * callback, on each TabFirstEvent and after every sampling update. An order is looked up either by
 * typing a six-digit number in a dialog (request 1) or by scanning a code (request 3). Both
 * lookups show the order with two actions that call doSampl with state "1" or "2", which posts
 * request 2. canClick blocks a second typed lookup until request 1 has finished.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.example.ylInside.zhikongpingtai.ZhiKongUtils;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.refreshHead.DoRefresh;
import com.dorverix.lyklibrary.util.refreshHead.RefreshHead;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 质检采样
 */
public class ZhiJianCaiYang extends BaseHttpFragment  implements View.OnClickListener{
    private RefreshHead refreshHead;
    private AlertDialog handDialog;
    private View handView;
    private View hand;
    private MyTextView num;
    /**
     * Request code used to start the scanner, so onActivityResult can recognise its result.
     */
    private int SCANCY=5252;
    /**
     * Set false when a typed lookup is sent and true again when request 1 finishes, so repeated
     * searches in the dialog are ignored in between.
     */
    public boolean canClick = true;
    @Override
    protected int getContentView() {
        return R.layout.fragment_zhi_jian_cai_yang;
    }
    @Override
    protected void request() {
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
        // Request 0 returns the pending count, which is written into num.
        if (requestCode == 0) {
            try {
                final ZhiKongBean bean = FastJsonUtils.getDataBean(result, ZhiKongBean.class);
                if (bean.isSuccess()) {
                    num.setText(String.valueOf(bean.count));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            try {
                final ZhiKongBean handBean = FastJsonUtils.getDataBean(result, ZhiKongBean.class);
                // A successful reply with an empty id means no order matched the number.
                if (handBean.isSuccess() && StringUtil.isEmpty(handBean.id)) {
                    ToastUtil.s(context, "暂无相关的采样单信息");
                } else if (handBean.isSuccess()) {
                    // The order is shown inside the open dialog's view. Each of the two actions
                    // closes the dialog before posting its state.
                    ZhiKongUtils.controlHandView(context, handView, handBean, new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View v) {
                            handDialog.dismiss();
                            doSampl(handBean,"1");
                        }
                    }, new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View v) {
                            handDialog.dismiss();
                            doSampl(handBean,"2");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // A sampling update counts as done only on JSON code 200. The pending count is then
        // fetched again.
        if (requestCode == 2 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "操作成功！");
            getPendingNum();
        }
        if (requestCode == 3) {
            try {
                final ZhiKongBean scanBean = FastJsonUtils.getDataBean(result, ZhiKongBean.class);
                // The scan lookup uses the same not-found rule as the typed one, but shows the
                // order through controlScanView with confirm callbacks instead of the dialog.
                if (scanBean.isSuccess()) {
                    if (StringUtil.isEmpty(scanBean.id)) {
                        ToastUtil.s(context, "暂无相关的采样单信息");
                    } else {
                        ZhiKongUtils.controlScanView(context, scanBean,
                                new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        doSampl(scanBean, "1");
                                    }
                                }, new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        doSampl(scanBean, "2");
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Posts the chosen iscy state for the order id, together with the stored name and userId as
     * the sampler. The reply arrives as request 2.
     */
    private void doSampl(ZhiKongBean bean, String state) {
        HashMap<String, Object> bean2 = new HashMap<>();
        bean2.put("iscy", state);
        bean2.put("id", bean.id);
        bean2.put("cyr", SharedPreferencesUtil.getString("name"));
        bean2.put("cyrId", SharedPreferencesUtil.getString("userId"));
        postAES(2, AppConst.CGZJGLCYDUPDATECYDISCY, bean2);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched at once, and the same query is given to the refresh header as its
        // refresh action. onPause cancels it.
        getPendingNum();
        refreshHead.startRefresh(new DoRefresh() {
            @Override
            public void doRefresh() {
                getPendingNum();
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        refreshHead.cancelRefresh();
    }
    /**
     * A fragment shown or hidden inside its activity gets no onResume, so the host posts this
     * event when the tab is selected again, and the same work as onResume runs here.
     */
    public void onEventMainThread(TabFirstEvent event) {
        getPendingNum();
        refreshHead.startRefresh(new DoRefresh() {
            @Override
            public void doRefresh() {
                getPendingNum();
            }
        });
    }
    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        refreshHead = v.findViewById(R.id.caiyang_refresh);
        num = v.findViewById(R.id.caiyang_num);
        v.findViewById(R.id.caiyang_ckxq).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent1 = new Intent(context, ZJCaiYangPendingActivity.class);
                startActivity(intent1);
            }
        });
        hand = v.findViewById(R.id.caiyang_hand);
        hand.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                showHandSampling();
            }
        });
        v.findViewById(R.id.caiyang_scan).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this fragment's scan request that carry ScanUtils.scanResultCode are
        // handled. An empty scan result is ignored.
        if (requestCode == SCANCY && resultCode == ScanUtils.scanResultCode) {
            String resUrl = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(resUrl)) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // The scanned text is sent as the order id to the same endpoint as the typed lookup,
            // but under request code 3.
            params.put("id", resUrl);
            get(3, AppConst.CGZJGLCYDGETCYDBYSCAN, params);
        }
    }
    private void showHandSampling() {
        // A fresh view and dialog are built on each open and stored in the fields, so a request 1
        // reply fills the most recent dialog.
        handView = LayoutInflater.from(context).inflate(R.layout.hand_sampling, null);
        handDialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false)
                .setView(handView)
                .show();
        SearchLayout search = handView.findViewById(R.id.hand_search);
        // Input is limited to six numeric characters, and doSearch also demands exactly six. For
        // example, "12345" is rejected with a toast and no request is sent.
        search.setSearchMaxLength(6);
        search.setSearchType("num");
        search.setFocus();
        search.toSearch(context, "请输入采样编号", new DoSearch() {
            @Override
            public void doSearch(String key) {
                if (!canClick){
                    return;
                }
                if (StringUtil.isEmpty(key) || key.length() != 6) {
                    ToastUtil.s(context, "请输入6位采样编号进行检索");
                    return;
                }
                // The keyboard is hidden before the lookup, so the result view is not covered.
                KeyBordsUtils.hintTKKeyBoard(handDialog, context);
                HashMap<String, Object> bean = new HashMap<>();
                bean.put("id", key);
                get(1, AppConst.CGZJGLCYDGETCYDBYSCAN, bean);
                canClick=false;
            }
        });
        handView.findViewById(R.id.hand_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handDialog.dismiss();
            }
        });
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Only the typed lookup reopens searching, whether or not it succeeded.
        if (requestCode==1){
            canClick=true;
        }
    }

    private void getPendingNum() {
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("userId", SharedPreferencesUtil.getString("userId"));
        getNoLoading(0, AppConst.CGZJGLRULEUSERGETDCYNUM, bean);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View v) {
        // Returns early when NoDoubleClick.isNoFast() is false, so rapid repeated taps do not
        // start several scans.
        if (!NoDoubleClick.isNoFast()){
            return;
        }
        if (v.getId()==R.id.caiyang_scan){
            // The scan is started with this fragment and SCANCY, so the result comes back to this
            // fragment's onActivityResult.
            ScanUtils.doScan(context,this,new ScanBean("质检采样",SCANCY));
        }
    }
}
