/*
 * Fills a sampling panel from a ZhiKongBean in two styles. The controlHandView pair write into a
 * view the caller already holds and attach the caller's listeners directly. The controlScanView
 * pair inflate hand_sampling into a non-cancelable dialog and wrap their callbacks so the dialog
 * closes first. The plain and qy variants differ in how they read iscy and isqy, both for the
 * status text and for when hand_cy_layout shows. Every method treats a null bean or an empty zcphm
 * as no result, hiding contentLayout and showing noData.
 */
package com.example.ylInside.zhikongpingtai;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

public class ZhiKongUtils {

    /**
     * Writes into ll in place, so any field a path does not set keeps its earlier content; an iscy
     * of "3", for example, leaves cyzt unchanged.
     */
    public static void controlHandView(Context context, View ll, ZhiKongBean zhiKongBean, NoFastClickListener caiyang, NoFastClickListener bucaiyang) {
        TextView noData = ll.findViewById(R.id.noData);
        View contentLayout = ll.findViewById(R.id.contentLayout);
        ContentItem cyzt = ll.findViewById(R.id.hand_cyzt);
        // A bean counts as found only when zcphm is non-empty; a bean with cybh but no zcphm still
        // takes the no-data branch.
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.zcphm)) {
            noData.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            ContentItem cybh = ll.findViewById(R.id.hand_cybh);
            cybh.setContent(zhiKongBean.cybh);
            ContentItem cphm = ll.findViewById(R.id.hand_cphm);
            cphm.setContent(zhiKongBean.zcphm);
            ContentItem hwmc = ll.findViewById(R.id.hand_hwmc);
            hwmc.setContent(zhiKongBean.ggxhm);
            ContentItem cfdd = ll.findViewById(R.id.hand_cfdd);
            cfdd.setContent(zhiKongBean.xcddm);
            // Only "0", "1" and "2" produce a status; an empty iscy shows "--", and any other
            // value matches none of the three tests.
            if (StringUtil.isNotEmpty(zhiKongBean.iscy)) {
                if (zhiKongBean.iscy.equals("0")) {
                    cyzt.setContent("未采样");
                } else if (zhiKongBean.iscy.equals("1")) {
                    cyzt.setContent("已采样");
                } else if (zhiKongBean.iscy.equals("2")) {
                    cyzt.setContent("不采样");
                }
            } else {
                cyzt.setContent("--");
            }
        } else {
            // In this branch the content items are hidden but not cleared, and ToastUtil.s reports
            // that no sampling record was found.
            noData.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            ToastUtil.s(context, "未检索出相关采样单，请核对是否正确。");
        }

        // Both listeners are attached in either branch, before hand_cy_layout's visibility is
        // decided.
        ll.findViewById(R.id.hand_cy).setOnClickListener(caiyang);
        ll.findViewById(R.id.hand_bcy).setOnClickListener(bucaiyang);

        View cylayout = ll.findViewById(R.id.hand_cy_layout);
        // The action area is shown only for a non-null bean whose iscy is exactly "0"; an empty
        // iscy, "1" or "2" all hide it.
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.iscy) && zhiKongBean.iscy.equals("0")) {
            cylayout.setVisibility(View.VISIBLE);
        } else {
            cylayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds its own dialog rather than taking a view, so each call inflates a fresh hand_sampling
     * layout and nothing carries over from an earlier call.
     */
    public static void controlScanView(Context mContext, ZhiKongBean zhiKongBean, PopConfirmClick caiyang, PopConfirmClick bucaiyang) {
        View scanView = LayoutInflater.from(mContext).inflate(R.layout.hand_sampling, null);
        // setCancelable(false) blocks back-press and outside-touch dismissal, so only hand_close,
        // hand_cy or hand_bcy close this dialog.
        AlertDialog scanDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(scanView).show();
        scanView.findViewById(R.id.hand_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDialog.dismiss();
            }
        });
        MyTextView hand_title = scanView.findViewById(R.id.hand_title);
        hand_title.setText("采样信息");
        View hand_search = scanView.findViewById(R.id.hand_search);
        // Hides the shared layout's search control, since this method fills the panel only from
        // the bean it is given.
        hand_search.setVisibility(View.GONE);
        TextView noData = scanView.findViewById(R.id.noData);
        View contentLayout = scanView.findViewById(R.id.contentLayout);
        ContentItem cyzt = scanView.findViewById(R.id.hand_cyzt);
        // Same found/no-data rule and iscy mapping as controlHandView, applied to the dialog's
        // views.
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.zcphm)) {
            noData.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            ContentItem cybh = scanView.findViewById(R.id.hand_cybh);
            cybh.setContent(zhiKongBean.cybh);
            ContentItem cphm = scanView.findViewById(R.id.hand_cphm);
            cphm.setContent(zhiKongBean.zcphm);
            ContentItem hwmc = scanView.findViewById(R.id.hand_hwmc);
            hwmc.setContent(zhiKongBean.ggxhm);
            ContentItem cfdd = scanView.findViewById(R.id.hand_cfdd);
            cfdd.setContent(zhiKongBean.xcddm);
            if (StringUtil.isNotEmpty(zhiKongBean.iscy)) {
                if (zhiKongBean.iscy.equals("0")) {
                    cyzt.setContent("未采样");
                } else if (zhiKongBean.iscy.equals("1")) {
                    cyzt.setContent("已采样");
                } else if (zhiKongBean.iscy.equals("2")) {
                    cyzt.setContent("不采样");
                }
            } else {
                cyzt.setContent("--");
            }
        } else {
            noData.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            ToastUtil.s(mContext, "未检索出相关采样单，请核对是否正确。");
        }

        View hand_cy = scanView.findViewById(R.id.hand_cy);
        // Dismisses before calling caiyang.confirmClick, so the dialog is already closed even if
        // the callback throws.
        hand_cy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                scanDialog.dismiss();
                caiyang.confirmClick();
            }
        });
        View hand_bcy = scanView.findViewById(R.id.hand_bcy);
        // Mirrors hand_cy: the dialog closes first, then bucaiyang runs.
        hand_bcy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                scanDialog.dismiss();
                bucaiyang.confirmClick();
            }
        });

        // Same rule as controlHandView: the action area shows only when iscy is "0".
        View cylayout = scanView.findViewById(R.id.hand_cy_layout);
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.iscy) && zhiKongBean.iscy.equals("0")) {
            cylayout.setVisibility(View.VISIBLE);
        } else {
            cylayout.setVisibility(View.GONE);
        }
    }


    /**
     * Variant that also reads isqy: a status needs both iscy and isqy to be non-empty, and an isqy
     * of "1" takes precedence over iscy.
     */
    public static void qyControlHandView(Context context, View ll, ZhiKongBean zhiKongBean, NoFastClickListener caiyang, NoFastClickListener bucaiyang) {
        TextView noData = ll.findViewById(R.id.noData);
        View contentLayout = ll.findViewById(R.id.contentLayout);
        ContentItem cyzt = ll.findViewById(R.id.hand_cyzt);
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.zcphm)) {
            noData.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            ContentItem cybh = ll.findViewById(R.id.hand_cybh);
            cybh.setContent(zhiKongBean.cybh);
            ContentItem cphm = ll.findViewById(R.id.hand_cphm);
            cphm.setContent(zhiKongBean.zcphm);
            ContentItem hwmc = ll.findViewById(R.id.hand_hwmc);
            hwmc.setContent(zhiKongBean.ggxhm);
            ContentItem cfdd = ll.findViewById(R.id.hand_cfdd);
            cfdd.setContent(zhiKongBean.xcddm);
            if (StringUtil.isNotEmpty(zhiKongBean.iscy) && StringUtil.isNotEmpty(zhiKongBean.isqy)) {
                // Precedence example: iscy "0" with isqy "1" shows 已取样, iscy "1" with isqy "0"
                // shows 已采样, and any other pair, such as "2" with "0", falls to 未采样.
                if (zhiKongBean.isqy.equals("1")) {
                    cyzt.setContent("已取样");
                } else if (zhiKongBean.iscy.equals("1")) {
                    cyzt.setContent("已采样");
                } else {
                    cyzt.setContent("未采样");
                }
            } else {
                // If either flag is empty the status is "--", even when the other flag is set.
                cyzt.setContent("--");
            }
        } else {
            noData.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            ToastUtil.s(context, "未检索出相关采样单，请核对是否正确。");
        }

        // The caller's listeners are attached unwrapped; no dialog is involved here.
        ll.findViewById(R.id.hand_cy).setOnClickListener(caiyang);
        ll.findViewById(R.id.hand_bcy).setOnClickListener(bucaiyang);

        View cylayout = ll.findViewById(R.id.hand_cy_layout);
        // Shows the action area only between the two steps, when iscy is exactly "1" and isqy is
        // exactly "0"; iscy "1" with isqy "1" hides it, as does any empty flag.
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.iscy) && zhiKongBean.iscy.equals("1") && StringUtil.isNotEmpty(zhiKongBean.isqy) && zhiKongBean.isqy.equals("0")) {
            cylayout.setVisibility(View.VISIBLE);
        } else {
            cylayout.setVisibility(View.GONE);
        }
    }

    /**
     * Single-callback dialog for the qy flow: hand_cy runs quyang, while hand_bcy only closes the
     * dialog.
     */
    public static void qyControlScanView(Context mContext, ZhiKongBean zhiKongBean, PopConfirmClick quyang) {
        View scanView = LayoutInflater.from(mContext).inflate(R.layout.hand_sampling, null);
        // Non-cancelable, like controlScanView, so hand_close and the two buttons are the only
        // ways to close it.
        AlertDialog scanDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(scanView).show();
        scanView.findViewById(R.id.hand_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDialog.dismiss();
            }
        });
        // Sets the title, then relabels hand_cy and hand_bcy as confirm and cancel for this
        // single-action dialog.
        MyTextView hand_title = scanView.findViewById(R.id.hand_title);
        hand_title.setText("采样信息");
        ((TextView) scanView.findViewById(R.id.hand_cy)).setText("确定");
        ((TextView) scanView.findViewById(R.id.hand_bcy)).setText("取消");
        View hand_search = scanView.findViewById(R.id.hand_search);
        hand_search.setVisibility(View.GONE);
        TextView noData = scanView.findViewById(R.id.noData);
        View contentLayout = scanView.findViewById(R.id.contentLayout);
        ContentItem cyzt = scanView.findViewById(R.id.hand_cyzt);
        // Same found/no-data rule and iscy/isqy precedence as qyControlHandView.
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.zcphm)) {
            noData.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            ContentItem cybh = scanView.findViewById(R.id.hand_cybh);
            cybh.setContent(zhiKongBean.cybh);
            ContentItem cphm = scanView.findViewById(R.id.hand_cphm);
            cphm.setContent(zhiKongBean.zcphm);
            ContentItem hwmc = scanView.findViewById(R.id.hand_hwmc);
            hwmc.setContent(zhiKongBean.ggxhm);
            ContentItem cfdd = scanView.findViewById(R.id.hand_cfdd);
            cfdd.setContent(zhiKongBean.xcddm);
            if (StringUtil.isNotEmpty(zhiKongBean.iscy) && StringUtil.isNotEmpty(zhiKongBean.isqy)) {
                if (zhiKongBean.isqy.equals("1")) {
                    cyzt.setContent("已取样");
                } else if (zhiKongBean.iscy.equals("1")) {
                    cyzt.setContent("已采样");
                } else {
                    cyzt.setContent("未采样");
                }
            } else {
                cyzt.setContent("--");
            }
        } else {
            noData.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            ToastUtil.s(mContext, "未检索出相关采样单，请核对是否正确。");
        }

        View hand_cy = scanView.findViewById(R.id.hand_cy);
        hand_cy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                scanDialog.dismiss();
                // quyang runs after the dismiss and is the only callback this dialog can fire.
                quyang.confirmClick();
            }
        });
        View hand_bcy = scanView.findViewById(R.id.hand_bcy);
        hand_bcy.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Cancel only closes the dialog; unlike controlScanView, no second callback is
                // taken for it.
                scanDialog.dismiss();
            }
        });

        View cylayout = scanView.findViewById(R.id.hand_cy_layout);
        // Same step rule as qyControlHandView: visible only for iscy "1" with isqy "0".
        if (zhiKongBean != null && StringUtil.isNotEmpty(zhiKongBean.iscy) && zhiKongBean.iscy.equals("1") && StringUtil.isNotEmpty(zhiKongBean.isqy) && zhiKongBean.isqy.equals("0")) {
            cylayout.setVisibility(View.VISIBLE);
        } else {
            cylayout.setVisibility(View.GONE);
        }
    }

}
