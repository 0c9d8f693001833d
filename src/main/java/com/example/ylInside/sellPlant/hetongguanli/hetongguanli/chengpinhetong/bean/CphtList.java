/*
 * Binds HttpListResult to CphtBean, so list results hold CphtBean items.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class CphtList extends HttpListResult<CphtBean> {

}
