/*
 * Event object that carries one chosen PhBean, passed in at construction and read through qdBean.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.event;

import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;

public class ChooseRiQingDanEvent {
    public PhBean qdBean;

    public ChooseRiQingDanEvent(PhBean qdBean) {
        this.qdBean = qdBean;
    }
}
