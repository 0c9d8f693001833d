/*
 * A response holding two node trees, a selected one and a full one, each starting as an empty
 * list.
 */
package com.example.ylInside.view.treeView;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class TreeBean extends HttpResult {
    public ArrayList<NodeBean> selectMenu = new ArrayList<>();//人员选中的树
    public ArrayList<NodeBean> menus = new ArrayList<>();//前端的树；
}
