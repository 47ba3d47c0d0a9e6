/*
 * Binds the picture processor service once for the whole process and keeps a list of the activity
 * class names that asked for it, all guarded by one lock. Unbinding happens when fewer than two
 * names remain, checked before the caller's name is removed. For example, with [A, B], unbinding B
 * keeps the service and leaves [A]; unbinding A then deinitializes it and leaves an empty list.
 */
package com.sec.android.app.camera.engine.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.ArrayList;
import java.util.List;

public class MakerServiceBinder {
    private static final String TAG = "MakerServiceBinder";
    private static final Object mBinderLock = new Object();
    private static final List<String> mRequestedActivityList = new ArrayList<>();
    private static boolean mIsBind = false;

    private MakerServiceBinder() {
    }

    public static void requestBind(@NonNull Context context, @NonNull String activityClassName) {
        synchronized (mBinderLock) {
            if (!mIsBind) {
                Log.i(TAG, "requestBind : bindMakerService");
                Context applicationContext = context.getApplicationContext();
                ConditionChecker.checkNotNull(applicationContext, "context");
                PictureProcessorManager.getInstance().initializePpp(applicationContext, true);
                mIsBind = true;
            }
            // Repeated requests add repeated entries, and `remove` takes out only one occurrence
            // per unbind.
            mRequestedActivityList.add(activityClassName);
            Log.i(TAG, "requestBind : mRequestedActivityList=" + mRequestedActivityList);
        }
    }

    public static void requestUnbind(@NonNull String activityClassName) {
        synchronized (mBinderLock) {
            // The size check runs before the name is removed, so a size of 1 means the caller is
            // the last registered activity.
            if (mIsBind && mRequestedActivityList.size() < 2) {
                Log.i(TAG, "requestUnbind : unbindMakerService");
                PictureProcessorManager.getInstance().deinitializePpp();
                mIsBind = false;
            }
            mRequestedActivityList.remove(activityClassName);
            Log.i(TAG, "requestUnbind : mRequestedActivityList=" + mRequestedActivityList);
        }
    }
}
