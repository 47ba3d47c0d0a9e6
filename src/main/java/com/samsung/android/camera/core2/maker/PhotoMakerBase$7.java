/*
 * Handles capture-session lifecycle events for a PhotoMakerBase. Each handler locks the maker, so
 * session transitions never interleave with other code synchronized on it. Each handler waits for
 * the maker's initialization thread before touching maker state. onConfigured wires the device's
 * picture and preview callbacks, sets the JPEG thumbnail size, runs the post-configure steps and
 * marks the session CONNECTED last. Failure, disconnect and device close release the maker and
 * clear the device, state callback and picture stream config. An IllegalStateException is caught
 * and logged in every handler, so a throw skips the remaining steps of that handler.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureRequest;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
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

class PhotoMakerBase$7 implements CamDevice.SessionStateCallback {
    /**
     * Maker whose session state and device references these handlers change under its monitor.
     */
    final PhotoMakerBase this$0;

    public PhotoMakerBase$7(PhotoMakerBase photoMakerBase) {
        this.this$0 = photoMakerBase;
    }

    @Override
    @NonNull
    public String toString() {
        // Matches the hex identity printed in this listener's log lines, so log entries can be
        // tied to one listener instance.
        return "@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void onConfigureFailed() {
        synchronized (this.this$0) {
            CLog.i(this.this$0.getMakerTag(), "onConfigureFailed E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                // Waits for initialization first, so release does not race the maker's setup.
                this.this$0.joinInitializeMakerThread();
                this.this$0.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECT_FAILED);
                // The capability is read before mCamDevice is cleared below, because releaseMaker
                // and the dynamic-shot check both need it.
                CamCapability capability = this.this$0.mCamDevice.getCapability();
                TraceWrapper.traceBegin(this.this$0.getMakerTag() + "-releaseMaker");
                this.this$0.releaseMaker(capability);
                TraceWrapper.traceEnd();
                if (capability.isDynamicShotInfo()) {
                    // Mirrors onConfigured, which also resumes this processing when the capability
                    // reports dynamic shot info.
                    PictureProcessorManager.getInstance().resumePpp();
                }
                this.this$0.mCamDevice = null;
                this.this$0.mMakerStateCallback = null;
                // Unlike onDisconnected and onDeviceClosed, the buffer callback forwarders are not
                // released here.
                this.this$0.mMakerPicStreamConfig.clear();
            } catch (IllegalStateException e) {
                CLog.e(this.this$0.getMakerTag(), "onConfigureFailed - " + e);
            }
            CLog.i(this.this$0.getMakerTag(), "onConfigureFailed X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onConfigured() {
        synchronized (this.this$0) {
            CLog.i(this.this$0.getMakerTag(), "[CAMFWKPI] onConfigured E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            long pt0 = SystemClock.elapsedRealtime();
            try {
                // If this check throws IllegalStateException, nothing is wired and the state stays
                // unchanged.
                this.this$0.getCamDeviceSessionState().checkTransitState(MakerUtils.CamDeviceSessionState.CONNECTED);
                this.this$0.mCamDevice.setPreviewCallback(this.this$0.mCamDeviceMainPreviewCallback);
                // Only the main preview callback stays attached after configuration, and the sub
                // preview callback is detached.
                this.this$0.mCamDevice.removePreviewCallback(this.this$0.mCamDeviceSubPreviewCallback);
                this.this$0.mCamDevice.setPictureCallback2(this.this$0.mCamDevicePictureCallback);
                this.this$0.mCamDevice.setMultiPictureCallback2(this.this$0.mCamDeviceMultiPictureCallback);
                this.this$0.mCamDevice.setThumbnailCallback2(this.this$0.mCamDeviceThumbnailCallback);
                this.this$0.mCamDevice.setPictureDepthCallback2(this.this$0.mCamDevicePictureDepthCallback);
                this.this$0.mCamDevice.setBurstPictureCallback2(this.this$0.mCamDeviceBurstPictureCallback);
                List<Size> supportedThumbnailSizeList = this.this$0.mCamDevice.getCapability().getThumbnailSizes();
                // Thumbnail size matching the picture ratio, or 0x0 when no picture size is configured
                Size thumbnailSize = Optional.ofNullable(this.this$0.mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP)).map(size -> SizeUtils.getNearestSizeByRatio(size, supportedThumbnailSizeList)).orElseGet(() -> new Size(0, 0));
                CLog.i(this.this$0.getMakerTag(), "Jpeg thumbnail size: " + thumbnailSize);
                PhotoMakerBase photoMakerBase = this.this$0;
                // The size is written into the picture request builders for this camera id, before
                // the post-configure steps below run.
                SemCaptureRequest.setValueForCamera(photoMakerBase.mPictureRequestBuilderMap, photoMakerBase.mCamDevice.getCameraId(), CaptureRequest.JPEG_THUMBNAIL_SIZE, thumbnailSize);
                // The wait comes after the device wiring and before prepareAfterConfigured and
                // applyAfterConfigured, which may depend on initialized maker state.
                this.this$0.joinInitializeMakerThread();
                PhotoMakerBase.prepareAfterConfigured(this.this$0);
                PhotoMakerBase.applyAfterConfigured(this.this$0);
                if (this.this$0.mCamDevice.getCapability().isDynamicShotInfo()) {
                    PictureProcessorManager.getInstance().resumePpp();
                }
                // Set last, so CONNECTED is recorded only when every earlier step finished without
                // throwing.
                this.this$0.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECTED);
            } catch (IllegalStateException e) {
                CLog.e(this.this$0.getMakerTag(), "onConfigured - " + e);
            }
            // Outside the try, so the logging flag is refreshed even when configuration failed. It
            // is true only when debug mode and PPP logging are both on.
            this.this$0.mEnablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();
            // Elapsed time is measured with elapsedRealtime from entry to exit, including any wait
            // for the initialization thread.
            CLog.i(this.this$0.getMakerTag(), "[CAMFWKPI] onConfigured X - sessionStateCallback(%s) - %d ms", Integer.toHexString(System.identityHashCode(this)), Long.valueOf(SystemClock.elapsedRealtime() - pt0));
        }
    }

    @Override
    public void onReady() {
        synchronized (this.this$0) {
            CLog.i(this.this$0.getMakerTag(), "onReady E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.this$0.joinInitializeMakerThread();
                // With no state callback registered, for example after a failure or release
                // cleared it, readiness is not reported.
                Optional.ofNullable(this.this$0.mMakerStateCallback).ifPresent(makerStateCallback -> {
                    MakerBase makerBase = this.this$0;
                    makerStateCallback.onCamDeviceReady(makerBase, makerBase.mCamDevice);
                });
            } catch (IllegalStateException e) {
                CLog.e(this.this$0.getMakerTag(), "onReady - " + e);
            }
            CLog.i(this.this$0.getMakerTag(), "onReady X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onSurfacePrepared(@NonNull Surface surface) {
    }

    @Override
    public void onDisconnected() {
        synchronized (this.this$0) {
            CLog.i(this.this$0.getMakerTag(), "onDisconnected E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.this$0.joinInitializeMakerThread();
                // The state may refuse this transition. The check below reads it back rather than
                // assuming it was applied.
                this.this$0.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DISCONNECTED);
                // Release only if the state transition was accepted
                if (this.this$0.getCamDeviceSessionState() == MakerUtils.CamDeviceSessionState.DISCONNECTED) {
                    TraceWrapper.traceBegin(this.this$0.getMakerTag() + "-releaseMaker");
                    this.this$0.releaseMaker(this.this$0.mCamDevice.getCapability());
                    TraceWrapper.traceEnd();
                    // The three forwarders are released after releaseMaker, while mCamDevice is
                    // still set.
                    BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mMainPreviewCallbackForwarder);
                    BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mSubPreviewCallbackForwarder);
                    BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mBurstPictureCallbackForwarder);
                    this.this$0.mCamDevice = null;
                    this.this$0.mMakerStateCallback = null;
                    this.this$0.mMakerPicStreamConfig.clear();
                }
            } catch (IllegalStateException e) {
                CLog.e(this.this$0.getMakerTag(), "onDisconnected - " + e);
            }
            CLog.i(this.this$0.getMakerTag(), "onDisconnected X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }

    @Override
    public void onDeviceClosed() {
        synchronized (this.this$0) {
            CLog.i(this.this$0.getMakerTag(), "onDeviceClosed E - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
            try {
                this.this$0.joinInitializeMakerThread();
                // Unlike onDisconnected, the state is not read back, and release happens whenever
                // this call does not throw.
                this.this$0.setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DEVICE_CLOSED);
                TraceWrapper.traceBegin(this.this$0.getMakerTag() + "-releaseMaker");
                this.this$0.releaseMaker(this.this$0.mCamDevice.getCapability());
                TraceWrapper.traceEnd();
                BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mMainPreviewCallbackForwarder);
                BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mSubPreviewCallbackForwarder);
                BufferCallbackForwarderHelper.releaseForwarder(this.this$0.mBurstPictureCallbackForwarder);
                // Clearing these last means a later session must supply a new device, state
                // callback and picture stream config.
                this.this$0.mCamDevice = null;
                this.this$0.mMakerStateCallback = null;
                this.this$0.mMakerPicStreamConfig.clear();
            } catch (IllegalStateException e) {
                CLog.e(this.this$0.getMakerTag(), "onDeviceClosed - " + e);
            }
            CLog.i(this.this$0.getMakerTag(), "onDeviceClosed X - sessionStateCallback(%s)", Integer.toHexString(System.identityHashCode(this)));
        }
    }
}
