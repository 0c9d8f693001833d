/*
 * Carries a public map: a new empty one by default, or the caller's map itself.
 */
package com.example.ylInside.event;

import java.util.HashMap;

public class TabSecondEvent {
    public HashMap<String, Object> map;

    public TabSecondEvent() {
        map = new HashMap<>();
    }

    public TabSecondEvent(HashMap<String, Object> map) {
        this.map = map;
    }
}
