/*
 * Groups YSDWBean entries under one XSJH_ID; the list starts empty.
 */
package com.example.ylInside.warehousing.notifyToEnter.bean;

import java.util.ArrayList;

public class InformSecBean {
    public  String XSJH_ID="";
    public  ArrayList<YSDWBean> YSDWS=new ArrayList<>();
}
