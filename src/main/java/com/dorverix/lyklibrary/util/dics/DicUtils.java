package com.dorverix.lyklibrary.util.dics;

/**
 * 字典工具
 */
public class DicUtils {
    /**
     * Whether the picked entry differs from the current one, compared by code.
     */
    public static boolean checkChange(DictionaryBean current, DictionaryBean picked) {
        // A null current, or one without code, counts as changed only when the pick has a code; a
        // null pick after a set code counts as changed.
        if (current == null || current.code == null) {
            return picked != null && picked.code != null;
        }
        return picked == null || !current.code.equals(picked.code);
    }
}
