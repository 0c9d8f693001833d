/*
 * List response type whose entries parse as DbjhBean records.
 */
package com.example.ylInside.produce.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class DbjhBeanList extends HttpListResult<DbjhBean> {

}
