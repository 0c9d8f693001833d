package com.example.ylInside.sellPlant.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

/**
 * Server fields are kept as strings, and codes such as audit states are compared as text.
 */
public class SellBean  extends HttpResult {
    public String userName;
    public String xshtbh;
    public String khmcName;
    public String hwmcm;
    public String ggxhm;//规格型号码
    public String isokm;//销售类型
    public String jhbz;//卖/换
    public String cpbj;//借用
    public String ddrq;//到达日期
    public String hwzl;//货物重量
    public String hwzlWc;//货物重量 g
    public String hwlxm;//携带货物类型
    public String hwmc;//货物名称
    public String xslxm;//销售类型
    public String fhf;//发货方
    public String hwdj;//货物单价
    public String flag;//1供方维护
    public String hwjj;//货物件数
    public String hwlx;//货物类型
    public String jsfsm;//结算方式
    public String bzxx;//特殊备注

    public String shf;//收货方
    public String jtyq;//交易要求
    public String jtyqm;//交易要求码
    public String khyt;//客户要求
    public String cpms;//产品描述
    public String cjsj;//创建时间
    public String czsm;//备注
    public String jjyy;//拒绝原因

    /*发货地址*/
    public String fhdProvinceName;
    public String fhdCityName;
    public String fhdCountyName;
    public String fhdDetail;
    /*送货地址*/
    public String shdProvinceName;
    public String shdCityName;
    public String shdCountyName;
    public String shdDetail;
    /**
     * Sales audit uses 1, 2 and 3.
     */
    public String xssh;//销售审核状态 1已通过,2未通过,3已审核
    public String xsshShrName;//销售审核审核人名字
    public String xsshShyj;//销售审核审核意见
    /**
     * Production audit uses different codes: 2222 for passed, 2223 for pending and 2225 for
     * rejected.
     */
    public String scsh;//生产审核状态 2225未通过，2222已通过，2223待审核
    public String scshShrName;//生产审核审核人名字
    public String scshShyj;//生产审核审核意见
    public String xsXshtId;
    public String id;
    public String fbsj;//发布时间
}
