package com.dorverix.lyklibrary.bean;

/**
 * 空的请求参数，转为"{}"
 */
public class NullBean {
}
