/*
 * Connects the camera engine to the zoom map presenter through one ZoomMapEventListener. It
 * subscribes to the engine's preview-frame, zoom-lock-state and touch-autofocus callbacks. Preview
 * frames are reposted onto a main-looper handler, so the listener receives thumbnails on the main
 * thread. The listener must be set before start(), because start() may call it at once with the
 * guide scale, and lock-state callbacks call it directly. start() wires the callbacks and stop()
 * unwires them and drops queued frames; the zoom-lock wiring happens only when the engine
 * capability reports lock support.
 */
package com.sec.android.app.camera.shootingmode.photo.zoommapui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.HashMap;
import java.util.Optional;

public class ZoomMapManager implements CallbackManager.ZoomMapViewListener, CallbackManager.ZoomLockStateListener, AeAfManager.TouchAeAfEventListener {
    private final Engine mEngine;
    /**
     * Main-looper handler that carries frames to the listener; stop() clears anything still queued
     * on it.
     */
    private Handler mHandler;
    private boolean mIsActivated;
    private boolean mIsZoomLockEnabled;
    /**
     * Set by startZoomLock so that the next locked report is logged with the preview-tap detail
     * instead of the stable detail; cleared once that report is logged.
     */
    private boolean mIsZoomLockRequested;
    private ZoomMapEventListener mZoomMapEventListener;
    /**
     * Last lock state reported by the engine, where 2 is the value treated as locked; it survives
     * stop() and is written into capture logs.
     */
    private int mZoomLockState = 0;

    public ZoomMapManager(Engine engine) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.mHandler = handler;
        this.mIsActivated = false;
        this.mIsZoomLockEnabled = false;
        this.mIsZoomLockRequested = false;
        this.mEngine = engine;
    }

    private void notifyPreviewFrame(Bitmap bitmap) {
        Optional.ofNullable(this.mZoomMapEventListener).ifPresent(listener -> notifyPreviewThumbnail(bitmap, listener));
    }

    private static void notifyPreviewThumbnail(Bitmap bitmap, ZoomMapEventListener listener) {
        listener.onPreviewThumbnailPrepared(bitmap);
    }

    public void enableZoomMapPreviewCallback(boolean enable, Size size) {
        this.mEngine.getCallbackManager().enableZoomMapViewPreviewCallback(enable, size);
    }

    /**
     * Swaps the delivery handler; frames posted after this go to the new handler, and stop()
     * clears that one.
     */
    public void injectMock(Handler handler) {
        this.mHandler = handler;
    }

    public boolean isActivated() {
        return this.mIsActivated;
    }

    public boolean isColorSpaceModeDisplayP3Supported() {
        return this.mEngine.getCapability().isColorSpaceModeDisplayP3Supported();
    }

    public boolean isZoomLockEnabled() {
        return this.mIsZoomLockEnabled;
    }

    public boolean isZoomLockSupported() {
        return this.mEngine.getCapability().isZoomLockSupported();
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CallbackManager.ZoomMapViewListener
    public void onPreviewFrame(Bitmap bitmap) {
        // Reposting keeps listener work on the handler's looper. The listener is read when the
        // post runs, so a frame queued before the listener is cleared is simply dropped.
        this.mHandler.post(() -> notifyPreviewFrame(bitmap));
    }

    @Override // com.sec.android.app.camera.engine.interfaces.AeAfManager.TouchAeAfEventListener
    public void onTouchAfFocused() {
        // Each successful touch autofocus asks for a lock; this listener is only registered when
        // start() found lock supported.
        startZoomLock();
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CallbackManager.ZoomLockStateListener
    public void onZoomLockStateChanged(int zoomLockState) {
        // Only state 2 reaches the view as locked. In analytics, a lock that followed
        // startZoomLock is logged as a preview tap and the request flag is cleared, any other lock
        // is logged as the stable case, and every non-2 state is logged as an unlock.
        this.mZoomLockState = zoomLockState;
        this.mZoomMapEventListener.onZoomLockStateChanged(zoomLockState == 2);
        if (this.mZoomLockState == 2) {
            if (this.mIsZoomLockRequested) {
                SaLogUtil.sendSaLog(SaLogEventId.ZOOM_LOCK, SaLogDetail.ZOOM_LOCK_PREVIEW_TAP);
                this.mIsZoomLockRequested = false;
                return;
            }
            SaLogUtil.sendSaLog(SaLogEventId.ZOOM_LOCK, SaLogDetail.ZOOM_LOCK_N_SEC_STABLE);
            return;
        }
        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_UNLOCK);
    }

    public void setZoomMapEventListener(ZoomMapEventListener zoomMapEventListener) {
        this.mZoomMapEventListener = zoomMapEventListener;
    }

    public void start() {
        this.mIsActivated = true;
        // The engine ratio replaces the presenter's default guide scale of 1 only when it is
        // positive; otherwise the listener is not called.
        if (this.mEngine.getCapability().getZoomMapRatio() > 0.0f) {
            this.mZoomMapEventListener.onCentreGuideRectScaleChanged(this.mEngine.getCapability().getZoomMapRatio());
        }
        this.mEngine.getCallbackManager().setZoomMapViewListener(this);
        // Lock callbacks and the touch-AF hook are wired only on supported hardware, and
        // mIsZoomLockEnabled records that so stop() knows to unwire them.
        if (isZoomLockSupported()) {
            this.mEngine.getCallbackManager().setZoomLockStateListener(this);
            this.mEngine.getCallbackManager().enableZoomLockStateCallback(true);
            this.mEngine.getAeAfManager().setAutoFocusEventListener(this);
            this.mIsZoomLockEnabled = true;
        }
    }

    public void startZoomLock() {
        if (this.mIsZoomLockEnabled) {
            this.mEngine.startZoomLock();
            // The flag marks the lock report that follows this request as tap-driven.
            this.mIsZoomLockRequested = true;
        }
    }

    public void stop() {
        this.mEngine.getCallbackManager().setZoomMapViewListener(null);
        if (this.mIsZoomLockEnabled) {
            this.mEngine.getCallbackManager().enableZoomLockStateCallback(false);
            this.mEngine.getCallbackManager().setZoomLockStateListener(null);
            this.mEngine.getAeAfManager().setAutoFocusEventListener(null);
            this.mIsZoomLockEnabled = false;
        }
        // Drops frames already queued so none reach the listener after stop; mZoomLockState is
        // left unchanged.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mIsActivated = false;
    }

    public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> hashMap) {
        // Stores the last reported lock state as text, for example 2 becomes "2".
        hashMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM_LOCK, String.valueOf(this.mZoomLockState));
    }

    /**
     * Implemented by the presenter. onPreviewThumbnailPrepared runs on the handler's looper, while
     * the other two run on the thread that calls start() or the engine lock callback.
     */
    public interface ZoomMapEventListener {
        void onCentreGuideRectScaleChanged(float scale);

        void onPreviewThumbnailPrepared(Bitmap bitmap);

        void onZoomLockStateChanged(boolean isLocked);
    }
}
