package com.sec.android.app.camera.engine.request;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one vendor service binding across camera activities and records each activity that asked
 * for it.
 */
public class MakerServiceBinder {
    private static final String TAG = "MakerServiceBinder";

    private static final Object mBinderLock = new Object();
    private static final List<String> mRequestedActivityList = new ArrayList<>();
    private static boolean mIsBind = false;

    private MakerServiceBinder() {
    }

    /**
     * Request to bind vendor service.
     * @param activityName The CameraActivity's name of current session
     */
    public static void requestBind(@NonNull Context context, String activityName) {
        // All state is static and guarded by this lock, so binds and unbinds from different
        // activities do not interleave.
        synchronized (mBinderLock) {
            if (!mIsBind) {
                Log.i(TAG, "requestBind : bindMakerService");
                // The application context keeps the binding from holding the requesting activity.
                MakerInterface.B(context.getApplicationContext());
                mIsBind = true;
            }
            // Duplicate names are kept; each unbind removes one occurrence.
            mRequestedActivityList.add(activityName);
            Log.i(TAG, "requestBind : mRequestedActivityList=" + mRequestedActivityList);
        }
    }

    /**
     * Request to unbind vendor service.
     * @param activityName The CameraActivity's name of current session
     */
    public static void requestUnbind(String activityName) {
        synchronized (mBinderLock) {
            // Unbind only when no more than one activity is still registered.
            if (mIsBind && mRequestedActivityList.size() < 2) {
                Log.i(TAG, "requestUnbind : unbindMakerService");
                MakerInterface.S0();
                mIsBind = false;
            }
            mRequestedActivityList.remove(activityName);
            Log.i(TAG, "requestUnbind : mRequestedActivityList=" + mRequestedActivityList);
        }
    }
}
