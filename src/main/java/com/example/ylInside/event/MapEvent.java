/*
 * Carries one public HashMap, created empty for callers to fill.
 */
package com.example.ylInside.event;

import java.util.HashMap;

public class MapEvent {
    public HashMap<String, Object> hashMap;

    public MapEvent() {
        hashMap = new HashMap<>();
    }
}
