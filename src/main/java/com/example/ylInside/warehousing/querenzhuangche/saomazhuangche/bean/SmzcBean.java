/*
 * Response bean that extends the library HttpResult with two lists of map rows, both starting
 * empty.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;
import java.util.Map;

public class SmzcBean extends HttpResult {
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    public ArrayList<Map<String, Object>> ggxhs = new ArrayList<>();
}
