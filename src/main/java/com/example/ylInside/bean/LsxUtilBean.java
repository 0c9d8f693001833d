/*
 * Serializable holder of a button name, a type string and a needNum flag that defaults to false.
 */
package com.example.ylInside.bean;

import java.io.Serializable;

public class LsxUtilBean implements Serializable {
    public String buttonName;
    public String myType;
    public boolean needNum =false;
}
