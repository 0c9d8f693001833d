/*
 * Wraps a scan result string in an object.
 */
package com.example.ylInside.scan;

public class ScanEvent {
    public String scanResult = "";

    public ScanEvent(String scanResult) {
        this.scanResult = scanResult;
    }
}
