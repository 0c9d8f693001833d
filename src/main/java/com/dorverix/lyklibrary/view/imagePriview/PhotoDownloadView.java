/*
 * Activity that shows one image, given as a path appended to Const.getImageFontIp(), in a zoomable
 * PhotoView and lets the user save it to the device. Picasso loads the picture and hides the
 * progress wheel on success. The download button asks for storage permissions under request code
 * 100, and PermissionGen routes the answer to doSomething or doFailSomething. On a grant, the same
 * full URL is fetched again and saved by SaveImageUtils while the base class's loading view is
 * shown.
 */
package com.dorverix.lyklibrary.view.imagePriview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.uk.co.senab.photoview.PhotoView;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PhotoDownloadView extends BaseHttpActivity {

    private PhotoView photoView;
    private ProgressWheel progress_wheel;
    private String url;
    private boolean permissionRetried = false;


    /**
     * 通过图片路径加载图片
     */
    public static void openByUrl(Context context, String url) {
        Log.e("tag", "openByUrl: " + url);
        Intent it = new Intent(context, PhotoDownloadView.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_download_view;
    }

    @Override
    protected void initView() {
        setTitleStr("图片查看");
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // The extra holds only the part after the server prefix, and the same prefixed string is
        // used both for display and for the later download.
        url = getIntent().getStringExtra("url");
        photoView = this.findViewById(R.id.iv_photo);
        progress_wheel = this.findViewById(R.id.progress_wheel);

        if (StringUtil.isNotEmpty(url)) {
            // The wheel is hidden only in onSuccess; on error, just a toast appears.
            Picasso.with(this).load(Const.getImageFontIp() + url).into(photoView, new Callback() {
                @Override
                public void onSuccess() {
                    progress_wheel.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    ToastUtil.s(context, "下载失败，请返回在进入");
                }
            });
        } else {
            ToastUtil.s(context,"下载失败，请返回重试！");
        }


        // Saving does not start from this tap; it starts only after a permission grant reaches
        // doSomething.
        findViewById(R.id.downLoad).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                quanxian();
            }
        });


    }

    private void quanxian() {
        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below, and both storage permissions are asked for together.
        PermissionGen.needPermission(this, 100,
                new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
        );
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requstCode, String json) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the system result on lets PermissionGen call the annotated methods; nothing else
        // here calls doSomething or doFailSomething.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // The loading view shown here is hidden in the callback below, which SaveImageUtils calls
        // after both a successful save and a caught failure.
        showLoadView();
        SaveImageUtils.donwloadImg(context, Const.getImageFontIp() + url, new FinishDownLoad() {
            @Override
            public void finishDownLoad() {
                // finishDownLoad arrives on SaveImageUtils' worker thread, so hiding the loader is
                // posted to the UI thread.
                PhotoDownloadView.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadView();
                    }
                });
            }
        });

    }

    /**
     * Denial shows a toast and asks once more after the first refusal; after that only another
     * tap on download asks again.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        ToastUtil.s(this, "请您获取权限！");
        if (!permissionRetried) {
            permissionRetried = true;
            quanxian();
        }
    }

}
