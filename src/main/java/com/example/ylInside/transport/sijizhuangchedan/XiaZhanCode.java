/*
 * Ten public string constants, xz00000001 through xz00000010 in declaration order, for other code
 * to compare against.
 */
package com.example.ylInside.transport.sijizhuangchedan;

/**
 * 下站代码
 */
public class XiaZhanCode {

    public static final String XZYS_KS = "xz00000001";
    public static final String XZYS_ZC = "xz00000002";
    public static final String XZYS_YCJL = "xz00000003";
    public static final String XZYS_CC = "xz00000004";
    public static final String XZYS_JC = "xz00000005";
    public static final String XZYS_YCFJ = "xz00000006";
    public static final String XZYS_XC = "xz00000007";
    public static final String XZYS_ECJL = "xz00000008";
    public static final String XZYS_SMCC = "xz00000009";
    public static final String XZYS_JS = "xz00000010";
}
