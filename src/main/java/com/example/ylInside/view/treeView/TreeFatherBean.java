/*
 * A response that wraps one TreeBean under kjtd, created up front so it is never initially null.
 */
package com.example.ylInside.view.treeView;

import com.dorverix.lyklibrary.bean.HttpResult;

public class TreeFatherBean extends HttpResult {
    public TreeBean kjtd = new TreeBean();
}
