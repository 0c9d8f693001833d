package com.example.ylInside.caiwuguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One delivery reconciliation row as sent by the server; the app-side fields at the bottom are
 * filled only by the grouping in FaPiaoGuanLiUtils.duizhangFenZu.
 */
public class FaHuoBean extends HttpResult {

    public String khmcName;

    public String dzdh;//    String   派单单号
    public String zds;//    String   总单数
    public String zcs;//    String   总车数
    public String zje;//    String   总金额
    public String hwmc;//    String   货物
    public String hwmcm;//    String   货物名称码
    public String hwlx;//    String   货物品种
    public String hwlxm;//    String   货物品种码
    public String ggxhm;//    String   规格型号码（炼钢炼钢生铁各种板）
    public String ggxh;//    String   规格型号（炼钢炼钢生铁各种板）
    public String hwjz;//    String   货物净重
    public String jshj;//    String   结算货价
    public String dzsjKs;    //开始时间
    public String dzsjJs;    //结束时间
    /**
     * Null until grouping runs; after grouping it is the sum of jshj over every row in the same
     * group.
     */
    public BigDecimal appJshj;//app端根据货物净重，结算货价算出总货价
    /**
     * Null until grouping runs; after grouping it is the sum of hwjz over every row in the same
     * group, e.g. 10.5 and 20 give 30.5.
     */
    public BigDecimal appHwjz;//app端根据名称等匹配完成后总的货物净重


    public ArrayList<FaHuoBean> hwBean = new ArrayList<>();

    /**
     * Starts at 0 and counts one per row merged into the group, so a group built from three rows
     * holds 3.
     */
    public int hwCarNum;//app端根据名称等匹配完成后的数量
    public String bz;//备注
}
