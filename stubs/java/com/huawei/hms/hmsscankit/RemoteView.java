// Stand-in for Huawei scan kit's RemoteView (com.huawei.hms.hmsscankit), written from its callers: the camera view of the scan screen; no camera here, a decoded code is handed in through onScanned.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback resultCallback;
    private boolean light;
    private boolean resumed;

    RemoteView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    /** No light sensor: the flash button is never asked for. */
    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    /** What the camera would report: the codes it decoded; taken only while the screen is resumed. */
    public void onScanned(HmsScan... result) {
        if (resumed && resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity activity) {
            context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            // Ignored here; the scan kit limits scanning to this box.
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            // Formats ignored; onScanned reports any code it is given.
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
