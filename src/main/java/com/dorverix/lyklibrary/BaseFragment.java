/*
 * Base fragment that keeps its host Activity from onAttach, records whether onDestroy has run, and
 * builds MaterialDialog prompts that share one title, one color and the same OK/Cancel buttons.
 * The four-argument showMyDialog does the work, and the shorter overloads pass null for the
 * callbacks they leave out. showMyDialog_ builds a dialog with no buttons that neither Back nor a
 * touch outside can close. As a View.OnTouchListener it consumes every touch it receives.
 */
package com.dorverix.lyklibrary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorverix.lyklibrary.util.MyLog;

/**
 * Description:  父Fragment
 */

public class BaseFragment extends Fragment implements View.OnTouchListener {
    /**
     * Fragment隐藏状态键
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Set in onAttach by casting the Context. It serves as the dialog Context and is read by
     * subclasses.
     */
    protected Activity context;
    private LayoutInflater inflater;
    /**
     * True between onDestroy and the next onAttach. showMyDialog checks it before building
     * anything.
     */
    private boolean isDestroy = false;//是否已经被销毁了

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created from getActivity() on first use and cached, so later calls return the same inflater.
     */
    protected LayoutInflater getInflater() {
        if (inflater == null)
            inflater = LayoutInflater.from(getActivity());
        return inflater;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the Context passed in is not an Activity.
        this.context = (Activity) context;

        // Cleared on every attach, so an instance that is attached again can show dialogs.
        isDestroy = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.e("Fragment已经销毁了！");
        isDestroy = true;
    }

    protected MaterialDialog showMyDialog(String contentStr,
                                          MaterialDialog.SingleButtonCallback onPositive,
                                          MaterialDialog.SingleButtonCallback onNegative,
                                          DialogInterface.OnDismissListener dialogDismiss) {
        // Once destroyed, nothing is shown and null is returned, so callers must handle a null
        // dialog.
        if (isDestroy) {
            MyLog.e("Fragment已经销毁了！");
            return null;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("温馨提示")
                .titleColorRes(R.color.colorPrimaryDark)
                .content(contentStr)
                .contentColorRes(R.color.colorPrimaryDark)
                .positiveText("确定")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .negativeColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.colorPrimaryDark)
                ;
        // Both buttons are always shown. A null callback only means no handler is registered for
        // that button.
        if (null != onPositive) {
            builder.onPositive(onPositive);
        }
        if (null != onNegative) {
            builder.onNegative(onNegative);
        }
        MaterialDialog dialog = null;
        // The dialog is shown only when the builder holds a Context.
        if (builder.getContext() != null)
            dialog = builder.show();
        if (null != dialogDismiss) {
            dialog.setOnDismissListener(dialogDismiss);
        }
        return dialog;
    }

    /**
     * 带一种回调的
     */
    protected MaterialDialog showMyDialog(String contentStr,
                                          MaterialDialog.SingleButtonCallback onPositive) {
        return showMyDialog(contentStr, onPositive, null, null);
    }

    /**
     * 带消失回调的
     */
    protected MaterialDialog showMyDialog(String contentStr,
                                          DialogInterface.OnDismissListener dialogDismiss) {
        return showMyDialog(contentStr, null, null, dialogDismiss);
    }

    /**
     * 都不带回调的
     */
    protected MaterialDialog showMyDialog(String contentStr) {
        return showMyDialog(contentStr, null, null, null);
    }

    /**
     * 不可取消、带消失回调的
     */
    protected MaterialDialog showMyDialog_(String contentStr, DialogInterface.OnDismissListener dialogDismiss) {
        // This variant checks context rather than isDestroy before building.
        if (context == null)
            return null;
        // No button text is set, so there are no buttons. With cancelable(false) the dialog stays
        // up until code dismisses it through the returned reference.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("温馨提示")
                .titleColorRes(R.color.colorPrimaryDark)
                .content(contentStr)
                .canceledOnTouchOutside(false)
                .contentColorRes(R.color.colorPrimaryDark)
                .cancelable(false)
                ;

        MaterialDialog dialog = null;
        if (builder.getContext() == null)
            return null;
        dialog = builder.show();
        if (null != dialogDismiss) {
            dialog.setOnDismissListener(dialogDismiss);
        }
        return dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so a view using this listener never passes its
        // touches further.
        return true;
    }
}
