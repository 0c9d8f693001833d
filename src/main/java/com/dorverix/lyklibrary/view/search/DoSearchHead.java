/*
 * Single-method callback interface that takes one string argument.
 */
package com.dorverix.lyklibrary.view.search;

//搜索回调
public interface DoSearchHead {
    void searchHead(String str);
}
