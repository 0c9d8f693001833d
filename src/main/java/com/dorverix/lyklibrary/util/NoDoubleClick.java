package com.dorverix.lyklibrary.util;

/**
 * One time shared by all callers: isNoFast is true when at least MIN_CLICK_DELAY_TIME has gone by
 * since the last call that returned true.
 */
public class NoDoubleClick {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so a click on one button also blocks a click on any other within 1000 ms; it starts
     * at 0, so the first call passes.
     */
    private static long lastClickTime;

    public static boolean isNoFast() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
