/*
 * Carries one chosen goods entry as a key-value map that starts empty.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan.event;

import java.util.HashMap;
import java.util.Map;

public class ChooseHwEvent {
    public Map<String, Object> hwBean = new HashMap<>();
}
