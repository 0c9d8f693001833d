/*
 * Callback that receives a time value as a string.
 */
package com.example.ylInside.utils.date;

public interface DateCallBack {
    void getTime(String time);
}
