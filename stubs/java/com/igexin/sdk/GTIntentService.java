// Stand-in for Getui's GTIntentService (com.igexin.sdk), written from its callers: when started, reports the client id that PushManager holds.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String cid = PushManager.getInstance().getClientid(this);
        if (cid != null) {
            onReceiveClientId(this, cid);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveClientId(Context context, String cid);
}
