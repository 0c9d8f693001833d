/*
 * Serializable launch settings for ScanActivity: the title, type used as the request code, and
 * whether the gallery button appears.
 */
package com.example.ylInside.scan;

import java.io.Serializable;

public class ScanBean implements Serializable {
    public String title;
    public int type;
    public boolean needImag = true;

    public ScanBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public ScanBean(String title, int type, boolean needImag) {
        this.title = title;
        this.type = type;
        this.needImag = needImag;
    }
}
