/*
 * Holds no data; only its type distinguishes it from other events.
 */
package com.example.ylInside.event;

public class STabFirstEvent {
    public STabFirstEvent() {
        // Empty constructor
    }
}
