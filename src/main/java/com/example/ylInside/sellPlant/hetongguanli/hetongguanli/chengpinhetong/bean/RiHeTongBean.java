/*
 * Pairs a khmcName string with hetongList, a list of untyped key-value maps that starts empty
 * rather than null.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;
import java.util.Map;

/**日合同
 *
 */

public class RiHeTongBean  extends HttpResult {

    public String khmcName;//名称

    public ArrayList<Map<String,Object>> hetongList = new ArrayList<>();
}
