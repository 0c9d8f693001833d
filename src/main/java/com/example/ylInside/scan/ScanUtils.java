/*
 * Starts ScanActivity with the ScanBean under "bean" and uses scanBean.type as the request code,
 * from either an activity or a fragment.
 */
package com.example.ylInside.scan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ScanUtils {
    /**
     * The result code that ScanActivity returns along with a decoded value.
     */
    public static int scanResultCode=5858;
    public static void doScan(Activity act, ScanBean scanBean){
        //跳转二维码识别页面
        Intent intent = new Intent(act, ScanActivity.class);
        intent.putExtra("bean", scanBean);
        act.startActivityForResult(intent, scanBean.type);
    }

    //fragment重载
    public static void doScan(Activity act, Fragment fragment, ScanBean scanBean){
        //跳转二维码识别页面
        Intent intent = new Intent(act, ScanActivity.class);
        intent.putExtra("bean", scanBean);
        // Starting from the fragment sends the result to the fragment's onActivityResult; act is
        // used only to build the intent.
        fragment.startActivityForResult(intent, scanBean.type);
    }
}
