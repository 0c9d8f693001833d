package com.example.ylInside.transport.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

/**
 * Loading-list data nested in TransportBean as jzj and jhJzj.
 */
public class ZcdBean extends HttpResult {
    public String zcck;//装车仓库
    public String zcckm;//装车仓库
    public String xcck;//卸车仓库
    public String xcckm;//卸车仓库
    public String zcsj;//装车时间
    public String xcsj;//卸车时间
    public String gblx;
    public String gblxm;
    public String hwmc;//货物名称
    public String hwmcm;//货物名称
    public String ggxh;//规格型号
    public String ggxhm;//规格型号
    public String hwlx;//货物类型
    public String hwlxm;//货物类型
    /**
     * Primitive int, so a missing count reads as 0, not null.
     */
    public int hwjs;//货物件数
    public String hwds;//货物袋数

    public String id;
    public String zcdh;//装车单单号

    public String status;//状态，目前是向服务端获取
    public String statusName;//状态名，目前是向服务端获取

    public String zcrId;//装车人id
    public String zcrName;//装车人
    public String xcrId;//卸车人id
    public String xcrName;//卸车人
    public String zcphm;
    public String islspz;
    //确认信息
    public String ewmPath;//二维码地址

    //厂内、火运
    public String zcbz;
    public String jzjbh;

    public String zcdZjs,zcdZczs, zcdShzs;//单据基础信息
}
