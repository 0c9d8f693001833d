/*
 * Callback that receives a search string; SearchLayout calls it when the user searches or clears
 * the field.
 */
package com.dorverix.lyklibrary.view.search;

//搜索回调
public interface DoSearch {
    void doSearch(String str);
}
