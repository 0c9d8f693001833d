/*
 * Fixes the shared HTTP list-result wrapper so its items are TransportBean orders.
 */
package com.example.ylInside.transport.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class TransportList extends HttpListResult<TransportBean> {

}
