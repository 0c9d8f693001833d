// Stand-in for SwipeBackPage (com.jude.swipbackhelper), written from its callers: holds the page's swipe-back settings.
package com.jude.swipbackhelper;

/**
 * Only stores settings; the library's page applies them to its swipe layout.
 */
public class SwipeBackPage {
    boolean swipeBackEnable = true;
    float swipeSensitivity;
    boolean swipeRelateEnable;
    int swipeRelateOffset;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        swipeSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        swipeRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        swipeRelateOffset = offset;
        return this;
    }
}
