package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

//废钢清单
public class FeiGangList extends HttpListResult<FeiGangBean> {

}
