/*
 * Callback contract that passes one DbjhBean to its implementer.
 */
package com.example.ylInside.produce.jihuaguanli;

import com.example.ylInside.produce.bean.DbjhBean;

public interface JHGLGetContent {
    void getContent(DbjhBean bean);
}
