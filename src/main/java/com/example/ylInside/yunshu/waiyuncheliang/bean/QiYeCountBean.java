/*
 * One company's transport totals, with overall, purchase and sales car counts and weights; its
 * natural order is by total weight zds.
 */
package com.example.ylInside.yunshu.waiyuncheliang.bean;

import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.bean.HttpResult;

public class QiYeCountBean extends HttpResult implements Comparable<QiYeCountBean>{
    public String ysdwName;
    public int zcs;
    public String zds;
    public String cghwjz; //采购货物净重
    public int cgzcs;
    public String xshwjz; //销售货物净重
    public int xszcs;

    @Override
    public int compareTo(QiYeCountBean qiYeCountBean) {
        // The sign of MathUtils.subtract(other.zds, this.zds) decides the result: zero gives 0,
        // positive gives 1 so this sorts after other, and negative gives -1.
        Double sub = Double.valueOf(MathUtils.subtract(qiYeCountBean.zds,this.zds));
        if (sub==0){
            return 0;
        }else if (sub>0){
            return 1;
        }else {
            return -1;
        }
    }
}
