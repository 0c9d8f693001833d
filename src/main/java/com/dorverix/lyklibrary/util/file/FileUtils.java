/*
 * Picks images through MultiImageSelectorActivity, shrinks them into JPEG files in the app cache,
 * saves bitmaps to the camera folder, turns base64 text into bitmaps, shows images with Glide and
 * maps uris to file paths. Compression and saving both end in the private writeJpeg. Both base64
 * readers go through decode, which strips any data-uri head. Every method is static and no state
 * is kept between calls. Picking is asynchronous: the chosen paths arrive in the calling
 * activity's onActivityResult, ready to be passed to startCompression.
 */
package com.dorverix.lyklibrary.util.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class FileUtils {
    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    /**
     * 选择一张图片，结果在 onActivityResult 的 "select_result" 里
     */
    public static void chooseFile(Context context, int requestCode) {
        chooseFiles(context, requestCode, 1);
    }

    /**
     * 选择至多 count 张图片，结果在 onActivityResult 的 "select_result" 里
     */
    public static void chooseFiles(Context context, int requestCode, int count) {
        // The context must be an Activity, since it is cast to start the picker for a result under
        // requestCode.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Scales the image down to at most MAX_SIDE on its longer side and writes it as JPEG (quality
     * 80) into the cache folder "compress" under the source's file name, then hands path and
     * bitmap to suc on the calling thread. An unreadable image only shows a toast.
     */
    public static void startCompression(Context context, String path, CompressSuc suc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the bounds, and sample doubles until the long side fits. For
        // example, 4000x3000 gives 4000/2=2000, still too big, then 4000/4=1000, so sample is 4.
        // For an unreadable file the second decode yields null and the toast branch is taken.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dir = new File(context.getCacheDir(), "compress");
        // The output keeps the source file name, so two sources with the same name write to the
        // same cache file and the later one replaces the earlier.
        File out = new File(dir, new File(path).getName());
        // Short-circuit order matters here: the folder is created only after a successful decode,
        // and the file is written only once the folder exists.
        if (bitmap == null || !(dir.isDirectory() || dir.mkdirs()) || !writeJpeg(bitmap, out, 80)) {
            ToastUtil.s(context, "图片压缩失败！");
            return;
        }
        suc.compressSuc(out.getAbsolutePath(), bitmap);
    }

    /**
     * 逐张压缩，每张压缩好回调一次
     */
    public static void startCompression(Context context, List<String> paths, CompressSuc suc) {
        // Runs synchronously in list order, so suc is called once per image that compresses and
        // not at all for one that fails.
        for (String path : paths) {
            startCompression(context, path, suc);
        }
    }

    /**
     * 显示 base64 图片，listener 可为 null
     */
    public static void showBase64(Context context, ImageView imageView, String base64, RequestListener listener) {
        Glide.with(context).load(decode(base64)).listener(listener).into(imageView);
    }

    /**
     * url 是本地文件时显示文件，否则是服务器上的图片路径
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // String.valueOf keeps a null url from reaching the File constructor. A url naming an
        // existing local file wins over the server prefix.
        File file = new File(String.valueOf(url));
        if (file.isFile()) {
            Glide.with(context).load(file).into(imageView);
        } else {
            Glide.with(context).load(Const.getImageFontIp() + url).into(imageView);
        }
    }

    public static Bitmap getBitmap(String base64) {
        byte[] bytes = decode(base64);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The context is not used; this only delegates to getBitmap.
     */
    public static Bitmap base64ToBitmap(Context context, String base64) {
        return getBitmap(base64);
    }

    /**
     * Saves the bitmap as JPEG into DCIM/Camera, tells the gallery, and toasts the outcome on the
     * main thread (it may be called from a JavaScript bridge thread).
     */
    public static void saveFile(final Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        final boolean ok = bitmap != null && (dir.isDirectory() || dir.mkdirs()) && writeJpeg(bitmap, file, 100);
        if (ok) {
            // The media scan is requested only after a successful write, so the gallery is pointed
            // only at a file that exists.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        // Toasts must be shown from the main looper, hence the post instead of a direct call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.s(context, ok ? "图片保存成功！" : "图片保存失败！");
            }
        });
    }

    /**
     * The file path behind a file or content uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        // For media-provider document uris, the document id is a kind and a number joined by ':'.
        // The last part becomes the _id looked up in the external images table, so "image:42"
        // queries _id=42.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = "_id=?";
            args = new String[]{split[split.length - 1]};
        }
        Cursor cursor = null;
        try {
            // Any query failure is printed and falls through to null. The cursor is closed in
            // finally on every path, including the early return.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Base64 text, with or without a "data:image/...;base64," head, as bytes.
     */
    private static byte[] decode(String base64) {
        String s = String.valueOf(base64);
        // Everything up to the first comma is dropped, so "data:image/png;base64,AAAA" decodes
        // "AAAA". Without a comma, indexOf gives -1 and the whole string is decoded.
        return Base64.decode(s.substring(s.indexOf(',') + 1), Base64.DEFAULT);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        // Try-with-resources closes the stream. False means either that compress refused or that
        // the file could not be opened or written.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
