package com.dorverix.lyklibrary.util.dics;

import com.dorverix.lyklibrary.bean.HttpListResult;

/**
 * 字典列表
 */
public class DictionaryListBean extends HttpListResult<DictionaryBean> {
}
