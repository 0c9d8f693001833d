/*
 * Single-method listener: implementers receive one TabBean through setSelectedTabBean.
 */
package com.dorverix.lyklibrary.view.tablayout;

import com.dorverix.lyklibrary.bean.TabBean;

/**
 * 点击tab时回传选中的TabBean
 */
public interface TabSelectedBean {
    void setSelectedTabBean(TabBean bean);
}
