/*
 * Single-method callback with no arguments or result, called as isDisMiss.
 */
package com.example.ylInside.yunfeiguanli.adapter;

public interface PopDismiss{
    void isDisMiss();
}
