/*
 * One abstract method, so an anonymous class or lambda can implement it.
 */
package com.dorverix.lyklibrary.util;

/**
 * 确认弹框的确定回调
 */
public interface PopConfirmClick {
    void confirmClick();
}
