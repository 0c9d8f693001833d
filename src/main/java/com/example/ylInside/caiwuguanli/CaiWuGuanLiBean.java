/*
 * Holds one string constant whose value equals its own name.
 */
package com.example.ylInside.caiwuguanli;

public class CaiWuGuanLiBean {
    public static final String CaiWuGuanLiPingTai = "CaiWuGuanLiPingTai";
}
