/*
 * Event carrying a list of TransportBean items; the list starts empty.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.event;

import com.example.ylInside.transport.bean.TransportBean;

import java.util.ArrayList;

public class SmzcEvent {
    public ArrayList<TransportBean> data = new ArrayList<>();
}
