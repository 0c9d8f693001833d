/*
 * Read with FastJsonUtils.getDataBean and saved whole by UserContent; each nested object starts
 * non-null, so an answer lacking a part still leaves chained reads like news.top pointing at empty
 * objects.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录及首页返回：token、用户信息、菜单、快捷菜单(kjtd)和公告(news)
 */
public class TokenBean extends HttpResult {
    public String token;
    public Userbean user = new Userbean();
    public ArrayList<MenuBean> menus = new ArrayList<>();
    public MenuBean kjtd = new MenuBean();
    public News news = new News();

    public static class News implements Serializable {
        public ArrayList<MsgBean> top = new ArrayList<>();
    }
}
