/*
 * Read by FastJsonUtils.getDataBean; rules and gpzj start as empty objects, so an answer lacking
 * them still leaves usable defaults.
 */
package com.dorverix.lyklibrary.bean;

import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 化学检验数据：rules为检验项，gpzj.hxData为各项结果(JSON，键为检验项id)
 */
public class HxjBean extends HttpResult {
    public ArrayList<DictionaryBean> rules = new ArrayList<>();
    public Gpzj gpzj = new Gpzj();

    public static class Gpzj implements Serializable {
        public String hxData;
    }
}
