/*
 * Full-screen landscape signature pad. The user draws on a SignatureView, clears it with reset,
 * stores it with save and closes with finish. onCreate asks for landscape and sets full-screen and
 * cutout window flags, but it never sets a layout itself. The layout and button wiring happen only
 * in onConfigurationChanged, and only when the current orientation is landscape. So a window that
 * stays in portrait shows no content.
 */
package com.example.ylInside.main.mine.gerenqianzhang;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.SignatureView;

public class GeRenQianZhang extends AppCompatActivity{

    private SignatureView signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and 27 the orientation is not fixed, so there the layout appears only once the
        // device itself is in landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Window window = this.getWindow();
        //布局延伸到状态栏下方
        View decorView = window.getDecorView();
        // LAYOUT_STABLE keeps the reported insets the same when the bars hide or show.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        //全面屏适配
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            //全屏显示
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //允许窗口超出屏幕范围
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // When the window already starts in landscape, this direct call builds the layout at once.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            // The orientation is read from the current resources rather than from newConfig.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//等于2  及横屏
                // Each landscape change re-inflates the layout and points signature at a new view,
                // so anything drawn before is lost.
                setContentView(R.layout.activity_gerenqianzhang);
                ((MyTextView)findViewById(R.id.grqz_title)).setText("个人签章");
                signature=findViewById(R.id.grqz_signature);
                findViewById(R.id.grqz_reset).setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        signature.resetCanvas();
                    }
                });
                findViewById(R.id.grqz_save).setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        // Passes the save endpoint constant and the value 0 to the signature view,
                        // which performs the save itself.
                        signature.save(AppConst.SYSUSERSIGNSAVEDATA,0);
                    }
                });
                findViewById(R.id.grqz_finish).setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        finish();
                    }
                });
            }
        // The base handler runs on every change, whether or not the layout was rebuilt.
        super.onConfigurationChanged(newConfig);
    }


}
