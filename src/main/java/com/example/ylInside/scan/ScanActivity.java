/*
 * Shows a camera scanning screen set up by a ScanBean from the launching intent, with a RemoteView
 * placed inside the rim layout. Both the live camera callback and a photo picked from the gallery
 * pass their first decoded HmsScan to toScanRes. toScanRes beeps, puts the original text under
 * SCAN_RESULT and finishes with ScanUtils.scanResultCode rather than RESULT_OK. Each activity
 * lifecycle callback is forwarded to the RemoteView after it has been created in onCreate. A
 * looping translate animation moves the scan line up and down until the activity is destroyed.
 */
package com.example.ylInside.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.dorverix.lyklibrary.scan.Beep;

import java.io.IOException;

/**
 * 图像识别页面
 */

public class ScanActivity extends AppCompatActivity {
    private static final String TAG = "DefinedActivity";

    private RemoteView remoteView;
    public static final String SCAN_RESULT = "scanResult";
    /**
     * Request code for the gallery pick; onActivityResult ignores any other code.
     */
    public static final int REQUEST_CODE_PHOTO = 0X1113;
    private FrameLayout frameLayout;
    private TranslateAnimation animation;
    private ImageView flushBtn;
    private ImageView imgBtn;
    private ImageView backBtn;
    /**
     * Index 0 is shown after the light has been switched on, and index 1 after it has been
     * switched off.
     */
    private int img[] = new int[]{
            R.drawable.sdt_on,
            R.drawable.sdt_off,
    };
    int mScreenHeight;
    int mScreenWidth;

    /**
     * Read from the "bean" extra in onCreate before setPictureScanOperation runs, because that
     * method reads needImag.
     */
    private ScanBean scanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scan);
        // The cast and the title lookup need the "bean" extra that ScanUtils.doScan puts in the
        // intent.
        scanBean=(ScanBean) getIntent().getSerializableExtra("bean");
        ((TextView)findViewById(R.id.scan_title)).setText(scanBean.title);
        frameLayout = findViewById(R.id.rim);

        //获取屏幕比
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Set the size of the viewfinder. 设置取景框的大小
        Rect rect = new Rect();

        //此处可为rect进行特殊赋值，自定义扫描框大小
        rect.left = mScreenWidth / 5;
        // For a 1080x1920 screen the box is left 216, right 864, top 240 and bottom 1200.
        rect.right = mScreenWidth * 4 / 5;
        rect.top = mScreenHeight / 8;
        rect.bottom = mScreenHeight * 5 / 8;
        //绑定数据
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        flushBtn = findViewById(R.id.flush_btn);
        // The callback only ever shows the flash button; a false value leaves it as it is.
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    flushBtn.setVisibility(View.VISIBLE);
                }

            }
        });


        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //判断扫描结果是否为空
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    toScanRes(result[0]);

                }
            }
        });
        // 将自定义view加入到Activity页面
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is added only after remoteView.onCreate, and the later lifecycle calls act on
        // this same instance.
        frameLayout.addView(remoteView, params);
        setBackOperation();
        setPictureScanOperation();
        // This uses flushBtn, which was looked up before the light callback was registered.
        setFlashOperation();
        //添加扫描线上下滑动动画
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.28f,
                Animation.RELATIVE_TO_PARENT, 0.72f);
        // The line moves from 28% to 72% of its parent's height in 3600 ms, then reverses, with no
        // end.
        animation.setDuration(3600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        View line = findViewById(R.id.scan_line);
        line.startAnimation(animation);

    }

    /**
     * 相册操作
     */
    private void setPictureScanOperation() {
        imgBtn = findViewById(R.id.img_btn);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开相册
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
            }
        });
        // needImag is true unless the three-argument ScanBean constructor sets it false, so the
        // gallery button shows by default.
        if (scanBean.needImag) {
            imgBtn.setVisibility(View.VISIBLE);
        } else {
            imgBtn.setVisibility(View.GONE);
        }
    }

    private void setFlashOperation() {
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The light is toggled in both branches, and the icon is set to match the new
                // state.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[1]);
                } else {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[0]);
                }
            }
        });
    }

    private void setBackOperation() {
        backBtn = findViewById(R.id.back_img);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Manage remoteView lifecycle
     */
    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
        // The scan line animation repeats forever, so it is cancelled here.
        if (animation != null) {
            animation.cancel();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or an unrelated request code returns with nothing decoded.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_PHOTO) {
            return;
        }
        try {
            // If the bitmap cannot be loaded, the IOException is printed and the screen stays open
            // for another try.
            Bitmap picBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            //获取原图条码的Bitmap
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                    .setPhotoMode(true).create();
            HmsScan[] obj = ScanUtil.decodeWithBitmap(this, picBitmap, options);
            if (obj != null && obj.length > 0 && obj[0] != null && !TextUtils.isEmpty(obj[0].getOriginalValue())) {
                toScanRes(obj[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void toScanRes(HmsScan hmsScan) {
        // Beeps and vibrates before the result is handed back.
        new Beep(ScanActivity.this).playAndVibrate();
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, hmsScan.getOriginalValue());
        // The caller gets result code 5858 with the text in the SCAN_RESULT extra.
        setResult(ScanUtils.scanResultCode, intent);
        finish();
    }

}
