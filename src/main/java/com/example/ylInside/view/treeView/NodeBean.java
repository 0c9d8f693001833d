/*
 * A tree-menu node: one menu entry with chosen and expanded flags, plus a child list that starts
 * empty rather than null.
 */
package com.example.ylInside.view.treeView;

import java.util.ArrayList;
import java.util.List;

public class NodeBean {
    public String id;//节点id
    public String name;//节点名称
    public String path;//菜单地址
    public String menuId;//菜单id
    public boolean isChoose = false;//是否选中
    public boolean isExpand = false;//是否展开
    public List<NodeBean> children = new ArrayList<>();//子节点
}
