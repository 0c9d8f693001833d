/*
 * Has a single method, changes(), that takes no arguments, so the listener learns only that the
 * pick changed, not which option was chosen.
 */
package com.example.ylInside.view.downSelect;

/**
 * 下拉框选中监听方法,当点击选项不是原来的内容时,调用changes()方法
 */
public interface SelectDown {
    void changes();
}
