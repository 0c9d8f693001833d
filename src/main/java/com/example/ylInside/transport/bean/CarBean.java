/*
 * Carries a vehicle's plate, driver, phone and remarks; TransportBean embeds one as cnCar.
 */
package com.example.ylInside.transport.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class CarBean extends HttpResult {
    public String zcphm;//车牌号码
    public String sjName;//司机姓名
    public String lxdh;//联系电话
    public String zdpz;
    public String bzxx;//备注信息
    public String path;
}
