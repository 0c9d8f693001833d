/*
 * Decimal helpers for amount strings: arithmetic, truncation, thousands-separated formatting,
 * comparison and Chinese uppercase money text. Most methods turn text that StringUtil treats as
 * empty into "0", work in BigDecimal and round toward zero (ROUND_DOWN) instead of half-up. They
 * share no state and can be called in any order.
 */
package com.example.ylInside.utils.mathUtil;

import com.dorverix.lyklibrary.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MathUtils {

    public static String PRICE_TYPE = "###,##0.00";

    /** Whether the text reads as a number; a lone decimal point does not. */
    public static boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Empty text becomes zero; otherwise the text must parse as a BigDecimal, and its scale is
     * kept, so "12.50" stays 12.50.
     */
    public static BigDecimal getHwds(String text) {
        if (!StringUtil.isNotEmpty(text)) {
            text = "0";
        }
        return new BigDecimal(text);
    }

    public static String divideBig(String text) {
        if (StringUtil.isEmpty(text)) {
            text = "0";
        }
        BigDecimal a = new BigDecimal(text);
        BigDecimal b = new BigDecimal(10000);
        // 保留两位小数，多余位数直接舍去
        BigDecimal Count = a.divide(b, 2, BigDecimal.ROUND_DOWN);
        return String.valueOf(Count);
    }

    /**
     * Empty operands count as zero, so add("1.5", "") returns "1.5"; the result takes the larger
     * scale, as in "1.5" + "2.25" = "3.75".
     */
    public static String add(String HwdsOne, String hwdsTwo) {
        if (!StringUtil.isNotEmpty(HwdsOne)) {
            HwdsOne = "0";
        }
        if (!StringUtil.isNotEmpty(hwdsTwo)) {
            hwdsTwo = "0";
        }
        BigDecimal Hwds = new BigDecimal(HwdsOne);
        BigDecimal Hwds2 = new BigDecimal(hwdsTwo);
        BigDecimal Count = Hwds.add(Hwds2);
        return String.valueOf(Count);
    }

    public static String subtract(String HwdsOne, String hwdsTwo) {
        if (!StringUtil.isNotEmpty(HwdsOne)) {
            HwdsOne = "0";
        }
        if (!StringUtil.isNotEmpty(hwdsTwo)) {
            hwdsTwo = "0";
        }
        BigDecimal Hwds = new BigDecimal(HwdsOne);
        BigDecimal Hwds2 = new BigDecimal(hwdsTwo);
        BigDecimal Count = Hwds.subtract(Hwds2);
        return String.valueOf(Count);
    }

    /**
     * Only the dividend falls back to zero; an empty divisor fails in the BigDecimal constructor
     * and a zero divisor throws ArithmeticException. x is the number of decimals kept, cut toward
     * zero: divide("10", "3", 2) = "3.33".
     */
    public static String divide(String HwdsOne, String hwdsTwo, int x) {
        if (StringUtil.isEmpty(HwdsOne)) {
            HwdsOne = "0";
        }
        BigDecimal Hwds = new BigDecimal(HwdsOne);
        BigDecimal Hwds2 = new BigDecimal(hwdsTwo);
        BigDecimal Count = Hwds.divide(Hwds2, x, BigDecimal.ROUND_DOWN);
        return String.valueOf(Count);
    }

    /**
     * Truncates or pads to x decimals: ("2.789", 1) gives "2.7", ("-2.789", 1) gives "-2.7", ("5",
     * 2) gives "5.00".
     */
    public static String setNumScale(String one, int x) {
        if (StringUtil.isEmpty(one)) {
            one = "0";
        }
        BigDecimal Hwds = new BigDecimal(one);
        BigDecimal Count = Hwds.setScale(x, BigDecimal.ROUND_DOWN);
        return String.valueOf(Count);
    }


    /**
     * Converts to double before formatting, then cuts extra digits toward zero: 1234567.899
     * becomes "1,234,567.89".
     */
    public static String getQfwNum(Object num) {
        String text = String.valueOf(num);
        if (StringUtil.isEmpty(text)) {
            text = "0";
        }
        DecimalFormat df = new DecimalFormat("###,##0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(Double.parseDouble(text));
    }

    public static String getQfwNum(Object num, String pattern) {
        String text = String.valueOf(num);
        if (StringUtil.isEmpty(text)) {
            text = "0";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(Double.parseDouble(text));
    }

    /**
     * True only when oldNum is strictly greater than newNum; compareTo ignores scale, so "2.0"
     * against "2" is false.
     */
    public static boolean compareNum(Object oldNum, Object newNum) {
        String oldText = String.valueOf(oldNum);
        String newText = String.valueOf(newNum);
        if (StringUtil.isEmpty(oldText)) {
            oldText = "0";
        }
        if (StringUtil.isEmpty(newText)) {
            newText = "0";
        }
        BigDecimal old = new BigDecimal(oldText);
        BigDecimal news = new BigDecimal(newText);
        return old.compareTo(news) == 1;
    }

    /**
     * @param money 传入需要转换金额(可以是int float String类型，可以带小数)
     * @return 返回金额为大写的金额
     */
    public static String digitUppercase(Object money) {
        // Zero returns 零圆整 at once; a negative amount is worked on its absolute value and 负 is
        // added in front at the end, so -5 gives 负伍圆整.
        String moneyStr = String.valueOf(money);
        if (StringUtil.isEmpty(moneyStr) || moneyStr.length() == 0) {
            return "";
        }
        if (Double.parseDouble(moneyStr) == 0) {
            return "零圆整";
        } else if (Double.parseDouble(moneyStr) < 0) {
            moneyStr = BigDecimal.valueOf(Math.abs(Double.parseDouble(moneyStr))).toPlainString();
        }

        String fraction[] = {"角", "分"};
        String digit[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String unit[][] = {{"圆", "万", "亿"}, {"", "拾", "佰", "仟"}};

        String s = "";
        String decimal = "";

        /*从小数点处分离出整数部分和小数部分*/
        String tempNum[] = moneyStr.split("\\.");

        /*处理整数部分*/
        int intPart = (int) Math.floor(Double.parseDouble(moneyStr));
        // Reads the integer in four-digit groups from low to high with group units 圆, 万, 亿, so at
        // most three groups are read. Example 1234: digits 4, 3, 2, 1 take units "", 拾, 佰, 仟,
        // giving 壹仟贰佰叁拾肆圆.
        for (int i = 0; i < unit[0].length && intPart > 0; i++) {
            String p = "";
            /*如果金额是 140000元的情况下*/
            if (intPart % 10000 == 0 && i != 0) {
                intPart = intPart / 10000;
                p = "零" + s;
            } else {
                /*除以10取余数算出整数的个位，本质就是取出 每一位的数字*/
                for (int j = 0; j < unit[1].length && intPart > 0; j++) {
                    p = digit[intPart % 10] + unit[1][j] + p;
                    intPart = intPart / 10;
                }
                /*把连续的0都删掉*/
                p = p.replaceAll("(零.)+", "零");
                p = p.replaceAll("^$", "零");
                p = p.replaceAll("(零零)+", "零");
                p = p + unit[0][i] + s;
            }
            // Moves a 零 that lands before a group unit to after it, so 140000 reads 壹拾肆万圆整 once
            // the trailing 零 is dropped at the end.
            s = p.replace("零" + unit[0][i], unit[0][i] + "零");
            if (i > 0) {
                s = s.replace("零" + unit[0][i - 1], unit[0][i - 1] + "零");
            }

        }
        if (tempNum.length > 1) {
            /*处理小数部分*/
            String DecParts = tempNum[1];
            // Only the first two decimals are read, as 角 and 分, and later digits are dropped. A
            // zero 角 before a nonzero 分 inserts 零 when there is an integer part: 12.05 gives
            // 壹拾贰圆零伍分.
            int z = fraction.length < DecParts.length() ? fraction.length : DecParts.length();
            for (int i = 0; i < z; i++) {
                int a = Integer.parseInt(DecParts.substring(i, i + 1));
                if (a != 0) {
                    if (s.length() > 0 && decimal.length() == 0 && i > 0) {
                        decimal = "零";
                    }
                    decimal += digit[a] + fraction[i];
                }
            }
        }

        /*没有角分时以整结尾*/
        s = (s + (decimal.length() == 0 ? "整" : decimal)).replaceAll("(零零)+", "零");
        // Removes a 零 left just before the 整 ending, so 壹亿圆零整 becomes 壹亿圆整.
        s = s.replace("零整", "整");
        if (Double.valueOf(String.valueOf(money)) < 0) {
            s = "负" + s;
        }
        return s;
    }

}
