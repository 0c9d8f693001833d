/*
 * Callback from DatePicekView: chooseType receives "0" for day and "1" for month.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view;

public interface DatePickeInterface {
    void chooseType(String name);
}
