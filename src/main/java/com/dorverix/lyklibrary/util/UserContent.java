package com.dorverix.lyklibrary.util;

import com.dorverix.lyklibrary.bean.TokenBean;
import com.dorverix.lyklibrary.bean.Userbean;

/**
 * The signed-in session, kept in SharedPreferencesUtil: the whole LOGINHOME answer under "menu"
 * (read back by getMenuList and getFastList) and the user's ids under their own keys.
 */
public class UserContent {
    /**
     * The keys clearUserContent empties; a key added to saveUserContent must be added here or it
     * survives logout.
     */
    private static final String[] KEYS = {"menu", "userId", "name", "currDeptId", "positionId", "roleId"};

    public static void saveUserContent(TokenBean bean, String json) {
        // The raw json is stored, not the bean, so getUserInfo parses it again with getDataBean.
        SharedPreferencesUtil.put("menu", json);
        // A missing user stores "" for each id instead of failing.
        Userbean user = bean.user != null ? bean.user : new Userbean();
        SharedPreferencesUtil.put("userId", LTextUtils.getText(user.id));
        SharedPreferencesUtil.put("name", LTextUtils.getText(user.name));
        SharedPreferencesUtil.put("currDeptId", LTextUtils.getText(user.currDeptId));
        SharedPreferencesUtil.put("positionId", LTextUtils.getText(user.positionId));
        SharedPreferencesUtil.put("roleId", LTextUtils.getText(user.roleId));
    }

    /**
     * The user of the saved LOGINHOME answer, or null when none is saved.
     */
    public static Userbean getUserInfo() {
        try {
            // Any exception while reading or parsing, such as an emptied "menu" after logout,
            // gives null.
            return FastJsonUtils.getDataBean(SharedPreferencesUtil.getString("menu"), TokenBean.class).user;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ends the session: token, AES key, menus and user ids are emptied; the remembered account and
     * password stay for the login screen.
     */
    public static void clearUserContent() {
        // Values are overwritten with "" rather than removed, so readers see "" afterwards.
        SharedPreferencesUtil.put("token", "");
        SharedPreferencesUtil.put("aesKey", "");
        for (String key : KEYS) {
            SharedPreferencesUtil.put(key, "");
        }
    }
}
