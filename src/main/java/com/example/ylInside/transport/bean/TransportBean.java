/*
 * Holds one transport or loading order as public fields shared by the sales, purchase, in-plant
 * and rail screens, with nested ZcdBean and CarBean objects and lists of child orders, attachments
 * and grouped goods. It extends the shared HTTP result type so a server response can fill it.
 * clone and deep_clone rely on super.clone, which for Object copies field references, so the
 * copies share their lists and nested beans with the originals.
 */
package com.example.ylInside.transport.bean;

import com.example.ylInside.bean.FuJianBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;
import java.util.Map;

public class TransportBean extends HttpResult implements Cloneable{
    public int count;
    //列表选择状态
    public boolean isChoose = false;
    //车辆情况
    public String zcphm;
    public String cpjym;//车牌校验码
    public String zcs;//装车数
    public String hyCph;//火运车牌号
    public String syCh;
    public String hyCh;//火运的车号

    //客户及物资
    public String ggxh;
    public String ggxhm;
    public String hwds;
    public String dzbd;//地磅
    public String xslx;//销售类型
    public String gysName;
    public String ysdwName;
    public String khmcName;
    public String xcddm;//运输发向
    public String xcdd;//运输发向
    public String tsyq;
    public String tsyqm;
    public String ysdwId;//运输单位id
    public String cghtId;//采购合同id
    public String cghtbh;//采购合同编号
    public String cghtid;//采购合同id
    public String cybh;//采样编号
    public String thtzdh;//提货通知单号
    public String thtzdId;//提货通知单id
    public String xshtbh;//销售合同编号
    public String xshtId;//销售合同id
    public String djName;//登磅人
    public String djTime;//登磅时间
    public String shdd;//收货地点-编码
    public String shddm;//收货地点
    public String cjsj;//创建时间
    public String djsh;
    public String zcrName;//装车人
    public String xcrName;//卸车人
    public String zcsj;//装车时间
    public String shsj;//收货时间
    public String bzxx;//备注信息
    public String zds;
    public String qrshr;//确认收货人
    public String qrshsj;//确认收货时间
    public String bdhm;//补单货名-用户输入
    public String bdid;//补单id
    public String issh;//是否审核
    public String isokm;
    public String ycfjSj;
    public String jzjbh;

    //--------------------磅单
    public String ksds;
    public String scck;//生产厂矿
    public String sfddm;
    public String flag;
    public String fhjz;//发货净重
    public String fhsj;//发货时间

    public String hwmc;//货物名称
    public String zcfs;
    public String scpc;//生产批次

    public String bythtzdh;

    public String cph;//车牌号
    public String sjLxdh;//司机联系电话
    //物资属性
    public String hwlx;
    public String hwlxm, hwmcm;//货物类型、货物名称
    public String isdjm;
    public String hwjsJh;
    public String hwjz;//货物净重
    public String hwzl;//货物重量
    public String id;//装车单id
    public String hyZcdId;//火运车的装车单的id
    public String syZcdId;
    public String status;//状态，目前是向服务端获取
    public String statusName;//状态名，目前是向服务端获取

    public String syrId,syrName;
    /**
     * Created empty so they are never null before filling; a clone points to these same list
     * objects.
     */
    public ArrayList<TransportBean> zlphs = new ArrayList<>();
    public ArrayList<FuJianBean> files = new ArrayList<>();
    public ArrayList<Map<String, Object>> hws = new ArrayList<>();//按规格型号汇总后的货物
    public String hwjsSj;
    public String path;//单据类型

    public int hwjs;//货物件数
    public String hwdj;//货物单价
    public String hwbz;
    public String hwid;//货物id
    /**
     * Created eagerly so screens can read their fields without null checks; clones share these
     * instances.
     */
    public ZcdBean jhJzj=new ZcdBean();
    public ZcdBean jzj=new ZcdBean();
    public CarBean cnCar=new CarBean();
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // If super.clone threw, the stack trace would be printed and null returned instead of the
        // exception reaching the caller.
        TransportBean o = null;
        try {
            o = (TransportBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    /**
     * Appends a clone of each bean in cBeans to newCbeans and returns that same list, keeping any
     * entries it already held. For two input beans and an empty target, the result holds two new
     * beans whose zlphs, files, hws, jhJzj, jzj and cnCar are the same objects as in the
     * originals.
     */
    public ArrayList<TransportBean> deep_clone(ArrayList<TransportBean> cBeans, ArrayList<TransportBean> newCbeans){
        // cBeans and newCbeans must be non-null; an empty cBeans returns newCbeans unchanged.
        for (TransportBean bean:cBeans){
            try {
                newCbeans.add((TransportBean) bean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return newCbeans;
    }

    //火运下站 接火运
    public String ecjlSj, gblx, gblxm, hySzh, fhdProvinceName,fhdCityName, fhdCountyName, syCkmcm, shbz, syZcr,syRkr,syShr,syZcdh, syZcsj, syRksj,
    hyCkmcm,hyZcsj,appType,fhdh,isdczc;
    public String syRkrId;

    public String ckmc, ckmcm, djUserid, djfsm, fgtsf, flowName, hwjzKs, kcslHj, lxrdh, pBh;
    public String hyRkr, hyRkrId, hyRksj, hyShr, hyXcddm, hyZcdh, hyZcr, hyZcrId;
    public String isdj, isglht, islspz, isok, qrshrId, qrxh, scckm, shtzdh, sjxm, userName, xydj, ycjlSj;
    public String xcbz, xcck, xcckm, xcrId, xcrLxdh, xcsj;
    public String zcbz, zcck, zcckm, zcddm, zcdh, zcrId, zcrLxdh;
    public String zjdId, zjdZlph, zjs, zlph;
}
