/*
 * Binds a list response of InformBean records through HttpListResult.
 */
package com.example.ylInside.warehousing.notifyToEnter.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class InformListBean extends HttpListResult<InformBean> {

}
