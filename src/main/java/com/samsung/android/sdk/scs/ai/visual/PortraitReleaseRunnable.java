/*
 * Sends the portrait service its release call as a raw binder transaction carrying only the
 * interface token, then completes the task with true. It mirrors the prepare runnable and differs
 * only in transaction code 4.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.CheckBoxAnimationAction;

public class PortraitReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = PortraitReleaseRunnable.class.getSimpleName();
    PortraitServiceExecutor mServiceExecutor;

    public PortraitReleaseRunnable(PortraitServiceExecutor serviceExecutor) {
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
                // transaction 4: release
                portraitService.mRemote.transact(4, data, reply, 0);
                // Surfaces an exception written by the service before the task is marked done; the
                // finally block still recycles both parcels.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // Wrapping in RuntimeException means a failed release is not set on mSource here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() { return "FEATURE_PORTRAIT";}
}
