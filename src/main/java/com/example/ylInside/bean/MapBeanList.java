/*
 * Typed list response whose elements are string-keyed maps.
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

import java.util.Map;

public class MapBeanList extends HttpListResult<Map<String,Object>> {

}
