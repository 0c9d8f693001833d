/*
 * List response type of ThdBean entries, parsed by ProduceUtil.toSeeTHD.
 */
package com.example.ylInside.produce.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class ThdList extends HttpListResult<ThdBean> {

}
