/*
 * Turns the server's JSON envelope into answer beans: each reader parses the whole text, copies
 * the outer code into the bean and maps data by its shape. For lists it builds a fresh JSONObject
 * under the bean's own field names, res and pages, so fastjson can fill any HttpListResult
 * subclass by name. The remaining methods are thin wrappers over fastjson for plain parsing,
 * writing and copying.
 */
package com.dorverix.lyklibrary.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.bean.HttpListResult;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.List;
import java.util.Map;

/**
 * 服务端返回格式：{"code":200,"msg":"","data":...}
 * data为对象时用getDataBean/getBeanMap，为数组时用getList/getMapList，
 * 为分页对象{"list":[],"pages":n}时用getDataList/getRuleList
 */
public class FastJsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static int getJsonCode(String json) {
        // A missing code reads as 0, which isSuccess treats as a failure; text that is not a JSON
        // object makes parseObject throw.
        return JSON.parseObject(json).getIntValue("code");
    }

    /**
     * data的字符串值
     */
    public static String getJsonStr(String json) {
        return JSON.parseObject(json).getString("data");
    }

    /**
     * data对象转为实体，code取自外层
     */
    public static <T extends HttpResult> T getDataBean(String json, Class<T> cls) {
        JSONObject obj = JSON.parseObject(json);
        JSONObject data = obj.getJSONObject("data");
        // A null data is mapped from an empty object, so the caller gets a bean with field
        // defaults instead of null.
        T bean = (data == null ? new JSONObject() : data).toJavaObject(cls);
        // The code sits outside data, so it is set after mapping; e.g. {"code":500,"data":null}
        // gives an empty bean with code 500 and isSuccess false.
        bean.code = obj.getIntValue("code");
        return bean;
    }

    public static BenaMapBean getBeanMap(String json) {
        JSONObject obj = JSON.parseObject(json);
        BenaMapBean bean = new BenaMapBean();
        bean.code = obj.getIntValue("code");
        JSONObject data = obj.getJSONObject("data");
        if (data != null) {
            // fastjson's JSONObject is itself a Map, so it is stored as is; its values may be
            // nested JSONObjects or JSONArrays.
            bean.map = data;
        }
        return bean;
    }

    /**
     * data为数组
     */
    public static <T extends HttpListResult> T getList(String json, Class<T> cls) {
        JSONObject obj = JSON.parseObject(json);
        // The envelope is rebuilt under the bean's field names, with data becoming res; e.g.
        // {"code":200,"data":[{..},{..}]} gives res of two items and pages 0.
        JSONObject list = new JSONObject();
        list.put("code", obj.getIntValue("code"));
        JSONArray data = obj.getJSONArray("data");
        if (data != null) {
            list.put("res", data);
        }
        return list.toJavaObject(cls);
    }

    public static <T extends HttpListResult> T getMapList(String json, Class<T> cls) {
        return getList(json, cls);
    }

    /**
     * data为分页对象
     */
    public static <T extends HttpListResult> T getDataList(String json, Class<T> cls) {
        JSONObject obj = JSON.parseObject(json);
        // data is taken as text and handed to getJsonList, so a paged object inside the envelope
        // is read the same way as a bare one.
        T bean = getJsonList(obj.getString("data"), cls);
        bean.code = obj.getIntValue("code");
        return bean;
    }

    public static <T extends HttpListResult> T getRuleList(String json, Class<T> cls) {
        return getDataList(json, cls);
    }

    /**
     * 分页对象{"list":[],"pages":n}
     */
    public static <T extends HttpListResult> T getJsonList(String json, Class<T> cls) {
        // When data was missing the text is null, parseObject gives null, and the bean keeps pages
        // 0 and an empty res.
        JSONObject page = JSON.parseObject(json);
        JSONObject list = new JSONObject();
        if (page != null) {
            list.put("pages", page.getIntValue("pages"));
            // Putting res only when the list is present keeps the empty default list when it is
            // missing.
            if (page.getJSONArray("list") != null) {
                list.put("res", page.getJSONArray("list"));
            }
        }
        return list.toJavaObject(cls);
    }

    public static <T> T getSingleBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static List<String> getStringList(String json) {
        return JSON.parseArray(json, String.class);
    }

    public static List<Map<String, Object>> getBeanMapList(String json) {
        // fastjson parses each element as a Map of Object values; the raw cast only lets that list
        // pass under the wider element type.
        return (List) JSON.parseArray(json, Map.class);
    }

    /**
     * 通过序列化复制对象
     */
    public static <T> T deepCopyByJson(Object object, Class<T> cls) {
        // Only the state fastjson writes out survives the round trip, so fields it skips come back
        // as their defaults in the new object.
        return JSON.parseObject(JSON.toJSONString(object), cls);
    }
}
