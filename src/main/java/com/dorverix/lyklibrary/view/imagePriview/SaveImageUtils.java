/*
 * Downloads an image from a URL on a background thread, writes it as a JPEG into the DCIM/Camera
 * folder of external storage and tells the media scanner about it. donwloadImg stores the context,
 * URL and callback in static fields and starts a thread running saveFileRunnable. That runnable
 * fetches and decodes the stream, calls saveFile and records a result message. The message is
 * shown as a toast through messageHandler, and then the caller's FinishDownLoad is called on the
 * worker thread.
 */
package com.dorverix.lyklibrary.view.imagePriview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorverix.lyklibrary.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class SaveImageUtils {
    /**
     * TAG标签
     */
    private static final String TAG = "PictureActivity";

    /**
     * Holds the last decoded image. With an empty filePath, the runnable saves whatever an earlier
     * call left here, or null.
     */
    private static Bitmap mBitmap;

    private static String mSaveMessage = "图片保存失败!";

    /**
     * Each donwloadImg call overwrites these static fields, and the running thread reads them.
     * saveFile also uses context, so donwloadImg must have run first.
     */
    private static Context context;

    private static String filePath;

    private static FinishDownLoad finish;

    /**
     * 保存文件的线程
     */
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!StringUtil.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                // Any exception from fetching, decoding or saving lands in a catch, so the toast
                // and callback below run after a failure as well.
                saveFile(mBitmap);

                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // messageHandler was created without an explicit Looper, so it posts to the thread
            // that first initialized this class. With PhotoDownloadView as the caller that is the
            // main thread, where the toast can be shown.
            messageHandler.sendMessage(messageHandler.obtainMessage());
            finish.finishDownLoad();
        }
    };

    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    public static void donwloadImg(Context mContext, String mFilePath, FinishDownLoad mFinish) {
        context = mContext;
        filePath = mFilePath;
        finish = mFinish;

        //开启一个线程用于联网
        new Thread(saveFileRunnable).start();
    }

    /**
     * 保存文件
     */
    public static void saveFile(Bitmap bitmap) throws IOException {

        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!file.exists()) {
            file.mkdirs();
        }

        // A random UUID name keeps repeated saves of the same image from overwriting each other.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The image is re-encoded as JPEG at quality 80, whatever format the server sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();

        //通知系统图库刷新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(myCaptureFile));
        // The scan broadcast makes the new file show up in the gallery.
        context.sendBroadcast(intent);

    }

}
