/*
 * Sends the portrait service its prepare call as a raw binder transaction with no arguments beyond
 * the interface token. It completes the task with true once the reply carries no exception. The
 * parcels come from the shared pool and are recycled on every path.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.CheckBoxAnimationAction;

public class PortraitPrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = PortraitPrepareRunnable.class.getSimpleName();
    PortraitServiceExecutor mServiceExecutor;

    public PortraitPrepareRunnable(PortraitServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            CheckBoxAnimationAction portraitService = (CheckBoxAnimationAction) mServiceExecutor.getPortraitService();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.IPortraitService");
                // transaction 1: prepare
                portraitService.mRemote.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, so a remote failure
                // skips the true result.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // Binder errors escape as an unchecked exception rather than being set on mSource.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_PORTRAIT";
    }
}
