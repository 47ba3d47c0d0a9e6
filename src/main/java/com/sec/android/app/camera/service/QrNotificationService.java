package com.sec.android.app.camera.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sec.android.app.camera.util.LinkAction;
import com.sec.android.app.camera.util.QrCodeUtil;

/**
 * Started service that reads raw QR data from the start intent and runs the matching link action.
 * Binding is not supported.
 */
public class QrNotificationService extends Service {
    private static final String TAG = "QrNotificationService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");
        //      If the return value of onBind() is null in the service started using the startService() method,
        //      all the operations can be performed in onCreate() or onStartCommand().
        //      Thus, onBind() usually returns null in the service started using the startService() method.
        return null;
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand");
        // The intent can be null here; in that case nothing is parsed.
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and that null is passed on to
            // the parser unchanged.
            String rawData = intent.getStringExtra("qrRawData");
            LinkAction.doLinkAction(getApplicationContext(), QrCodeUtil.getParsedQrCode(rawData));
        }
        //The service is not restarted even if it is forcibly terminated. (If the START_NOT_STICKY flag is set)
        return START_NOT_STICKY;
    }
}
