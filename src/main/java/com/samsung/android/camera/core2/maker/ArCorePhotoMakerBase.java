/*
 * Common base for ArCore makers. It rejects devices without ArCore support and configurations that
 * have neither preview-callback config, builds a session with only the preview surface, and caches
 * request builders for the primary and secondary request types. Picture, image and depth callback
 * collectors are null. Settings, preview restart, sub preview callbacks and AF/AE triggers log an
 * error and throw UnsupportedOperationException. Subclasses supply getLogTag, which the
 * constructor reads once, and the main preview forwarder that setupRepeatingModes checks.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.util.CLog;

/**
 *
 * Base class for ArCore makers.
 * Settings, AF/AE triggers, preview repeating restart and sub preview callbacks are not supported here.
 */

abstract class ArCorePhotoMakerBase extends PhotoMakerBase {
    /**
     * Read once in the constructor, so a subclass's getLogTag must not rely on its own instance
     * fields, which are still unset at that point.
     */
    public final CLog.Tag logTag;

    public ArCorePhotoMakerBase(Class makerClazz, Context context, Handler behaviorHandler) {
        super(makerClazz, context, behaviorHandler);
        this.logTag = getLogTag();
    }

    @Override
    public void validateConfiguration(CamDevice camDevice, DeviceConfiguration deviceConfiguration) {
        // Only ArCore-capable devices are accepted, so any other device fails validation.
        if (!camDevice.isArCoreSupported()) {
            throw new IllegalArgumentException("camDevice must support ArCore in this maker which extends ArCorePhotoMakerBase");
        }
        // Either preview callback config suffices, and only when both are null does validation
        // fail.
        if (deviceConfiguration.getPreviewCallbackConfig() == null && deviceConfiguration.getPreviewBufferCallbackConfig() == null) {
            throw new IllegalArgumentException("cannot configure previewCb");
        }

    }

    @Override
    public String getMakerName() {
        return "arcore";
    }

    @Override
    public SessionConfig.SurfaceConfigCollector createSurfaceConfigCollector(DeviceConfiguration deviceConfiguration) {

        // Only the preview slot is filled, from previewSurface, so the session gets no picture,
        // raw, thumbnail or other surfaces.
        return new SessionConfig.SurfaceConfigCollector(
                new SessionConfig.PreviewSurfaceConfig(null, previewSurface, null, null, 0),
                null, null, null, null);
    }

    @Override
    public synchronized void createMakerRequestBuilder() {
        // Synchronized with other maker calls; with no device attached it logs a warning and
        // builds nothing.
        CamDevice camDevice = mCamDevice;
        if (camDevice == null) {
            CLog.w(logTag, "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }

        this.createCachedRequestBuilder(camDevice, primaryRequestType, 3, null);
        this.createCachedRequestBuilder(mCamDevice, secondaryRequestType, 3, null);

    }

    @Override
    public SessionConfig.PicCbConfigCollector createJpegPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector createRawPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector createThumbPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector createBurstPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.ImageCbConfig createImageCbConfig() {
        return null;
    }

    @Override
    public void setupRepeatingModes(CamCapability camCapability) {
        // The preview-callback mode is on only if a main preview forwarder has been set, while
        // plain preview is always enabled.
        setRepeatingModeEnabled(MakerRepeatingModeManager.MODE_PREVIEW_CB, mainPreviewCbForwarder != null);
        setRepeatingModeEnabled(MakerRepeatingModeManager.MODE_PREVIEW, true);
    }

    @Override
    public int applySettings() {
        // This and the other unsupported operations below log an error first, so the failure is
        // recorded even if the caller catches the exception.
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support applySettings");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support applySettings");
    }

    @Override
    public int restartPreviewRepeating() {
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support restartPreviewRepeating");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support restartPreviewRepeating");
    }

    @Override
    public int setSubPreviewCallback(PreviewCallback previewCallback, Handler cb2Handler) {
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support setSubPreviewCallback");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support setSubPreviewCallback");
    }

    @Override
    public void setAfTrigger(int value) {
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support setAfTrigger");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support setAfTrigger");
    }

    @Override
    public void setAePreCaptureTrigger(int value) {
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support setAePreCaptureTrigger");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support setAePreCaptureTrigger");
    }

    @Override
    public void setAfAndAePreCaptureTrigger(int afValue, int aeValue) {
        CLog.e(logTag, "ArCorePhotoMakerBase variants cannot support setAfAndAePreCaptureTrigger");
        throw new UnsupportedOperationException("ArCorePhotoMakerBase variants cannot support setAfAndAePreCaptureTrigger");
    }

    @Override
    public int getArCoreSupport() {
        return 0;
    }

    @Override
    public SessionConfig.DepthCbConfigCollector createDepthCbConfigCollector() {
        return null;
    }
}
