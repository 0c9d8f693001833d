/*
 * Builds totals and query maps for the stock screens. Two methods sum piece counts and tonnage
 * over a bean list into a map whose "zjs" key holds an int and whose "zds" key holds a decimal
 * string. Two methods turn a hwlx selector into request parameters. Two methods return fixed
 * option lists of inspection results. Every method is static and keeps no state, so calls need no
 * particular order.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KuCunUtils {

    /**
     * 计算合计总件数和吨数
     */
    public static Map<String, Object> getCountNum(ArrayList<CangKuBean> dataList) {
        // Sums fHwjs into zjs and fHwds into zds over every bean. dataList must be non-null, and
        // each fHwds must be non-null because BigDecimal.add throws on null. An empty list gives
        // zjs 0 and zds "0". Example: beans (3, 1.5) and (2, 2.25) give zjs 5 and zds "3.75".
        HashMap<String, Object> map = new HashMap<>();
        int zjs = 0;
        // BigDecimal keeps the tonnage sum exact, so decimal tonnages do not pick up binary
        // floating error.
        BigDecimal zds = new BigDecimal("0");
        for (CangKuBean cangKuBean : dataList) {
            zjs = zjs + cangKuBean.fHwjs;
            zds = zds.add(cangKuBean.fHwds);
        }
        map.put("zjs", zjs);
        // The sum is stored as a string and keeps the largest scale of its inputs, so 1.50 + 2
        // gives "3.50".
        map.put("zds", zds + "");
        return map;
    }

    /**
     * 计算厂外库存合计总件数和吨数（入库减出库）
     */
    public static Map<String, Object> getCwCountNum(ArrayList<ChangWaiContentBean> dataList) {
        // Each row adds its inbound minus its outbound to the net totals, for both pieces and
        // tonnage. A row with more outbound than inbound lowers the total, and the result can be
        // negative. Example: rkhwjs 10 and ckhwjs 4 add 6 to zjs. Both tonnage values pass through
        // MathUtils.getHwds before the subtraction.
        HashMap<String, Object> map = new HashMap<>();
        int zjs = 0;
        BigDecimal zds = new BigDecimal("0");
        for (ChangWaiContentBean cangKuBean : dataList) {
            zjs = zjs + (cangKuBean.rkhwjs - cangKuBean.ckhwjs);
            zds = zds.add(MathUtils.getHwds(cangKuBean.rkhwds).subtract(MathUtils.getHwds(cangKuBean.ckhwds)));
        }
        map.put("zjs", zjs);
        map.put("zds", zds + "");
        return map;
    }

    /**
     * 原料仓库请求参数
     */
    public static HashMap<String, Object> getYuanLiaoRequestMap(String hwlx) {
        // hwlx must be non-null because equals is called on it. The first two matches set hwlx and
        // hwmc. The other four set hwlx, status "10" and schwlx. A value that matches no branch
        // yields a map holding only scFlag.
        HashMap<String, Object> requestMap = new HashMap<>();
        if (hwlx.equals(CyhwUtils.ZHAYI)) {
            requestMap.put("hwlx", CyhwUtils.XS_GP);
            requestMap.put("hwmc", CyhwUtils.BANPI);
        } else if (hwlx.equals(CyhwUtils.ZHAER)) {
            requestMap.put("hwlx", CyhwUtils.XS_GP);
            requestMap.put("hwmc", CyhwUtils.JUXINGPI);
        } else if (hwlx.equals(CyhwUtils.YILENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_DX);
        } else if (hwlx.equals(CyhwUtils.ERLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_ZD);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_ZDDX);
        } else if (hwlx.equals(CyhwUtils.SANLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_LZ);
        } else if (hwlx.equals(CyhwUtils.XINSANLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_KDLZ);
        }
        // scFlag is added on every path, including the unmatched one. That is the only difference
        // from getXiaoHaoRequestMap, so keep the branch tables of the two methods in step when
        // editing either one.
        requestMap.put("scFlag", "0");
        return requestMap;
    }

    /**
     * 消耗请求参数
     */
    public static HashMap<String, Object> getXiaoHaoRequestMap(String hwlx) {
        // Maps hwlx exactly as getYuanLiaoRequestMap does, but without scFlag. An unmatched or
        // unlisted hwlx therefore returns an empty map.
        HashMap<String, Object> requestMap = new HashMap<>();
        if (hwlx.equals(CyhwUtils.ZHAYI)) {
            requestMap.put("hwlx", CyhwUtils.XS_GP);
            requestMap.put("hwmc", CyhwUtils.BANPI);
        } else if (hwlx.equals(CyhwUtils.ZHAER)) {
            requestMap.put("hwlx", CyhwUtils.XS_GP);
            requestMap.put("hwmc", CyhwUtils.JUXINGPI);
        } else if (hwlx.equals(CyhwUtils.YILENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_DX);
        } else if (hwlx.equals(CyhwUtils.ERLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_ZD);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_ZDDX);
        } else if (hwlx.equals(CyhwUtils.SANLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_LZ);
        } else if (hwlx.equals(CyhwUtils.XINSANLENG)) {
            requestMap.put("hwlx", CyhwUtils.XS_1580);
            requestMap.put("status", "10");
            requestMap.put("schwlx", CyhwUtils.XS_KDLZ);
        }
        return requestMap;
    }


    /**
     * 成品检验结果
     */

    public static ArrayList<String> getCpjym() {
        // Builds a new list on each call, so a caller may add or remove items without affecting
        // other callers. The "全部" entry is at index 0.
        ArrayList<String>  cpjyList=new ArrayList<>();
        cpjyList.add("全部");
        cpjyList.add("合格");
        cpjyList.add("不合格");
        return cpjyList;
    }

    /**
     * 成品检验结果（含品级分类）
     */
    public static ArrayList<String> getCjCpjym(){
        // Nine options, again with "全部" at index 0. Callers that pick by position depend on this
        // order.
        ArrayList<String>  cpjyList=new ArrayList<>();
        cpjyList.add("全部");
        cpjyList.add("合格");
        cpjyList.add("非正品");
        cpjyList.add("二级品");
        cpjyList.add("轧废");
        cpjyList.add("精废");
        cpjyList.add("不合格");
        cpjyList.add("协议品");
        cpjyList.add("合格品1");
        return cpjyList;
    }
}
