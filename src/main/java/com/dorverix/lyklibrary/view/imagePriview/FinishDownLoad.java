/*
 * Callback that SaveImageUtils invokes on its worker thread once a save attempt ends.
 */
package com.dorverix.lyklibrary.view.imagePriview;

public interface FinishDownLoad {
    public void finishDownLoad();
}
