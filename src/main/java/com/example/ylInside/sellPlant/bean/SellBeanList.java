package com.example.ylInside.sellPlant.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

/*销售管理平台*/
public class SellBeanList  extends HttpListResult<SellBean>{
}
