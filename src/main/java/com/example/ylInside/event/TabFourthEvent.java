/*
 * Carries a public map: a new empty one by default, or the caller's map itself.
 */
package com.example.ylInside.event;

import java.util.HashMap;

public class TabFourthEvent {
    public TabFourthEvent() {
        map = new HashMap<>();
    }

    public TabFourthEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public HashMap<String, Object> map;
}
