/*
 * Bound service that gives same-process clients the running instance through
 * LocalBinder.getService. onBind always returns the single binder created with the service, and
 * the lifecycle overrides only log. Start requests do nothing and return START_NOT_STICKY, so the
 * system does not recreate the service after killing it.
 */
package com.sec.android.app.camera;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        NotificationService getService() {
            return NotificationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");

        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        Log.v(TAG, "stopService");

        return super.stopService(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }
}
