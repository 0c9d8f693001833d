/*
 * Sound and vibration are tried one after the other and on their own, so a failed tone still
 * leaves the vibration. A new tone generator is made on each call and released later from the main
 * looper.
 */
package com.dorverix.lyklibrary.scan;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

/**
 * 扫码成功的提示：响一声并振动
 */
public class Beep {
    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200;
    private final Activity activity;

    public Beep(Activity activity) {
        this.activity = activity;
    }

    /**
     * The beep is left out when the device has no tone generator; the vibration needs the VIBRATE
     * permission.
     */
    public void playAndVibrate() {
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
            // Releasing at once would cut the tone short; the wait of BEEP_MS * 2, that is 300 ms,
            // leaves the 150 ms beep time to end.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, BEEP_MS * 2);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null when the device offers no vibrator service, so the call
        // is guarded.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
