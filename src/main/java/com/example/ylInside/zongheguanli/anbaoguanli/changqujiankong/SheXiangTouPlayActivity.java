/*
 * Shows a full-screen landscape page that loads a bundled HTML player, pointed at the server base
 * address plus the "path" extra. onCreate asks for landscape and sets full-screen window flags. It
 * builds the player only if the screen is already landscape, or on Android 8.0 and 8.1, where the
 * landscape request is skipped. Otherwise onConfigurationChanged builds it once the screen turns.
 * onDestroy releases the WebViewLayout only if it was built.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.WebViewLayout;

public class SheXiangTouPlayActivity extends AppCompatActivity {

    private WebViewLayout play;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //系统版本设置屏幕横向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //版本>= Android P,设置页面显示到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //全屏模式
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            showPlayer();
        }
    }

    private void showPlayer() {
        setContentView(R.layout.activity_shexiangtou_play);
        String path=getIntent().getStringExtra("path");
        // replace removes every "/api/" in the base, not only a trailing one. For example, base
        // "host/api/" and path "/v/1" give "host/v/1". A missing extra appends the text "null".
        String url= Const.getUrl().replace("/api/","")+path;
        play=findViewById(R.id.player);
        play.loadUrl("file:///android_asset/index.html?PATH="+url);
        findViewById(R.id.player_back).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //未切到横屏时播放器未创建
        if (play != null) {
            play.webDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each turn to landscape runs showPlayer again, which resets the content view and loads
        // the page from scratch.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            showPlayer();
        }
        super.onConfigurationChanged(newConfig);
    }
}
