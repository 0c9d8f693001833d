/*
 * Holds the server base address in a static field; getUrl appends "appTransfer/" to build the
 * request prefix.
 */
package com.dorverix.lyklibrary;

/**
 * 网络请求的拼接参数。
 */
public class RequestConst {
    public static String IP = "";

    public static void setURL(String url){
        RequestConst.IP = url;
    }

    public static String getUrl() {
        return IP + "appTransfer/";
    }

    public static String getIP() {
        return IP;
    }
}
