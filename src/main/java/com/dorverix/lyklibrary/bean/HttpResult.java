/*
 * Base of every answer bean; the FastJsonUtils readers copy the outer code into it.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code为200时成功
 */
public class HttpResult implements Serializable {
    public int code;

    public boolean isSuccess() {
        return code == 200;
    }
}
