/*
 * Listens for capture events from the engine's capture manager and, when a capture starts, asks
 * the LED back cover service over its binder to show a shutter indication. Only onCaptureStarted
 * does any work; every other callback is empty. All the state it reads lives on the shared
 * CoverManager. CoverManager registers this listener in initLedBackManager and unregisters it in
 * clearLedBackManager, so these callbacks arrive only while a LedBackManager exists.
 */
package app.camera.cover;

import ledback.LedBackManager;
import ledbacksdk.ILedBackSdkService;
import ledbacksdk.LedBackSdkServiceProxy;

import app.geometry.GeometryUtils;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.interfaces.CameraSettings;

public final class CaptureCoverListener implements CaptureManager.CaptureEventListener {
    public final CoverManager coverManager;

    public CaptureCoverListener(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    @Override
    public final void onCaptureCancelled() {
    }

    @Override
    public final void onCaptureCompleted() {
    }

    @Override
    public final void onCaptureInterrupted() {
    }

    @Override
    public final void onCaptureRequested() {
    }

    @Override
    public final void onCaptureStarted() {
        CoverManager coverManager = this.coverManager;
        // Each gate returns silently: no LED manager, a cover that is not the LED type or is
        // detached, or a facing other than 0 (the value notifyCameraFacing reports as front).
        if (coverManager.ledBackManager == null) return;
        if (!coverManager.isLedCoverAttached()) return;
        if (coverManager.camera.getCameraSettings().getCameraFacing() != 0)
            return;
        // Only when no shutter timer is set
        if (coverManager.camera.getCameraSettings().get(CameraSettings.Key.TIMER) != 0) return;

        Log.i("CoverManager", "onCaptureStarted");
        LedBackManager ledBackManager = coverManager.ledBackManager;
        GeometryUtils.logInfo("requestShowShutterLEDIcon");
        ILedBackSdkService service = ledBackManager.ledBackSdkService;
        if (service != null && ledBackManager.ledCoverServiceBound) {
            try {
                LedBackSdkServiceProxy proxy = (LedBackSdkServiceProxy) service;
                // Both parcels come from the pool and are recycled in finally, so an exception
                // from transact or readException cannot leak them. readException rethrows any
                // exception the service wrote into the reply.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sec.android.cover.ledback.ILedBackSdkService");
                    proxy.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                GeometryUtils.logException(exception);
            }
            return;
        }
        // Reached when the binder is null or the bind failed; the request is dropped here, not
        // queued.
        GeometryUtils.logWarning("setState service not bound; mLedCoverServiceBound=" + ledBackManager.ledCoverServiceBound + ", mILedBackSdkService=" + ledBackManager.ledBackSdkService);
    }

    @Override
    public final void onCaptureStopped() {
    }

    @Override
    public final void onPostPictureProcessingCompleted() {
    }

    @Override
    public final void onShutter() {
    }
}
