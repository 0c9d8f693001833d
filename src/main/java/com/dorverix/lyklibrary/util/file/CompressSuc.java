/*
 * Callback that FileUtils.startCompression calls once for each image it compresses successfully.
 */
package com.dorverix.lyklibrary.util.file;

import android.graphics.Bitmap;

/**
 * 图片压缩完成：压缩后的文件路径和图片
 */
public interface CompressSuc {
    void compressSuc(String path, Bitmap bitmap);
}
