/*
 * Single-method listener: implementers receive one String path through setSelectedPath.
 */
package com.dorverix.lyklibrary.view.tablayout;

/**
 * 点击tab时回传选中的path
 */
public interface TabSelected {
    void setSelectedPath(String path);
}
