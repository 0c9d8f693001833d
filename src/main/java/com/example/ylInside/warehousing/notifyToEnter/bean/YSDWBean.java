/*
 * Plain holder of three string fields, all null until set.
 */
package com.example.ylInside.warehousing.notifyToEnter.bean;

public class YSDWBean {
    public  String ysdw;
    public  String ysdwId;
    public  String tId;
}
