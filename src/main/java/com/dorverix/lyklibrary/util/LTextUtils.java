package com.dorverix.lyklibrary.util;

public class LTextUtils {
    /**
     * Display text of any value: null gives "", a TextView (an EditText) its trimmed text, anything
     * else String.valueOf.
     */
    public static String getText(Object o) {
        if (o instanceof android.widget.TextView) {
            // A null o fails instanceof and falls through to the null check below.
            return ((android.widget.TextView) o).getText().toString().trim();
        }
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * Weighbridge display text: its lines joined with the given separator, empty lines left out.
     */
    public static String gbText(String content, String separator) {
        if (StringUtil.isEmpty(content)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Splits on LF or CRLF; example: " A \r\n\r\nB" with ", " gives "A, B".
        for (String line : content.split("\r?\n")) {
            // isEmpty also drops a line that reads exactly "null".
            if (StringUtil.isEmpty(line.trim())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(line.trim());
        }
        return sb.toString();
    }
}
