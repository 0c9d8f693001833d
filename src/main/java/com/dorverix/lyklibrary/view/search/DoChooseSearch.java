/*
 * Callback that receives a search string together with a category id.
 */
package com.dorverix.lyklibrary.view.search;

//搜索回调
public interface DoChooseSearch {
    void doSearch(String str,String cateId);
}
