/*
 * EventBus message that carries the car picked for loading.
 */
package com.example.ylInside.transport.sellTransport.event;

import com.example.ylInside.transport.bean.TransportBean;

/** 选择装车车辆后的EventBus事件 */
public class ChooseCarEvent {

    public TransportBean carBean = new TransportBean();
}
