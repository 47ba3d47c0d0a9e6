/*
 * Holds the context, device state callback and capability object passed in at construction, plus a
 * camera id and a handler that setters can replace later. The three references supplied at
 * construction are final and are only read back through getters. The camera id and handler are
 * plain mutable fields with no synchronization.
 */
package com.samsung.android.camera.core2.container;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

public class CamDeviceComponent {
    @NonNull
    private final Context mContext;
    @NonNull
    private final CamDevice.StateCallback mStateCallback;
    @NonNull
    private final CamCapability mCamCapability;
    /**
     * Last camera id, from the constructor or from setLastCameraId; it may be null in either case.
     */
    @Nullable
    private String mLastCameraId;
    /**
     * Only the getter and setter below read or write this field.
     */
    @SuppressWarnings("unused")
    @Nullable
    private Handler mHandler;

    public CamDeviceComponent(@NonNull Context context, @NonNull CamDevice.StateCallback stateCallback,
            @NonNull CamCapability camCapability, @Nullable String lastCameraId, @Nullable Handler handler) {
        mContext = context;
        mStateCallback = stateCallback;
        mCamCapability = camCapability;
        mLastCameraId = lastCameraId;
        mHandler = handler;
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    @NonNull
    public CamDevice.StateCallback getStateCallback() {
        return mStateCallback;
    }

    @NonNull
    public CamCapability getCamCapability() {
        return mCamCapability;
    }

    @Nullable
    public String getLastCameraId() {
        return mLastCameraId;
    }

    public void setLastCameraId(@Nullable String lastCameraId) {
        mLastCameraId = lastCameraId;
    }

    @SuppressWarnings("unused")
    @Nullable
    public Handler getHandler() {
        return mHandler;
    }

    @SuppressWarnings("unused")
    public void setHandler(@Nullable Handler handler) {
        mHandler = handler;
    }

}
