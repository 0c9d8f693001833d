/*
 * Outgoing socket message holding a type string, a target id and a ZhiKongBean payload, which
 * stays an empty bean unless the three-argument constructor supplies one.
 */
package com.example.ylInside.zhikongpingtai.bean;

public class BangFangBean {
    public String type;
    public String id;
    public ZhiKongBean data = new ZhiKongBean();

    public BangFangBean(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public BangFangBean(String type, String id, ZhiKongBean bean) {
        this.type = type;
        this.id = id;
        this.data = bean;
    }
}
