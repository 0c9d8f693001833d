/*
 * Flat record for one list row or config entry, filled by FastJson from server replies; extending
 * HttpResult lets it be read as a reply too. Unset fields stay null, 0 or false.
 */
package com.example.ylInside.zhikongpingtai.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class ZhiKongBean extends HttpResult {
    public String id;
    public String cjsj;//创建时间
    public String xbsj;//下班时间
    public String cybh;
    public String zcphm;
    public String userName;
    public String userId;
    public String phone;
    public String iscy;
    public String cysj;//ISCY变化时间
    public String isqy;
    public String qysj;
    public int count;
    /**
     * Compared with the signed-off row's ip to choose which config entries get an offline message.
     */
    public String ip;
    public String ggxhm;
    public String xcddm;
    public String zjglZjdId;
    public String shsj;
    public int direction;
    public boolean value;
}
