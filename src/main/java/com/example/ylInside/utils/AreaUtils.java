/*
 * Builds an address string by joining province, city and, when present, county names with "/". It
 * uses the fhd fields for type "cg" and the shd fields for "xs", and any other type yields "".
 */
package com.example.ylInside.utils;

import com.example.ylInside.bean.AreaBean;
import com.dorverix.lyklibrary.util.StringUtil;

public class AreaUtils {
    //获取省市区
    public static String getShengShiQu(String type, AreaBean obj) {
        if (type.equals("cg")) {  //供应商地址
            // Example: province "A", city "B" and an empty county give "A/B".
            if (StringUtil.isNotEmpty(obj.fhdCountyName))
                return obj.fhdProvinceName + "/" + obj.fhdCityName + "/" + obj.fhdCountyName;
            else
                return obj.fhdProvinceName + "/" + obj.fhdCityName;
        } else if (type.equals("xs")) { //客户地址
            if (StringUtil.isNotEmpty(obj.shdCountyName))
                return obj.shdProvinceName + "/" + obj.shdCityName + "/" + obj.shdCountyName;
            else
                return obj.shdProvinceName + "/" + obj.shdCityName;
        }
        return "";
    }
}
