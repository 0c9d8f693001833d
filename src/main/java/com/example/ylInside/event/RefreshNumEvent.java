/*
 * Holds no data; its class alone is the information it carries.
 */
package com.example.ylInside.event;

public class RefreshNumEvent {
    public RefreshNumEvent() {
        // Empty constructor
    }
}
