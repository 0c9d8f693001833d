/*
 * Runs the quality-inspection sampling screen: it shows how many samples are pending, lets the
 * user look up a sampling order by typing a six-digit number or by scanning a code, and submits
 * sampling for the order found. Every server reply comes back through onSuccess, keyed by request
 * type: 0 for the pending count, 1 for a typed lookup, 2 for the submit and 3 for a scanned
 * lookup. A lookup that finds an order opens a confirm view whose confirm action calls doSampl,
 * and a successful submit reloads the count. The count is also reloaded on resume, by the refresh
 * callback and when the tab activity posts TabFirstEvent.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

import kr.co.namee.permissiongen.PermissionGen;

public class ZhiJianQuYang extends BaseHttpFragment implements View.OnClickListener {

    private MyTextView num;
    private RefreshHead refreshHead;
    /**
     * Request code passed to the scanner; onActivityResult accepts only results carrying this same
     * code.
     */
    private int SCANCY = 5252;
    private View hand;
    /**
     * handDialog and handView are replaced on each opening of the manual dialog, and the type 1
     * reply writes into whichever view is current.
     */
    private AlertDialog handDialog;
    private View handView;
    public boolean canClick = true; //防止重复多次点击重复弹框

    @Override
    protected int getContentView() {
        return R.layout.fragment_zhi_jian_cai_yang;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int type, String json) {
        // 0获取待取样数量  1手动取样按照样品编号查询  2手动取样提交  3扫码取样
        if (type == 0) {
            try {
                ZhiKongBean bean = FastJsonUtils.getDataBean(json, ZhiKongBean.class);
                if (bean.isSuccess()) {
                    num.setText(String.valueOf(bean.count));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1) {
            try {
                final ZhiKongBean bean = FastJsonUtils.getDataBean(json, ZhiKongBean.class);
                // A successful reply with an empty id means no order matched the number; a reply
                // that is not successful falls through both branches and shows nothing.
                if (bean.isSuccess() && StringUtil.isEmpty(bean.id)) {
                    ToastUtil.s(context, "暂无相关的采样单信息");
                } else if (bean.isSuccess()) {
                    // Fills the still-open manual dialog with the order found; confirm closes the
                    // dialog and submits, while cancel only closes it.
                    ZhiKongUtils.qyControlHandView(context, handView, bean, new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View view) {
                            handDialog.dismiss();
                            doSampl(bean, "1");
                        }
                    }, new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View view) {
                            handDialog.dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 2) {
            // Only code 200 shows the toast and reloads the pending count, so the count drops
            // after a sample is taken; any other code is silent here.
            int json_code = FastJsonUtils.getJsonCode(json);
            if (json_code == 200) {
                ToastUtil.s(context, "操作成功！");
                getPendingNum();
            }
        }

        if (type == 3) {
            try {
                final ZhiKongBean bean = FastJsonUtils.getDataBean(json, ZhiKongBean.class);
                if (bean.isSuccess()) {
                    // Returning here leaves onSuccess early, which skips nothing because the type
                    // 3 branch comes last.
                    if (StringUtil.isEmpty(bean.id)) {
                        ToastUtil.s(context, "暂无相关的采样单信息");
                        return;
                    }
                    // The scan path confirms through a popup rather than the manual dialog, but
                    // submits through the same doSampl call.
                    ZhiKongUtils.qyControlScanView(context, bean, new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            doSampl(bean, "1");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the submit body from the looked-up order id plus the sampler name and user id stored
     * in shared preferences; type 2 routes the reply to the submit branch of onSuccess.
     */
    private void doSampl(ZhiKongBean bean, String s) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isqy", s);
        map.put("id", bean.id);
        map.put("qyr", SharedPreferencesUtil.getString("name"));
        map.put("qyrId", SharedPreferencesUtil.getString("userId"));
        postAES(2, AppConst.CGZJGLCYDUPDATECYDISQY, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPendingNum();
        // The periodic refresh started here is cancelled in onPause, so no count requests run
        // while the fragment is paused.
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
     * EventBus delivers this on the main thread when the activity reselects the sampling tab, so
     * hidden-then-shown fragments get a fresh count and a restarted refresh.
     */
    public void onEventMainThread(TabFirstEvent tab) {
        getPendingNum();
        refreshHead.startRefresh(new DoRefresh() {
            @Override
            public void doRefresh() {
                getPendingNum();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with unregistering in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        MyTextView title = view.findViewById(R.id.caiyang_title);
        title.setText("请点击以下按钮进行取样");
        refreshHead = view.findViewById(R.id.caiyang_refresh);
        num = view.findViewById(R.id.caiyang_num);
        View caiyang_ckxq = view.findViewById(R.id.caiyang_ckxq);
        caiyang_ckxq.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ZJQuYangPendingActivity.class);
                startActivity(intent);
            }
        });

        hand = view.findViewById(R.id.caiyang_hand);
        hand.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                showHandSampling();
            }
        });

        TextView scanTv = view.findViewById(R.id.caiyang_scanTv);
        scanTv.setText("扫码取样");
        View scan = view.findViewById(R.id.caiyang_scan);
        scan.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results to PermissionGen so that its annotated success and failure
        // methods are called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫返回
        if (requestCode == SCANCY && resultCode == ScanUtils.scanResultCode) {
            String result = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(result)) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // The scanned text is sent as the order id with type 3, so the scan branch of
            // onSuccess handles the reply.
            map.put("id", result);
            get(3, AppConst.CGZJGLCYDGETCYDBYSCAN, map);
        }
    }

    // 手动取样
    private void showHandSampling() {
        handView = LayoutInflater.from(context).inflate(R.layout.hand_sampling, null);
        // The dialog cannot be cancelled from outside, so it closes only through the close view or
        // the confirm and cancel actions.
        handDialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false).setView(handView).show();
        MyTextView title = handView.findViewById(R.id.hand_title);
        title.setText("手动取样");
        TextView confirm = handView.findViewById(R.id.hand_cy);
        confirm.setText("确定");
        TextView dismiss = handView.findViewById(R.id.hand_bcy);
        dismiss.setText("取消");
        final SearchLayout search = handView.findViewById(R.id.hand_search);
        // Limits input to six numeric characters; the length check below still rejects shorter
        // input, for example "12345" only shows the toast.
        search.setSearchMaxLength(6);
        search.setSearchType("num");
        search.setFocus();
        search.toSearch(context, "请输入取样编号", new DoSearch() {
            @Override
            public void doSearch(String keyWord) {
                if (!canClick) return; //防止重复多次点击重复弹框
                if (StringUtil.isEmpty(keyWord) || keyWord.length() != 6) {
                    ToastUtil.s(context, "请输入6位取样编号进行检索");
                    return;
                }
                KeyBordsUtils.hintTKKeyBoard(handDialog, context);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", keyWord);
                get(1, AppConst.CGZJGLCYDGETCYDBYSCAN, map);
                // Blocks further searches while this lookup is in flight; onFinish sets canClick
                // back for type 1, otherwise every later search would be dropped.
                canClick = false;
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
    protected void onFinish(int type) {
        super.onFinish(type);
        if (type == 1) {
            canClick = true;
        }
    }

    // 获取待取样数量
    private void getPendingNum() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SharedPreferencesUtil.getString("userId"));
        // Uses type 0 so the reply updates the pending count text in onSuccess.
        getNoLoading(0, AppConst.CGZJGLRULEUSERGETDQYNUM, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // NoDoubleClick drops a tap that follows the previous one too quickly, so the scanner is
        // not opened twice.
        if (!NoDoubleClick.isNoFast()) return;
        if (v.getId() == R.id.caiyang_scan) {
            // Opens the scanner with SCANCY so its result comes back to onActivityResult above.
            ScanUtils.doScan(context, this, new ScanBean("质检取样", SCANCY));
        }
    }
}
