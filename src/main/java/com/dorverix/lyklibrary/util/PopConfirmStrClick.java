/*
 * Passes the typed text as a String for the receiver to check.
 */
package com.dorverix.lyklibrary.util;

/**
 * 确认弹框的确定回调，带输入的文字
 */
public interface PopConfirmStrClick {
    void confirmClick(String str);
}
