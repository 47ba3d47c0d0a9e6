/*
 * Keeps the binder connection to the model download service for the downloader runnables.
 * onConnected turns the binder into an IDownloadService and watches it for death,
 * getDownloadService hands that reference to callers, and onDisconnected clears it. Per-feature
 * download callbacks are held in a map so that a lost connection can report an error to each one
 * before they are dropped.
 */
package com.samsung.android.sdk.scs.ai.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;
import com.samsung.android.sdk.scs.base.utils.ConnectionHelper;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.DownloadCallbackStub;
import cloud.zendezo.DownloadServiceProxy;
import com.samsung.android.visual.ai.sdkcommon.IDownloadCallback;
import com.samsung.android.visual.ai.sdkcommon.IDownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModelDownloaderCoreExecutor extends ServiceExecutor {
    private static final String TAG = "ScsApi@ModelDownloaderCoreExecutor";

    private IDownloadService mDownloadService;
    /**
     * Keyed by feature name, so adding a second callback for the same feature replaces the first;
     * entries leave through removeCallback or a disconnect.
     */
    private HashMap<String, DownloadCallbackStub> mCallbacks = new HashMap<String, DownloadCallbackStub>();
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            // Reads the field once into a local so the null check and the unlink use the same
            // reference.
            IDownloadService service = mDownloadService;
            if (service != null) {
                ((DownloadServiceProxy) service).remote.unlinkToDeath(deathRecipient, 0);
            }
        }
    };

    public void addCallback(String featureName, DownloadCallbackStub callback) {
        mCallbacks.put(featureName, callback);
    }

    public IDownloadService getDownloadService() {
        return mDownloadService;
    }

    @Override
    public Intent getServiceIntent() {
        return ConnectionHelper.getDownloadCoreServiceIntent();
    }

    @Override
    public void onConnected(ComponentName name, IBinder binder) {
        Log.d(TAG, "onServiceConnected");

        IDownloadService service;
        if (binder == null) {
            service = null;
        } else {
            // A binder from the same process returns its own implementation here and is used
            // directly; any other binder gets wrapped in the proxy below.
            IInterface localInterface = binder.queryLocalInterface("com.samsung.android.visual.ai.sdkcommon.IDownloadService");
            if (localInterface instanceof IDownloadService) {
                service = (IDownloadService) localInterface;
            } else {
                // Remote binder: wrap it in a proxy
                DownloadServiceProxy proxy = new DownloadServiceProxy();
                service = proxy;
                proxy.remote = binder;
            }
        }
        mDownloadService = service;
        try {
            ((DownloadServiceProxy) service).remote.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected " + name);

        // Iterates over a copy of the keys because the loop removes entries from the map it would
        // otherwise be walking.
        for (String key : new ArrayList<>(mCallbacks.keySet())) {
            IDownloadCallback callback = mCallbacks.remove(key);
            if (callback != null) {
                try {
                    // Delivery failures are ignored so every remaining callback is still notified.
                    callback.onError(key, "Service disconnected");
                } catch (RemoteException e) {
                }
            }
        }

        // Cleared last, so later getDownloadService calls return null until the next onConnected.
        mDownloadService = null;
    }

    public void removeCallback(String featureName) {
        mCallbacks.remove(featureName);
    }

    public ModelDownloaderCoreExecutor(Context context) {
        // The LinkedBlockingDeque is created without a capacity, so it is bounded only by
        // Integer.MAX_VALUE.
        super(context, 1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>());
    }
}
