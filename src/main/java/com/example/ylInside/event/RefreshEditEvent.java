package com.example.ylInside.event;

/**
 * 刷新Edit的事件
 */

public class RefreshEditEvent {
    /**
     * Carries no data; the event type alone is the signal.
     */
    public RefreshEditEvent() {
        // Empty constructor
    }
}
