/*
 * Typed HttpListResult whose list items are parsed as CangKuBean records.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class CangKuList extends HttpListResult<CangKuBean> {
}
