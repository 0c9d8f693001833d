/*
 * Holds the warehouse codes that the off-site stock screens send as the syCkmc request parameter.
 */
package com.example.ylInside.warehousing.changwaicangku.bean;

public class ChangWaiCangKuBean {
    public static String LAOCHANGCODE = "001"; // 老厂仓库
    public static String BEILLONGCODE = "z0004"; // 北龙港库
    public static String JINZHOUCODE = "z002"; // 锦州港库

}
