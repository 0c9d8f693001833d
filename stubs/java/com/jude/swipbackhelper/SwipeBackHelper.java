// Stand-in for SwipeBackHelper (com.jude.swipbackhelper), written from its callers: keeps each page's swipe-back settings, no gesture engine.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            pages.put(activity, page);
        }
        return page;
    }
}
