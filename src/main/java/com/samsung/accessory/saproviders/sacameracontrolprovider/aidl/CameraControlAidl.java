/*
 * Gathers the calls the camera makes on the watch provider into one binder interface, so a caller
 * can hold either the provider object or a CameraControlAidlProxy without telling them apart. Each
 * method declares RemoteException, which the proxy lets through when a transaction fails.
 */
package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The watch's camera-control provider, as the camera sees it: the calls that tell the watch what
 * the camera does. CameraControlService binds the provider and talks to it through
 * CameraControlAidlProxy; the provider answers through CameraControlAidlCallbackStub.
 */
public interface CameraControlAidl extends IInterface {
    void burstShotStopped(String str) throws RemoteException;

    void cameraError(String errorMessage) throws RemoteException;

    void cameraFacing(String facing) throws RemoteException;

    void cameraStarted(String json) throws RemoteException;

    void currentState(String json) throws RemoteException;

    void flashState(String flashState) throws RemoteException;

    void pictureCount(int count) throws RemoteException;

    void pictureTaken() throws RemoteException;

    void previewSize(int width, int height) throws RemoteException;

    /**
     * The proxy reads this int straight from the reply parcel, after checking the reply for a
     * reported exception.
     */
    int queryVersion() throws RemoteException;

    void recordingStopped() throws RemoteException;

    /**
     * The proxy writes the callback as a strong binder interface, which gives the provider the
     * handle it calls the camera back through.
     */
    void registerCallback(CameraControlAidlCallback2 callback) throws RemoteException;

    /**
     * The proxy reads an int answer and turns any non-zero value into true and 0 into false.
     */
    boolean unregisterCallback(CameraControlAidlCallback2 callback) throws RemoteException;

    void setOrientation(int orientation) throws RemoteException;

    void setOrientationDegree(int degree) throws RemoteException;

    void specificState(String json) throws RemoteException;

    /**
     * Answered like unregisterCallback: an int in the reply, where non-zero means true.
     */
    boolean supportsWatchApi(int version) throws RemoteException;

    void thumbnailUpdated(Bitmap bitmap) throws RemoteException;

    void thumbnailUpdatedWithRotation(Bitmap bitmap, int rotation) throws RemoteException;

    void timerState(String timerState) throws RemoteException;

    void zoomLevel(double level) throws RemoteException;

    void zoomRange(int min, int max, int zoomValue) throws RemoteException;
}
