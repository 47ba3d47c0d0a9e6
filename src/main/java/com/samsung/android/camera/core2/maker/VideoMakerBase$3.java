/*
 * Handles capture-session lifecycle events for one VideoMakerBase, and each callback runs under
 * the maker's session-state-callback lock, so they never interleave. On configuration it wires the
 * device's preview and picture callbacks, sets the JPEG thumbnail size and marks the session
 * CONNECTED. On configure failure, device close or disconnect it records the new state, releases
 * the maker and drops its device, state callback and picture stream config. Every lifecycle
 * callback except onSurfacePrepared calls joinInitializeMakerThread before changing any session
 * state. Writes to mCamDevice also take the prepare-surface lock, which onSurfacePrepared holds
 * while waking threads waiting for a prepared surface.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.callback.helper.BufferCallbackForwarderHelper;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.sec.android.app.TraceWrapper;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

/**
 * Session-state callback bound to a single maker; it keeps no state of its own, and all reads and
 * writes go to that maker's fields.
 */
class VideoMakerBase$3 implements CamDevice.SessionStateCallback {
    final VideoMakerBase maker;

    public VideoMakerBase$3(VideoMakerBase videoMakerBase) {
        this.maker = videoMakerBase;
    }

    @Override
    public void onSurfacePrepared(@NonNull Surface surface) {
        // The session callback lock is taken before the prepare-surface lock, the same order the
        // teardown callbacks use when clearing mCamDevice.
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            VideoMakerBase.getPrepareSurfaceLock(this.maker).lock();
            try {
                // Signals only while a prepare is pending, and clears the flag after signalAll, so
                // a later prepared event wakes no one until the flag is set again.
                if (VideoMakerBase.isNeedPrepareSurface(this.maker)) {
                    CLog.i(this.maker.getMakerTag(), "onSurfacePrepared(" + surface + ") - prepareSurface signalAll");
                    VideoMakerBase.getPrepareSurfaceCondition(this.maker).signalAll();
                    VideoMakerBase.resetNeedPrepareSurface(this.maker);
                }
            } finally {
                VideoMakerBase.getPrepareSurfaceLock(this.maker).unlock();
            }
        }
    }

    @Override
    public void onConfigured() {
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            // The identity hash matches toString, so entry and exit logs can be tied to this
            // callback instance.
            CLog.i(this.maker.getMakerTag(), "[CAMFWKPI] onConfigured E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                // If this check throws IllegalStateException, all wiring below is skipped and
                // control lands in the catch, but the logging flag and exit log still run.
                this.maker.getCamDeviceSessionState().checkTransitState(MakerUtils.CamDeviceSessionState.CONNECTED);
                // Only the main preview callback stays attached; the sub preview callback is
                // detached on every configure.
                this.maker.mCamDevice.setPreviewCallback(this.maker.mCamDeviceMainPreviewCallback);
                this.maker.mCamDevice.removePreviewCallback(this.maker.mCamDeviceSubPreviewCallback);
                this.maker.mCamDevice.setPictureCallback2(this.maker.mCamDevicePictureCallback);
                this.maker.mCamDevice.setBurstPictureCallback2(this.maker.mCamDeviceBurstPictureCallback);
                List<Size> thumbnailSizes = this.maker.mCamDevice.getCapability().getThumbnailSizes();
                // Picks the supported thumbnail size nearest in aspect ratio to the FIRST_COMP
                // picture size. For example, a 4000x3000 picture picks a 4:3 entry from
                // thumbnailSizes. With no size configured it falls back to 0x0, which in Camera2
                // means no thumbnail is embedded.
                Size thumbnailSize = Optional.ofNullable(this.maker.mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP))
                        .map(pictureSize -> SizeUtils.getNearestSizeByRatio(pictureSize, thumbnailSizes))
                        .orElseGet(() -> new Size(0, 0));
                CLog.i(this.maker.getMakerTag(), "Jpeg thumbnail size: " + thumbnailSize);
                // Stored in the picture request builder for this camera id only, so later still
                // captures carry the thumbnail size.
                SemCaptureRequest.setValueForCamera(this.maker.mPictureRequestBuilderMap, this.maker.mCamDevice.getCameraId(),
                        CaptureRequest.JPEG_THUMBNAIL_SIZE, thumbnailSize);
                // Initialization must finish before the state becomes CONNECTED, so nothing sees a
                // connected session on a half-initialized maker.
                this.maker.joinInitializeMakerThread();
                this.maker.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECTED);
                if (this.maker.mCamDevice.getCapability().isDynamicShotInfo()) {
                    // Pause directly while an earlier pause task is still pending, otherwise pause on the thread pool
                    Future<?> pausePppTaskFuture = this.maker.mPausePppTaskFuture;
                    // While the stored future is unfinished, pausePpp runs right here on the
                    // callback thread. Otherwise a new task is queued, and its future replaces the
                    // old one so the next configure can check it.
                    if (pausePppTaskFuture != null && !pausePppTaskFuture.isDone()) {
                        PictureProcessorManager.getInstance().pausePpp();
                    } else {
                        this.maker.mPausePppTaskFuture = this.maker.mPausePppThreadPool.submit(() -> PictureProcessorManager.getInstance().pausePpp());
                    }
                }
            } catch (IllegalStateException e) {
                CLog.e(this.maker.getMakerTag(), "onConfigured - " + e);
            }
            // Recomputed on every configure and placed outside the try, so it is refreshed even
            // when the state check fails.
            this.maker.mEnablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();
            CLog.i(this.maker.getMakerTag(), "[CAMFWKPI] onConfigured X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onConfigureFailed() {
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            CLog.i(this.maker.getMakerTag(), "onConfigureFailed E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.maker.joinInitializeMakerThread();
                // State is set to CONNECT_FAILED before the release, so code reading the state
                // during release sees the failure.
                this.maker.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECT_FAILED);
                TraceWrapper.traceBegin(this.maker.getMakerTag() + "-releaseMaker");
                // The capability is read through mCamDevice, so this must run before mCamDevice is
                // cleared below.
                this.maker.releaseMaker(this.maker.mCamDevice.getCapability());
                TraceWrapper.traceEnd();
                // mCamDevice is cleared under the prepare-surface lock, so it cannot change while
                // onSurfacePrepared holds that lock.
                VideoMakerBase.getPrepareSurfaceLock(this.maker).lock();
                try {
                    this.maker.mCamDevice = null;
                } finally {
                    VideoMakerBase.getPrepareSurfaceLock(this.maker).unlock();
                }
                // Unlike the close and disconnect paths, no buffer callback forwarders are
                // released here.
                this.maker.mMakerStateCallback = null;
                this.maker.mMakerPicStreamConfig.clear();
            } catch (IllegalStateException e) {
                CLog.e(this.maker.getMakerTag(), "onConfigureFailed - " + e);
            }
            CLog.i(this.maker.getMakerTag(), "onConfigureFailed X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onReady() {
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            CLog.i(this.maker.getMakerTag(), "onReady E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.maker.joinInitializeMakerThread();
                // mMakerStateCallback may already be null after a teardown callback; then
                // onCamDeviceReady is skipped without error.
                Optional.ofNullable(this.maker.mMakerStateCallback).ifPresent(
                        makerStateCallback -> makerStateCallback.onCamDeviceReady(this.maker, this.maker.mCamDevice));
            } catch (IllegalStateException e) {
                CLog.e(this.maker.getMakerTag(), "onReady - " + e);
            }
            CLog.i(this.maker.getMakerTag(), "onReady X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onDeviceClosed() {
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            CLog.i(this.maker.getMakerTag(), "onDeviceClosed E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.maker.joinInitializeMakerThread();
                // DEVICE_CLOSED is recorded before the release, mirroring the configure-failure
                // path.
                this.maker.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DEVICE_CLOSED);
                TraceWrapper.traceBegin(this.maker.getMakerTag() + "-releaseMaker");
                // Needs mCamDevice still set, so the release and forwarder cleanup come before the
                // field is cleared.
                this.maker.releaseMaker(this.maker.mCamDevice.getCapability());
                TraceWrapper.traceEnd();
                // Both the main preview and burst picture forwarders are released only after
                // releaseMaker returns.
                BufferCallbackForwarderHelper.releaseForwarder(this.maker.mMainPreviewCallbackForwarder);
                BufferCallbackForwarderHelper.releaseForwarder(this.maker.mBurstPictureCallbackForwarder);
                VideoMakerBase.getPrepareSurfaceLock(this.maker).lock();
                try {
                    this.maker.mCamDevice = null;
                } finally {
                    VideoMakerBase.getPrepareSurfaceLock(this.maker).unlock();
                }
                this.maker.mMakerStateCallback = null;
                this.maker.mMakerPicStreamConfig.clear();
            } catch (IllegalStateException e) {
                CLog.e(this.maker.getMakerTag(), "onDeviceClosed - " + e);
            }
            CLog.i(this.maker.getMakerTag(), "onDeviceClosed X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onDisconnected() {
        synchronized (VideoMakerBase.getSessionStateCbLock(this.maker)) {
            CLog.i(this.maker.getMakerTag(), "onDisconnected E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.maker.joinInitializeMakerThread();
                this.maker.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DISCONNECTED);
                // The state is re-read after the set. Release runs only if it now reads
                // DISCONNECTED; any other state leaves the device, callbacks and config in place.
                if (this.maker.getCamDeviceSessionState() == MakerUtils.CamDeviceSessionState.DISCONNECTED) {
                    TraceWrapper.traceBegin(this.maker.getMakerTag() + "-releaseMaker");
                    this.maker.releaseMaker(this.maker.mCamDevice.getCapability());
                    TraceWrapper.traceEnd();
                    BufferCallbackForwarderHelper.releaseForwarder(this.maker.mMainPreviewCallbackForwarder);
                    BufferCallbackForwarderHelper.releaseForwarder(this.maker.mBurstPictureCallbackForwarder);
                    VideoMakerBase.getPrepareSurfaceLock(this.maker).lock();
                    try {
                        this.maker.mCamDevice = null;
                    } finally {
                        VideoMakerBase.getPrepareSurfaceLock(this.maker).unlock();
                    }
                    this.maker.mMakerStateCallback = null;
                    this.maker.mMakerPicStreamConfig.clear();
                }
            } catch (IllegalStateException e) {
                CLog.e(this.maker.getMakerTag(), "onDisconnected - " + e);
            }
            CLog.i(this.maker.getMakerTag(), "onDisconnected X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Gives "@" followed by the hex identity hash, the same id the lifecycle logs print.
        return "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
