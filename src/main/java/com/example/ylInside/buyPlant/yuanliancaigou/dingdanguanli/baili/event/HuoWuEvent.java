/*
 * Wraps a goods map so EventBus can deliver it to subscribers such as CgHuoWuXinXi.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.event;

import java.util.HashMap;
import java.util.Map;

public class HuoWuEvent {
    public Map<String,Object> huoWu = new HashMap<>();

    public HuoWuEvent(Map<String, Object> huoWu) {
        this.huoWu = huoWu;
    }
}
