// Stand-in for TimePickerDialog's Type (com.jzxiang.pickerview), written from its callers: which fields the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, YEAR
}
