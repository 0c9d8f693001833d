/*
 * Typed list response wrapper whose items are ChangWaiContentBean rows.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class ChangWaiContentList extends HttpListResult<ChangWaiContentBean>{
}
