/*
 * Keeps the binder connection to the image editor service that task runnables such as
 * ImageEditorPrepareRunnable call into. When the service connects, its binder becomes a service
 * object: the in-process implementation if the binder returns one, otherwise a proxy that holds
 * the raw binder. That object is stored for getImageEditorService, and a death recipient is linked
 * to its binder. A disconnect clears the stored object.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;
import com.samsung.android.sdk.scs.base.utils.ConnectionHelper;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.AccessibilityFocusConsumer;
import com.samsung.android.visual.ai.sdkcommon.DelayedRunnable;
import com.samsung.android.visual.ai.sdkcommon.IntDefaultValueGetterN;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class ImageEditorServiceExecutor extends ServiceExecutor {
    private static final String TAG = "ScsApi@ImageEditorServiceExecutor";
    /**
     * On binder death this only unlinks itself from the current service's binder; the stored
     * service is cleared in onDisconnected, not here.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            IntDefaultValueGetterN service = mImageEditorService;
            if (service != null) {
                ((AccessibilityFocusConsumer) service).binder.unlinkToDeath(deathRecipient, 0);
            }
        }
    };
    /**
     * This is null before the first connection and after each disconnect; runnables read it when
     * they execute.
     */
    private IntDefaultValueGetterN mImageEditorService;

    public ImageEditorServiceExecutor(Context context) {
        super(context, 1, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque());
    }

    public IntDefaultValueGetterN getImageEditorService() {
        return mImageEditorService;
    }

    @Override
    public Intent getServiceIntent() {
        return ConnectionHelper.getImageEditorServiceIntent();
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        IntDefaultValueGetterN imageEditorService;
        Log.d(TAG, "onServiceConnected");
        // Static read from the stub class; the value is not used
        int value = DelayedRunnable.value;
        if (iBinder == null) {
            imageEditorService = null;
        } else {
            // This returns an object only when the service lives in this process; a remote binder
            // yields null and takes the proxy path.
            IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.visual.ai.sdkcommon.IImageEditorService");
            if (localInterface != null && localInterface instanceof IntDefaultValueGetterN) {
                imageEditorService = (IntDefaultValueGetterN) localInterface;
            } else {
                AccessibilityFocusConsumer proxy = new AccessibilityFocusConsumer();
                imageEditorService = proxy;
                proxy.binder = iBinder;
            }
        }
        mImageEditorService = imageEditorService;
        // Linking fails with RemoteException if the binder is already dead; that is only logged,
        // and the service stays stored.
        try {
            ((AccessibilityFocusConsumer) imageEditorService).binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        Log.d(TAG, "onServiceDisconnected " + componentName);
        mImageEditorService = null;
    }
}
