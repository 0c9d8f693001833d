package com.example.ylInside.produce.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Flat record parsed from server JSON and shared by many production screens, so most fields are
 * set only by some of them; fields ending in m hold display text for the code in the same-named
 * field.
 */
public class DbjhBean extends HttpResult {
    public String id;
    public String title;
    public String cjsj;
    public String xshtbh;   //销售合同编号
    public String md;   //目的
    public String jpjy;   //竣配节数
    public String jpjym;   //竣配节数
    public String ggxh;   //规格型号
    public String ggxhm;   //规格型号
    public String stime;
    public String etime;
    public String gyfs;   //工艺方式
    public String gyfsm;   //工艺方式
    public String ysfs;   //运输方式
    public String ysfsm;   //运输方式
    public String clrId;   //车次主账号id
    public String clrName;   //车次名称
    public String shrId;   //审核人id
    public String shrName;   //审核人
    public String khmcId;   //客户名称id
    public String khmcName;   //客户名称
    public String hwmc;   //货物名称
    public String hwmcm;   //货物名称
    public String ddrq;   //到达日期
    public String rkbc;
    public String rkbcm;
    public int yck;   //已出口
    public String ds;   //袋数
    /**
     * Int fields read as 0 when the JSON lacks them, so 0 cannot be told apart from missing.
     */
    public int zsl;   //装卸吨数
    public int zzl;   //装卸吨数

    public String scingFlag;

    public String thdpath;
    public String gpmc;   //货物名称
    public String gpcount;
    public String gpmcm;   //货物名称
    public String gpggxhm;
    public String gpzjCpId;
    public String gpzjId;
    public String gpzpId;   //钢坯id
    public String zlphId;
    public String zlph;
    public String gpzpCkdh;   //钢坯仓库单号
    /**
     * Kept as BigDecimal so fractional tonnage is not rounded the way float would.
     */
    public BigDecimal scdsAppCount;   //生产吨数
    public String mode;
    public String zlphScjhdDetailId;   //生产细化id
    public String bpcount;   //捆数
    public int bp;   //捆数
    public String gplx;   //钢坯类型
    public String gplxm;   //钢坯类型
    public String cpjy;   //成品节数
    public String cpjym;   //成品节数
    public String bzxx;   //备注信息
    public String cz;   //厂长
    public String wgjHdS;   //规格
    public String wgjHdZ;   //规格
    public String wgjHdX;   //规格
    public String wgjCd;   //规格
    public String wgjDjxc;
    public String wgjKdZ;   //规格
    public String wgjKdW;   //规格
    public String wgjKdL;   //规格
    public String wgjHdSdc;   //高线专用
    public int zjs;   //装卸节数
    public int zps;   //装卸片数
    public int zpsl;   //装卸单片数量
    public String sxh;   //计划单下细化id
    public String xsScglSxjhdId;   //计划单下细化id
    public String dgid;   //订购单id
    public String xsXshtId;   //销售合同id
    public String xsXshtHwId;   //销售货物id
    public String scpc;   //生产批次
    public String cksj;   //出口时间
    public String scFlag;   //生产是否完成
    /**
     * Read by ProduceUtil: "1" means in production and "3" means completed.
     */
    public String flag;  //是否入库
    public int scxh;
    public int jhsl;   //计划片数 / 钢卷件数
    public String wgjHd;
    public int jhzl;   //计划重量
    public String sccj;   //生产厂家
    public String sccjm;   //生产厂家
    public BigDecimal dsAppCount;   //袋数
    public int scsAppCount;   //生产片数
    public int jcsAppCount;   //节数
    public int jcsl;
    public String jhrq;
    public String kssj;
    public int kcs;   //靠车数
    public int cksAppCount;   //出口数
    public int hgsAppCount;   //回归数
    public int wcslOne;   //第一次待分配数
    public int wcslTwo;   //第二次待分配数
    /**
     * Counters start at zero so screens can add to them before any data is parsed.
     */
    public int scsl = 0;   //生产片数
    public int cksl = 0;   //出口数
    public int gssl = 0;
    public int jssl = 0;   //节数
    public int zjsl = 0;   //节数
    public int tlsAppCount;   //生产重量
    public int wcsl = 0;   //待分配数量
    public int wcsAppCount;   //生产数量
    public int jxp = 0;   //剩余片数
    public int scjhdJhzl;   //生产剩余件数
    public int scjhdWcsl;   //生产计划单完成数量
    public String scjhdJhsl;   //生产计划单计划数量
    public String appType;   //生产状态

    public String sclh;   //生产炉号
    public String scckId;   //生产车队id
    public String scck;   //生产车队
    public String scckm;   //生产车队
    public String scjhdFlag;
    public String scckLzId;
    public String scckParentId;
    public String scckScjhdDetailId;
    public String scjpjy;   //生产建配节数
    public String scjpjym;   //生产建配节数
    public String khyt;   //客户要求
    public String lsx;   //工艺代码
    public String lsxm;   //工艺代码
    public String isjj;   //是否竣交
    public String dgScckDetailId;   //生产车队和计划单中间表id
    public String zllc;   //炉次
    public String zllh;   //炉号
    public String zllhm;   //炉号
    public String ckdh;   //出口单号
    public int sczs;   //生产总数
    public String pcjhdh;
    public String parentId;
    public String qrxh;
    public String userId;
    public String userName;
    //生产中间环节计划
    public String scjhdId;   //生产计划细化id
    public int tag;   //生产计划单位
    public String scjhdDetailId;   //生产计划细化  id
    public String scjhDetailId;   //生产计划细化  id
    public String scjhId;   //生产计划id
    public int ckzs;   //出口总数
    public String tsyq;   //特殊要求
    public String tsyqm;   //特殊要求
    public String scggxh;   //规格型号
    public String scggxhm;   //规格型号
    //物料出口单判断
    public ArrayList<DbjhBean> countList = new ArrayList<>();
    public ArrayList<DbjhBean> zlList = new ArrayList<>();
    //生产同时产业池需要
    public String scjhbh;
    public String scpcdId;   //批次id  ->列表时使用
    public String scQrsj;   //确认时间
    public String scjhdh;   //计划单号 ->列表时使用
    //炼钢炉号
    public String lzlsm;   //炉号
    public String lzls;   //炉号
    public String lzdxid;   //炉座id
    /**
     * Boxed Double, so it stays null when absent, unlike the int fields.
     */
    public Double gpCd;   //长度
    public String wgjKd;   //宽度
    //物料列表展示和查询级联需要要
    public ArrayList<DbjhBean> list = new ArrayList<>();
    public String jssj;
    public String ckmc;
    public String ckmcm;
    public String hxData;
    public String ylggxhm;
    public String dgscFlag;   //钢材订轧最终完成标识
    public String dgscpc;   //钢材订轧最终完成标识
    public String applsxCode;
    public String applsxText;

    /**
     * Starts as an empty string, so string compares on it do not throw before it is set.
     */
    public String issh = "";  //季节时进行跳转，临时使用
    /**
     * Selection flags are set on the client for matching and picking, never by the parser
     * defaults.
     */
    public boolean canProduce = false;  //用作选车匹配    当显示为表示时，为空值车次
    //临时借用掩盖此出口单的出口情况
    public int canUseZL = 0;  //用作选车匹配    为0标示表示时，为空值车次
    public boolean isChoose = false;
    //出口单非配计
    public String gpxh;   //订轧计划细化id
    public String gpxhm;   //订轧计划细化id
    public String sxGgxh;   //生产单规格型号
    public String sxGgxhm;   //生产单规格型号
    public String sxjhd;   //生产计划单id
    public String sxzt;   //生产计划单状态
    public int hwscsl;   //生产计划单计划数量（片）
    public int hwjcsl;
    public String sxwcsj;


    public String hwmcOne; //热轧卷板
    public String hwmcTwo;
    public String hwmcThree;
    public String hwmcmOne;
    public String hwmcmTwo;
    public String hwmcmThree;
    public String hwlx;
    public String hwlxm;
    public String hwlxOne;   //精整类型
    public String hwlxTwo;   //精整类型
    public String hwlxThree;   //精整类型
    public String hwlxmOne;   //精整类型
    public String hwlxmTwo;   //精整类型
    public String hwlxmThree;   //精整类型
    public String ggxhOne;  //规格型号
    public String ggxhTwo;  //规格型号
    public String ggxhThree;  //规格型号
    public String ggxhmOne;  //规格型号
    public String ggxhmTwo;  //规格型号
    public String ggxhmThree;  //规格型号
    public String hwds;  //包装形式
    public String hwjs;
    public String hwzl;
    public String ggxhmDg;
    public String schwmc;  //货物名称
    public String schwlx;  //货物类型
    public String schwmcm;
    public String schwlxm;
    public String schwds;
    public int schwjs;
    public String scjhdDh;
    public String xhFlag; //销号状态 1 销号 2 未销号
    public String xhdz;  //跳转类别

    public String gyfsTwo;
    public String gyfsThree;
    public String gyfsmTwo;
    public String gyfsmThree;
    public int hwjhzl;
}
