package com.dorverix.lyklibrary.view;

/**
 * Callback fired when watched input text changes.
 */
public interface InputChanged {

    /**
     * 输入监听器
     **/
    void inputChanged();

}
