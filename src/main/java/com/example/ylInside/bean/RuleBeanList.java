/*
 * Typed list response whose elements are RuleBean records.
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class RuleBeanList extends HttpListResult<RuleBean> {
}
