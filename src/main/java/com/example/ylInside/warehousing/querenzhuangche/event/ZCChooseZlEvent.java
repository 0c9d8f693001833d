/*
 * Holds a public, initially empty list of TransportBean items for receivers to read.
 */
package com.example.ylInside.warehousing.querenzhuangche.event;

import com.example.ylInside.transport.bean.TransportBean;

import java.util.ArrayList;

public class ZCChooseZlEvent {
    public ArrayList<TransportBean> chooseData = new ArrayList<>();
}
