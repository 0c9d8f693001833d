/*
 * Receivers cast the Object argument to whatever type the dialog supplies.
 */
package com.dorverix.lyklibrary.util;

/**
 * 确认弹框的确定回调，带弹框填好的对象
 */
public interface PopConfirmObjClick {
    void confirmClick(Object map);
}
