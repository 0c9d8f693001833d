/*
 * Holds a pair of regions, fhd and shd, each as province, city and county code and name, plus
 * allName. County fields start as empty strings and the others start as null.
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class AreaBean extends HttpResult {
    public String fhdProvinceCode;
    public String fhdProvinceName;
    public String fhdCityCode;
    public String fhdCityName;
    public String fhdCountyCode="";
    public String fhdCountyName="";
    public String shdProvinceCode;
    public String shdProvinceName;
    public String shdCityCode;
    public String shdCityName;
    public String shdCountyCode="";
    public String shdCountyName="";
    public String allName;
}
