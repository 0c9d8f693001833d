/*
 * Notice entry holding only its title, listed under TokenBean.News.top.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class MsgBean implements Serializable {
    public String title;
}
