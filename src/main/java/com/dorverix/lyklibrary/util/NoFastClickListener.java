package com.dorverix.lyklibrary.util;

import android.view.View;

/**
 * Click listener that passes a click on to onNoFastClick only when at least MIN_CLICK_DELAY_TIME
 * has gone by since the last click it passed; each listener keeps its own time.
 */
public abstract class NoFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * One time per listener, so buttons with separate listeners do not block each other.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // A dropped click leaves the time unchanged: clicks 600 ms and 1000 ms after a passed one
        // are dropped and passed.
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            onNoFastClick(v);
        }
    }

    protected abstract void onNoFastClick(View v);
}
