/*
 * Single-method callback that receives one FreightBean through getYsdw.
 */
package com.example.ylInside.yunfeiguanli.adapter;

import com.example.ylInside.yunfeiguanli.bean.FreightBean;

public interface ChooseYsdwClick {
    void getYsdw(FreightBean bean);
}
