/*
 * Carries a public DbjhBean and a public map. Field initializers run first, so each constructor
 * replaces at most one field while the other stays a new empty object.
 */
package com.example.ylInside.event;

import com.example.ylInside.produce.bean.DbjhBean;

import java.util.HashMap;

public class TabFirstEvent {
    public TabFirstEvent() {
    }

    public TabFirstEvent(DbjhBean dbjhBean) {
        this.dbjhBean = dbjhBean;
    }

    public TabFirstEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public DbjhBean dbjhBean = new DbjhBean();
    public HashMap<String, Object> map = new HashMap<>();
}
