/*
 * Base activity for the app's screens. onCreate sets up swipe-back, makes the status bar
 * transparent with content drawn beneath it, locks portrait orientation except on API 26 and 27,
 * and keeps the soft keyboard hidden. The SwipeBackHelper calls in onCreate, onPostCreate and
 * onDestroy belong together and must stay paired. Subclasses also get helpers to launch
 * DictionaryActivity with a DicRequestBean in the "bean" extra, builders for MaterialDialog
 * prompts, and PermissionGen permission requests with request code 100. The getResources override
 * resets any non-default font scale. The isDestroy flag, set in onDestroy, stops showSingleDialog
 * from showing a dialog on a destroyed screen.
 */
package com.dorverix.lyklibrary;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicRequestBean;
import com.dorverix.lyklibrary.util.dics.DictionaryActivity;

import kr.co.namee.permissiongen.PermissionGen;

public class XYBaseActivity extends AppCompatActivity {
    protected Bundle savedInstanceState;
    /**
     * Set to this in onCreate. Dialogs use it as their context, and the permission result is
     * forwarded with it. It is null before onCreate runs.
     */
    protected XYBaseActivity context;
    private LayoutInflater inflater;
    /**
     * Only showSingleDialog reads this flag; showMyDialog does not check it.
     */
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*全局变量初始化*/
        this.savedInstanceState = savedInstanceState;
        context = this;
        /**初始化滑动返回*/
        SwipeBackHelper.onCreate(this);
        configureSwipeBackHelper();

        //设置状态栏透明，内容延伸到状态栏下
        Window window = getWindow();
        // These layout flags let content extend under the status bar. On API 21 and above, the bar
        // colour is also made transparent below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        /** 禁止横屏，android8.0和android8.1除外*/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //禁止软键盘自动弹出，调整软键盘弹出方式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Pairs with SwipeBackHelper.onCreate and onPostCreate so the helper can release this
        // page.
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * 全局滑动返回控制
     */
    private void configureSwipeBackHelper() {
        // Configures the current page's swipe-back with sensitivity 0.5 and a related-layout
        // offset of 300.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)                   //设置是否可滑动
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true)//设置与滑动有关系的布局
                .setSwipeRelateOffset(300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*页面跳转*/
    protected void openActivity(Class cls) {
        // A null class is ignored silently and nothing is started.
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }

    }

    /**
     * 打开一个数据字典活动，全文默认大小
     *
     * @param getTitle 界面的标题，如"请选择一周内入冷库物品"
     * @param getType  数据字典类型，如"in_bl_day"
     * @param mapBeans 将要显示的tab页
     */
    public void openDicActivity(String getTitle, String getType, DicMapBean... mapBeans) {
        // Passes "def" as the tab text size.
        openDicActivity(getTitle, getType, "def", mapBeans);
    }

    /**
     * 打开一个数据字典活动
     *
     * @param getTitle  界面的标题，如"请选择一周内入冷库物品"
     * @param getType   数据字典类型，如"in_bl_day"
     * @param text_size tab页中文显示大小
     * @param mapBeans  将要显示的tab页
     */
    public void openDicActivity(String getTitle, String getType, String text_size, DicMapBean... mapBeans) {
        // Called with no DicMapBean, or with a null array, this returns without opening anything.
        if (mapBeans == null || mapBeans.length == 0) {
            return;
        }
        DicRequestBean data = new DicRequestBean();
        data.title = getTitle;
        data.type = getType;
        data.showFont = text_size;
        // Tabs are added in argument order.
        for (DicMapBean mapBean : mapBeans) {
            data.dicMapBeans.add(mapBean);
        }
        Intent intent = new Intent(this, DictionaryActivity.class);
        intent.putExtra("bean", data);
        startActivity(intent);
    }

    /**
     * 打开一个可查询的数据字典活动
     *
     * @param getTitle 界面的标题，如"请选择超期"
     * @param getType  数据字典类型，如"type_type"
     * @param mapBeans 将要显示的tab页
     */
    public void openSearchDicActivity(String getTitle, String getType, DicMapBean... mapBeans) {
        // Unlike openDicActivity, this never sets showFont, so DicRequestBean keeps its own
        // default for that field.
        if (mapBeans == null || mapBeans.length == 0) {
            return;
        }
        DicRequestBean data = new DicRequestBean();
        data.title = getTitle;
        data.type = getType;
        data.needSearch = true;
        for (DicMapBean mapBean : mapBeans) {
            data.dicMapBeans.add(mapBean);
        }
        Intent intent = new Intent(this, DictionaryActivity.class);
        intent.putExtra("bean", data);
        startActivity(intent);
    }

    protected LayoutInflater getInflater() {
        // Created once on first use and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        return inflater;
    }

    /************************************ 常用弹窗 *****************************************/
    /**
     * 显示提示信息弹窗
     */
    protected MaterialDialog showMyDialog(String content, MaterialDialog.SingleButtonCallback call,
                                          MaterialDialog.SingleButtonCallback calls, DialogInterface.OnDismissListener listener) {
        // Returns null if called before onCreate has set context.
        if (context == null) {
            return null;
        }
        // Two-button prompt; touching outside the dialog does not cancel it. Buttons without a
        // callback still close the dialog.
        MaterialDialog.Builder buidler = new MaterialDialog.Builder(context)
                .title("温馨提示").titleColorRes(R.color.colorPrimaryDark).content(content).contentColorRes(R.color.colorPrimaryDark)
                .positiveText("确定").negativeText("取消").canceledOnTouchOutside(false).negativeColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.colorPrimaryDark);
        if (call != null) {
            buidler = buidler.onPositive(call);
        }
        if (calls != null) {
            buidler = buidler.onNegative(calls);
        }
        // Returns null without showing anything when the builder has no context.
        if (buidler.getContext() == null) {
            return null;
        }
        MaterialDialog dialog = buidler.show();
        if (listener != null) {
            // The dismiss listener is attached after show().
            dialog.setOnDismissListener(listener);
        }
        return dialog;
    }

    /**
     * 显示提示信息弹窗
     */
    protected MaterialDialog showMyDialog(String content, MaterialDialog.SingleButtonCallback call) {
        return showMyDialog(content, call, null, null);
    }

    protected MaterialDialog showMyDialog(String content, DialogInterface.OnDismissListener listener) {
        return showMyDialog(content, null, null, listener);
    }

    protected MaterialDialog showMyDialog(String content) {
        return showMyDialog(content, null, null, null);
    }

    /**
     * 显示提示信息弹窗
     */
    protected MaterialDialog showSingleDialog(String content, MaterialDialog.SingleButtonCallback call,
                                              MaterialDialog.SingleButtonCallback calls, DialogInterface.OnDismissListener listener) {
        // Logs and returns null once onDestroy has run.
        if (isDestroy) {
            MyLog.e("Activity被销毁了！");
            return null;
        }
        if (context == null) {
            return null;
        }
        // Shows only the 确定 button by default. For example, showSingleDialog(msg, ok) gives one
        // button, while showSingleDialog(msg, ok, cancel) also adds 取消 below.
        MaterialDialog.Builder buidler = new MaterialDialog.Builder(context)
                .title("温馨提示").titleColorRes(R.color.colorPrimaryDark).content(content).positiveText("确定")
                .canceledOnTouchOutside(false).contentColorRes(R.color.colorPrimaryDark)
                .negativeColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.colorPrimaryDark);
        if (call != null) {
            buidler = buidler.onPositive(call);
        }
        if (calls != null) {
            buidler = buidler.onNegative(calls);
            // The negative text is added only when a negative callback is given, so that button
            // appears only in that case.
            buidler = buidler.negativeText("取消");
        }
        if (buidler.getContext() == null) {
            return null;
        }
        MaterialDialog dialog = buidler.show();
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        return dialog;
    }

    /**
     * 显示单一提示信息弹窗
     */
    protected MaterialDialog showSingleDialog(String content, MaterialDialog.SingleButtonCallback call,
                                              DialogInterface.OnDismissListener listener) {
        return showSingleDialog(content, call, null, listener);
    }

    protected MaterialDialog showSingleDialog(String content, MaterialDialog.SingleButtonCallback call) {
        return showSingleDialog(content, call, null, null);
    }

    protected MaterialDialog showSingleDialog(String content, MaterialDialog.SingleButtonCallback call,
                                              MaterialDialog.SingleButtonCallback callCancle) {
        return showSingleDialog(content, call, callCancle, null);
    }

    protected MaterialDialog showSingleDialog(String content, DialogInterface.OnDismissListener listener) {
        return showSingleDialog(content, null, null, listener);
    }


    protected MaterialDialog showSingleDialog(String content) {
        return showSingleDialog(content, null, null, null);
    }

    /************************************ 常用弹窗 结束*****************************************/

    @Override
    public Resources getResources() {
        // Keeps the layout independent of the system font size. If fontScale is not 1.0 (for
        // example 1.3), the shared Resources are updated with a configuration reset entirely to
        // defaults, not just its font scale. The Resources object is then returned.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//重置
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Asks for storage, camera, phone state, fine location and audio permissions at once, using
     * request code 100.
     */
    public void setPermission() {
        String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};
        PermissionGen.needPermission(this, 100, strings);
    }

    public void setPermissionScan() {
        // Same request code 100 as setPermission, but limited to storage and camera.
        String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionGen.needPermission(this, 100, strings);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results to PermissionGen so it can dispatch them for its request code; super
        // is not called.
        PermissionGen.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public SunMenuBean getMenuBean() {
        // Reads the "bean" extra from the launching intent as a SunMenuBean. Returns null if the
        // extra is absent, and throws ClassCastException if it holds a different type.
        return (SunMenuBean) getIntent().getSerializableExtra("bean");
    }
}
