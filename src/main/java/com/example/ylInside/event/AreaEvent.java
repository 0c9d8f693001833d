/*
 * Carries one public AreaBean, created empty so it starts non-null.
 */
package com.example.ylInside.event;

import com.example.ylInside.bean.AreaBean;

public class AreaEvent {
    public AreaBean areaBean;

    public AreaEvent() {
        areaBean = new AreaBean();
    }
}
