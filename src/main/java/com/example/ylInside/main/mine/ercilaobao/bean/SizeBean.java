/*
 * One entry of a LaoBaoBean's sizeTypes list, holding only its size text.
 */
package com.example.ylInside.main.mine.ercilaobao.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class SizeBean extends HttpResult {

    public String size;

}
