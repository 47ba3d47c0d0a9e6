/*
 * Runs one task that prepares the image editor service for a given mode and completes the task
 * with true. It takes the service from the shared ImageEditorServiceExecutor at run time, so the
 * executor must already be connected. The call goes out as a raw binder transaction whose only
 * argument is the mode.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.AccessibilityFocusConsumer;
import com.samsung.android.visual.ai.sdkcommon.IntDefaultValueGetterN;

public class ImageEditorPrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "ImageEditorPrepareRunnable";

    /**
     * The mode value sent to the service; it also selects the feature name reported for this task.
     */
    private final int mMode;

    final ImageEditorServiceExecutor mServiceExecutor;

    public ImageEditorPrepareRunnable(ImageEditorServiceExecutor imageEditorServiceExecutor, int mode) {
        mServiceExecutor = imageEditorServiceExecutor;
        mMode = mode;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            IntDefaultValueGetterN imageEditorService = mServiceExecutor.getImageEditorService();
            int mode = getMode();
            AccessibilityFocusConsumer accessibilityFocusConsumer = (AccessibilityFocusConsumer) imageEditorService;
            // This throws NullPointerException when no service is connected, before any parcel is
            // taken.
            accessibilityFocusConsumer.getClass();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Transaction 1 of IImageEditorService prepares the given mode
                data.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.IImageEditorService");
                data.writeInt(mode);
                accessibilityFocusConsumer.binder.transact(1, data, reply, 0);
                // This rethrows any exception the service wrote into the reply, so a failed
                // prepare never reaches setResult.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            mSource.setResult(Boolean.TRUE);
        } catch (RemoteException e) {
            // A RemoteException is logged and rethrown unchecked, so the task gets no result.
            Log.e(TAG, "Exception : " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return ImageEditorParamUtils.getFeatureName(getMode());
    }

    public int getMode() {
        return mMode;
    }
}
