/*
 * Plain string fields; UserContent copies id, name, currDeptId, positionId and roleId into
 * preferences, each through LTextUtils.getText so null becomes "".
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;

/**
 * 当前登录的用户
 */
public class Userbean implements Serializable {
    public String id;
    public String staffId;
    public String roleId;
    public String positionId;
    public String currDeptId;
    public String name;
    public String userName;
    public String phone;
    public String topDept;
    public String currDept;
    public String postM;
}
