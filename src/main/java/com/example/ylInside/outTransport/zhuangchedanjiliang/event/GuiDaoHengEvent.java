/*
 * Carries a mutable string-keyed map as an event's data payload.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang.event;

import java.util.HashMap;
import java.util.Map;

public class GuiDaoHengEvent {
    public Map<String,Object> gdhBean = new HashMap<>();

}
