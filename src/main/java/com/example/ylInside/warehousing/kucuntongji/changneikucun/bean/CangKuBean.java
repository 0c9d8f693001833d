package com.example.ylInside.warehousing.kucuntongji.changneikucun.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Response bean for warehouse stock rows; instances nest, so hege, buhege and ggxhs hold child
 * rows of the same type.
 */
public class CangKuBean extends HttpResult implements Comparable<CangKuBean> {

    public String hwmcm;//货物名代码
    public String hwmc;//货物名称
    public String ggxhm;//规格型号代码
    public String ggxh;//规格型号
    public String ckmc;//仓库名称
    public String scckm;//生产厂家
    public String scck;//生产厂家
    public String cpjym;//产品监眼
    public String cpjy;//产品监眼
    public int hwjs;//货物件数
    public int hwjsSj;//货物件数
    public int kcjs;//货物件数
    public int kchwjs;//货物件数
    public int fHwjs;//合格的货物件数
    public BigDecimal fHwds;//合格的货物吨数
    public String kcds;//货物定数
    public String scds;//应出库数量
    public String hwds;//货物吨数
    public String hwlx;
    public String hwjz;//货值
    public String scjs;
    public String kchwds;//可出库数量
    public String tsyqm;//特殊要求

    public ArrayList<CangKuBean> hege = new ArrayList<>();//合格的
    public ArrayList<CangKuBean> buhege = new ArrayList<>();//不合格的

    public ArrayList<CangKuBean> ggxhs = new ArrayList<>();

    /**
     * Orders by ggxhm only; a null ggxhm on either side throws NullPointerException when sorting.
     */
    @Override
    public int compareTo(CangKuBean o) {
        return this.ggxhm.compareTo(o.ggxhm);
    }
}
