/*
 * Typed list response whose items are ZongHeBean records.
 */
package com.example.ylInside.zongheguanli.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class ZongHeList extends HttpListResult<ZongHeBean> {

}
