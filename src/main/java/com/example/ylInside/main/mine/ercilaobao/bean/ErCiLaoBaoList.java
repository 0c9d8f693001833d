/*
 * Typed HttpListResult whose elements are ErCiLaoBaoBean, with no fields of its own.
 */
package com.example.ylInside.main.mine.ercilaobao.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class ErCiLaoBaoList extends HttpListResult<ErCiLaoBaoBean> {

}
