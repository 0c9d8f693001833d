/*
 * Typed list response whose items are InsideCarBean records.
 */
package com.example.ylInside.yunshu.changneicheliang.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class InsideCarList extends HttpListResult<InsideCarBean>{
}
