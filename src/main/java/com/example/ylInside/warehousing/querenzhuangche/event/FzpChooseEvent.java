/*
 * Carries a list of string ids; the constructor stores the caller's list itself.
 */
package com.example.ylInside.warehousing.querenzhuangche.event;

import java.util.ArrayList;

public class FzpChooseEvent {
    public ArrayList<String> ids = new ArrayList<>();

    public FzpChooseEvent(ArrayList<String> ids) {
        this.ids = ids;
    }
}
