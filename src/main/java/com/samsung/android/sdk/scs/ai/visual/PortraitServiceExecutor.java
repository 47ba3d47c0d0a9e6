/*
 * Binds to the portrait service and holds the interface that each portrait runnable fetches
 * through getPortraitService before making its call. onConnected stores the interface and links a
 * death recipient to its binder. onDisconnected clears it, so runnables started while disconnected
 * see null. The connection state lives in the single mPortraitService field shared by those
 * runnables.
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
import com.samsung.android.visual.ai.sdkcommon.CaptureStateNotifier;
import com.samsung.android.visual.ai.sdkcommon.CheckBoxAnimationAction;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class PortraitServiceExecutor extends ServiceExecutor {
    private static final String TAG = "ScsApi@" + PortraitServiceExecutor.class.getSimpleName();

    private CaptureStateNotifier mPortraitService;
    public CaptureStateNotifier getPortraitService() { return mPortraitService; }

    public PortraitServiceExecutor(Context context) {
        // The work queue is a LinkedBlockingDeque built without a capacity, so its bound is
        // Integer.MAX_VALUE.
        super(context, 1, 2, 60L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>());
    }

    @Override
    public Intent getServiceIntent() {
        return ConnectionHelper.getPortraitServiceIntent();
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        Log.d(TAG, "onServiceConnected");
        CaptureStateNotifier portraitService;
        if (iBinder == null) {
            portraitService = null;
        } else {
            // use the local implementation when in-process, otherwise wrap the binder in a proxy
            IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.visual.ai.sdkcommon.IPortraitService");
            if (localInterface != null && localInterface instanceof CaptureStateNotifier) {
                portraitService = (CaptureStateNotifier) localInterface;
            } else {
                portraitService = new CheckBoxAnimationAction(iBinder);
            }
        }
        // The field is set before linking to death, so a failing linkToDeath still leaves the
        // service usable.
        mPortraitService = portraitService;
        try {
            // Death linking uses the proxy's raw binder, taken from its mRemote field.
            IBinder remote = ((CheckBoxAnimationAction) portraitService).mRemote;
            remote.linkToDeath(createDeathRecipient(remote), 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        Log.d(TAG, "onServiceDisconnected " + componentName);
        mPortraitService = null;
    }

    /**
     * On binder death the recipient only unlinks itself from the binder it was linked to.
     * mPortraitService is cleared only in onDisconnected.
     */
    private static IBinder.DeathRecipient createDeathRecipient(final IBinder binder) {
        return new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                Log.d(TAG, "binderDied deathRecipient callback");
                // Here, this is the anonymous recipient itself, the same object that was passed to
                // linkToDeath.
                binder.unlinkToDeath(this, 0);
            }
        };
    }
}
