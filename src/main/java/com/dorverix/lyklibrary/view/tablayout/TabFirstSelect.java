/*
 * Single-method listener interface: implementers receive one String path through
 * setFirstSelectedPath.
 */
package com.dorverix.lyklibrary.view.tablayout;

/**
 * 设置tab时回传默认选中（第一个）的path
 */
public interface TabFirstSelect {
    void setFirstSelectedPath(String path);
}
