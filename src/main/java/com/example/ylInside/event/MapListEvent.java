/*
 * Carries a public list of maps, starting as an empty ArrayList.
 */
package com.example.ylInside.event;

import java.util.ArrayList;
import java.util.Map;

public class MapListEvent {
    public ArrayList<Map<String, Object>> mapList;

    public MapListEvent() {
        mapList = new ArrayList<>();
    }
}
