/*
 * List-shaped HTTP result whose entries are KeHuBean objects; it declares nothing of its own.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class KeHuList extends HttpListResult<KeHuBean> {

}
