/*
 * Holds one selectable area entry with a chosen flag, and copies lists of such entries so that
 * setting isChoose on a copy leaves the source objects unchanged.
 */
package com.example.ylInside.warehousing.notifyToEnter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Areas implements Serializable,Cloneable {
    public  String text;
    public  String ysdwId;
    public  String code="";
    public  String name="";
    public  String num;
    public  boolean isChoose=false;

    @Override
    protected Object clone()throws CloneNotSupportedException{
        Areas areas = null;
        try {
            areas = (Areas) super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * Appends a field-by-field copy of each element of areas to newAreas without clearing it
     * first, and returns newAreas itself; this instance's own fields are not used.
     */
    public ArrayList<Areas> deep_clone(ArrayList<Areas> areas, ArrayList<Areas> newAreas) {
        for (Areas temp : areas) {
            try {
                newAreas.add((Areas)temp.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return newAreas;
    }


}
