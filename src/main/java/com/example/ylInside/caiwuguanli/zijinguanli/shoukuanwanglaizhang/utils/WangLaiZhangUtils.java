/*
 * Turns numeric strings into display strings with BigDecimal. Each method swaps in "0" for input
 * that StringUtil.isEmpty flags and truncates toward zero with ROUND_DOWN instead of rounding. A
 * string BigDecimal cannot parse throws NumberFormatException.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils;

import com.dorverix.lyklibrary.util.StringUtil;

import java.math.BigDecimal;

public class WangLaiZhangUtils {
    /**
     * Divides by 10000 and keeps more decimals for smaller values: 56789 gives 5.6789, 1234567
     * gives 123.45 and 123456789 gives 12345. Every negative value falls in the first branch, so
     * -2000000 gives -200.0000.
     */
    public static String getZiJinNum(String num) {
        if (StringUtil.isEmpty(num))
            num = "0";

        BigDecimal bigDecimal = new BigDecimal(num);
        String number = "";

        if (bigDecimal.compareTo(new BigDecimal(100000)) == -1) {// 小于10万
            number = String.valueOf(bigDecimal.divide(new BigDecimal(10000), 4, BigDecimal.ROUND_DOWN));
        } else if (bigDecimal.compareTo(new BigDecimal(100000)) > -1 && bigDecimal.compareTo(new BigDecimal(10000000)) == -1) {// 大于10万小于1千万
            number = String.valueOf(bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN));
        } else {// 大于1千万
            number = String.valueOf(bigDecimal.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_DOWN));
        }

        return number;
    }

    /**
     * Sums before formatting, so the total picks the branch: 60000 and 50000 give 110000, hence
     * 11.00.
     */
    public static String getZiJinNum(String num1, String num2) {
        if (StringUtil.isEmpty(num1))
            num1 = "0";
        if (StringUtil.isEmpty(num2))
            num2 = "0";

        BigDecimal bigDecimal = new BigDecimal(num1).add(new BigDecimal(num2));

        return getZiJinNum(String.valueOf(bigDecimal));
    }

    /**
     * Unlike getZiJinNum this does not divide: 1.239 plus 1 gives 2.23.
     */
    public static String addZiJinNum(String num1, String num2) {
        if (StringUtil.isEmpty(num1))
            num1 = "0";
        if (StringUtil.isEmpty(num2))
            num2 = "0";

        BigDecimal bigDecimal = new BigDecimal(num1).add(new BigDecimal(num2));

        return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
    }

    public static String limtNum(String num) {
        if (StringUtil.isEmpty(num))
            num = "0";

        // 1.239 becomes 1.23 and -1.239 becomes -1.23, since ROUND_DOWN cuts toward zero.
        BigDecimal bigDecimal = new BigDecimal(num).setScale(2, BigDecimal.ROUND_DOWN);
        return String.valueOf(bigDecimal);
    }

    public static String limtNum(String num, int size) {
        if (StringUtil.isEmpty(num))
            num = "0";

        // Same truncation with a chosen scale: size 4 turns 1.23456 into 1.2345.
        BigDecimal bigDecimal = new BigDecimal(num).setScale(size, BigDecimal.ROUND_DOWN);
        return String.valueOf(bigDecimal);
    }

    public static String absNum(String num) {
        if (StringUtil.isEmpty(num))
            num = "0";

        // Truncates before taking the absolute value: -3.456 gives 3.45.
        BigDecimal bigDecimal = new BigDecimal(num).setScale(2, BigDecimal.ROUND_DOWN);
        return String.valueOf(bigDecimal.abs());
    }

    public static String countYue(String cq, String add, String jian) {
        if (StringUtil.isEmpty(cq))
            cq = "0";
        if (StringUtil.isEmpty(add))
            add = "0";
        if (StringUtil.isEmpty(jian))
            jian = "0";

        BigDecimal cqNum = new BigDecimal(cq);
        BigDecimal addNum = new BigDecimal(add);
        BigDecimal jianNum = new BigDecimal(jian);

        // Truncates only once, after the whole sum: 100 + 0.555 - 0.001 is 100.554, shown as
        // 100.55.
        cqNum = cqNum.add(addNum).subtract(jianNum).setScale(2, BigDecimal.ROUND_DOWN);

        return String.valueOf(cqNum);
    }
}
