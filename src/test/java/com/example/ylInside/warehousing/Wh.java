package com.example.ylInside.warehousing;

import android.Manifest;

import com.example.ylInside.Ui;
import com.example.ylInside.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in for this part's tests: the permissions the login asks for are granted first. */
final class Wh {
    private Wh() {
    }

    static MainActivity signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        return Ui.signIn();
    }
}
