/*
 * Bridges a WebView page to native code: each page-callable method packs its string argument under
 * "jsStr" and a fixed "type" label into a new HashMap. It then hands that map to the one
 * TaskJsInterface given at construction, so the receiver tells the actions apart by the "type"
 * value.
 */
package com.example.ylInside.main.abeyance.utils;

import android.webkit.JavascriptInterface;

import java.util.HashMap;

/**
 * 办理详情 JS 交互类
 */
public class  TaskJsUtil {

    /**
     * Must be non-null, since every bridge method calls it without a check.
     */
    public TaskJsInterface jsCallBack;

    public TaskJsUtil(TaskJsInterface callBack) {
        super();
        jsCallBack = callBack;
    }

    // 查看办理人
    @JavascriptInterface
    public void seeBanli(String str) {
        // Android runs @JavascriptInterface methods on a WebView thread, not the main thread, so
        // the receiver has to move any UI work to the main thread.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("jsStr", str);
        hashMap.put("type", "办理人");
        jsCallBack.jsCallBack(hashMap);
    }

    // 获取抄送的人
    @JavascriptInterface
    public void addChaoSong(String str) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("jsStr", str);
        hashMap.put("type", "抄送");
        jsCallBack.jsCallBack(hashMap);
    }

    // 查看抄送的人
    @JavascriptInterface
    public void seeChaoSong(String str) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("jsStr", str);
        hashMap.put("type", "查看抄送");
        jsCallBack.jsCallBack(hashMap);
    }

    // 下载附件
    @JavascriptInterface
    public void downLoad(String str) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("jsStr", str);
        hashMap.put("type", "下载");
        jsCallBack.jsCallBack(hashMap);
    }

    // 关闭表单
    @JavascriptInterface
    public void close() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // This method takes no argument, so the map carries only "type" and has no "jsStr" key.
        hashMap.put("type", "关闭");
        jsCallBack.jsCallBack(hashMap);
    }
}
