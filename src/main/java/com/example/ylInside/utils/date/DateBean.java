/*
 * Plain holder for a date string, a type that starts empty, and an int times.
 */
package com.example.ylInside.utils.date;

public class DateBean {

    public String date;
    public String type = "";
    public int times;
}
