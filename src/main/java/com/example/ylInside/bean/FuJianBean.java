/*
 * Attachment entry with a type, an optional path and an optional Bitmap. The constructors set type
 * alone, type and path, or nothing.
 */
package com.example.ylInside.bean;

import android.graphics.Bitmap;

public class FuJianBean {
    public String type;
    public String path;
    public Bitmap bitmap;

    public FuJianBean(String type) {
        this.type=type;
    }

    public FuJianBean(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public FuJianBean() {
    }
}
