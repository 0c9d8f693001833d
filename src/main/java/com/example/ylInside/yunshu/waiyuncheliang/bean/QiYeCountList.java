/*
 * List response type whose items are QiYeCountBean company totals.
 */
package com.example.ylInside.yunshu.waiyuncheliang.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class QiYeCountList extends HttpListResult<QiYeCountBean> {
}
