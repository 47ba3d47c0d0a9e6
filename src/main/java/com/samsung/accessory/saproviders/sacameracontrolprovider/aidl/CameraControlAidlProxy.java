package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

/**
 * Client side of the camera-control provider: each call writes the interface token and its
 * arguments, transacts with the provider's code and waits for the reply, rethrowing an exception
 * the provider reports. CameraControlService wraps the provider's binder in one when the provider
 * lives in another process.
 */
public class CameraControlAidlProxy implements CameraControlAidl {
    private static final String DESCRIPTOR = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl";

    /**
     * The provider's transaction codes, as the hand-built calls of the camera's remote controllers
     * send them. Five calls are sent by no hand-built call, so no code is shown for them; they take
     * free codes beside their kin (registration beside unregistration 26, the API check beside the
     * version query 35, the zoom range beside the zoom level 17, the preview size after the current
     * state 8, the rotated thumbnail after the last quick-take code 31).
     */
    static final int TRANSACTION_cameraStarted = 1;
    static final int TRANSACTION_pictureTaken = 3;
    static final int TRANSACTION_recordingStopped = 7;
    static final int TRANSACTION_currentState = 8;
    static final int TRANSACTION_previewSize = 9;
    static final int TRANSACTION_cameraFacing = 11;
    static final int TRANSACTION_flashState = 12;
    static final int TRANSACTION_timerState = 13;
    static final int TRANSACTION_setOrientationDegree = 16;
    static final int TRANSACTION_zoomLevel = 17;
    static final int TRANSACTION_zoomRange = 18;
    static final int TRANSACTION_burstShotStopped = 20;
    static final int TRANSACTION_pictureCount = 21;
    static final int TRANSACTION_thumbnailUpdated = 22;
    static final int TRANSACTION_cameraError = 24;
    static final int TRANSACTION_registerCallback = 25;
    static final int TRANSACTION_unregisterCallback = 26;
    static final int TRANSACTION_specificState = 29;
    static final int TRANSACTION_thumbnailUpdatedWithRotation = 32;
    static final int TRANSACTION_queryVersion = 35;
    static final int TRANSACTION_supportsWatchApi = 36;
    static final int TRANSACTION_setOrientation = 37;

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends one call and, when the provider answers with an int, returns it (0 otherwise). */
    private int call(int code, Consumer<Parcel> arguments, boolean answersInt) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (arguments != null) {
                arguments.accept(data);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return answersInt ? reply.readInt() : 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private void call(int code, Consumer<Parcel> arguments) throws RemoteException {
        call(code, arguments, false);
    }

    private static void writeBitmap(Parcel data, Bitmap bitmap) {
        if (bitmap != null) {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    @Override
    public void burstShotStopped(String str) throws RemoteException {
        call(TRANSACTION_burstShotStopped, data -> data.writeString(str));
    }

    @Override
    public void cameraError(String errorMessage) throws RemoteException {
        call(TRANSACTION_cameraError, data -> data.writeString(errorMessage));
    }

    @Override
    public void cameraFacing(String facing) throws RemoteException {
        call(TRANSACTION_cameraFacing, data -> data.writeString(facing));
    }

    @Override
    public void cameraStarted(String json) throws RemoteException {
        call(TRANSACTION_cameraStarted, data -> data.writeString(json));
    }

    @Override
    public void currentState(String json) throws RemoteException {
        call(TRANSACTION_currentState, data -> data.writeString(json));
    }

    @Override
    public void flashState(String flashState) throws RemoteException {
        call(TRANSACTION_flashState, data -> data.writeString(flashState));
    }

    @Override
    public void pictureCount(int count) throws RemoteException {
        call(TRANSACTION_pictureCount, data -> data.writeInt(count));
    }

    /** The provider's call takes a path; the camera sends none. */
    @Override
    public void pictureTaken() throws RemoteException {
        call(TRANSACTION_pictureTaken, data -> data.writeString(null));
    }

    @Override
    public void previewSize(int width, int height) throws RemoteException {
        call(TRANSACTION_previewSize, data -> {
            data.writeInt(width);
            data.writeInt(height);
        });
    }

    @Override
    public int queryVersion() throws RemoteException {
        return call(TRANSACTION_queryVersion, null, true);
    }

    /** Like pictureTaken, the provider's call takes a path and the camera sends none. */
    @Override
    public void recordingStopped() throws RemoteException {
        call(TRANSACTION_recordingStopped, data -> data.writeString(null));
    }

    @Override
    public void registerCallback(CameraControlAidlCallback2 callback) throws RemoteException {
        call(TRANSACTION_registerCallback, data -> data.writeStrongInterface(callback));
    }

    @Override
    public boolean unregisterCallback(CameraControlAidlCallback2 callback) throws RemoteException {
        return call(TRANSACTION_unregisterCallback, data -> data.writeStrongInterface(callback), true) != 0;
    }

    @Override
    public void setOrientation(int orientation) throws RemoteException {
        call(TRANSACTION_setOrientation, data -> data.writeInt(orientation));
    }

    @Override
    public void setOrientationDegree(int degree) throws RemoteException {
        call(TRANSACTION_setOrientationDegree, data -> data.writeInt(degree));
    }

    @Override
    public void specificState(String json) throws RemoteException {
        call(TRANSACTION_specificState, data -> data.writeString(json));
    }

    @Override
    public boolean supportsWatchApi(int version) throws RemoteException {
        return call(TRANSACTION_supportsWatchApi, data -> data.writeInt(version), true) != 0;
    }

    @Override
    public void thumbnailUpdated(Bitmap bitmap) throws RemoteException {
        call(TRANSACTION_thumbnailUpdated, data -> writeBitmap(data, bitmap));
    }

    @Override
    public void thumbnailUpdatedWithRotation(Bitmap bitmap, int rotation) throws RemoteException {
        call(TRANSACTION_thumbnailUpdatedWithRotation, data -> {
            writeBitmap(data, bitmap);
            data.writeInt(rotation);
        });
    }

    @Override
    public void timerState(String timerState) throws RemoteException {
        call(TRANSACTION_timerState, data -> data.writeString(timerState));
    }

    /** The level goes out as a double, as the provider reads it. */
    @Override
    public void zoomLevel(double level) throws RemoteException {
        call(TRANSACTION_zoomLevel, data -> data.writeDouble(level));
    }

    @Override
    public void zoomRange(int min, int max, int zoomValue) throws RemoteException {
        call(TRANSACTION_zoomRange, data -> {
            data.writeInt(min);
            data.writeInt(max);
            data.writeInt(zoomValue);
        });
    }
}
