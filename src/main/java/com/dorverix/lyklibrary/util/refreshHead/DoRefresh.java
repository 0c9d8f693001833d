/*
 * Callback with one no-argument method, which RefreshHead calls each time its countdown ends.
 */
package com.dorverix.lyklibrary.util.refreshHead;

public interface DoRefresh {

    void doRefresh();

}
