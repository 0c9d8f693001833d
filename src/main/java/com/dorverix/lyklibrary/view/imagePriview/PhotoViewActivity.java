/*
 * Activity that shows a single image in a zoomable PhotoView, taken from a local file path, a
 * base64 string or a server-relative URL. The static openBy methods put the matching extra into
 * the Intent. initView picks the first non-empty source in the order path, base64, url and hands
 * it to Glide. A shared RequestListener hides the progress wheel when the image is ready and shows
 * a toast on failure.
 */
package com.dorverix.lyklibrary.view.imagePriview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.uk.co.senab.photoview.PhotoView;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoViewActivity extends BaseHttpActivity {

    private PhotoView photoView;
    private ProgressWheel progress_wheel;


    /**
     * 通过图片路径加载图片
     */
    public static void openByUrl(Context context, String url) {
        Intent it = new Intent(context, PhotoViewActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    /**
     * 通过base64加载图片
     */
    public static void openByBase64(Context context, String base64) {
        Intent it = new Intent(context, PhotoViewActivity.class);
        it.putExtra("base64", base64);
        context.startActivity(it);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        setTitleStr("图片查看");
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // Neither openBy method sets "path"; it is present only when a caller builds its own
        // Intent with that key.
        String path = getIntent().getStringExtra("path");
        String base64 = getIntent().getStringExtra("base64");
        String url = getIntent().getStringExtra("url");

        photoView = this.findViewById(R.id.iv_photo);
        progress_wheel = this.findViewById(R.id.progress_wheel);

        // A non-empty path wins even if base64 or url are present too.
        if (StringUtil.isNotEmpty(path)) {  //图片地址
            MyLog.e("path:" + path);
            Glide.with(this).load(new File(path)).listener(listener).into(photoView);
        } else if (StringUtil.isNotEmpty(base64)) {  //base64图片
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // The Bitmap is re-encoded losslessly as PNG, where the quality value 100 has no
            // effect, so that Glide can load it from a byte array.
            Bitmap bitmap = FileUtils.getBitmap(base64);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();

            Glide.with(this).load(bytes).listener(listener).into(photoView);
        } else {  //url图片
            MyLog.e("url:" + url);
            Glide.with(this).load(Const.getImageFontIp()+url).listener(listener).into(photoView);
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requstCode, String json) {

    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when initView uses it. After an exception the wheel stays visible; only a ready resource
     * hides it.
     */
    private RequestListener listener = new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            ToastUtil.s(context, "加载失败，请返回重试");
            // Returning false in both callbacks keeps Glide's default handling, so a loaded
            // resource is still set on the PhotoView.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            progress_wheel.setVisibility(View.GONE);
            return false;
        }
    };
}
