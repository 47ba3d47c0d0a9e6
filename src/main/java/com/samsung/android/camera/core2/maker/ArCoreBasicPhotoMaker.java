/*
 * Supplies the ArCore maker variant whose own behaviour is installing or clearing the main preview
 * callback. Its configuration prepare and release hooks do nothing, and it builds no
 * preview-callback config collector. setMainPreviewCallback2 holds the instance lock, accepts
 * calls only while the device session is at most CONNECTING, and updates the forwarder, the
 * callback format and the preview-callback repeating mode together.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewCallbackForwarder;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;
import java.util.Optional;

/**
 * ArCore maker that only provides a main preview callback.
 */

class ArCoreBasicPhotoMaker extends ArCorePhotoMakerBase {
    /**
     * Static so that it is already set when the base constructor calls getLogTag, before this
     * subclass's instance fields are initialised.
     */
    public static final CLog.Tag BASIC_LOG_TAG = new CLog.Tag("ArCoreBasicPhotoMaker");

    public ArCoreBasicPhotoMaker(Class makerClazz, Context context, Handler behaviorHandler) {
        super(makerClazz, context, behaviorHandler);
    }

    @Override
    public void onPrepareConfiguration(DeviceConfiguration conf) {

    }

    @Override
    public void onReleaseConfiguration(DeviceConfiguration conf) {

    }

    @Override
    public SessionConfig.PreviewCbConfigCollector createPreviewCbConfigCollector(CamCapability camCapability) {
        return null;
    }

    @Override
    public CLog.Tag getLogTag() {
        return BASIC_LOG_TAG;
    }

    @Override
    public int setMainPreviewCallback2(PreviewCallback previewCallback, Handler cb2Handler) {
        synchronized (this) {
            // The callback is logged by its identity hash in hex, so a null callback logs as 0.
            CLog.i(makerBaseTag, "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCallback)));
            MakerUtils.CamDeviceSessionState prevDeviceSessionState = getCamDeviceSessionState();
            // Once the session is past CONNECTING, the call fails instead of changing callback
            // state.
            if (!prevDeviceSessionState.isAtMost(MakerUtils.CamDeviceSessionState.CONNECTING)) {
                throw new IllegalStateException(String.format(Locale.UK, "%s state is not allowed setMainPreviewCallback", prevDeviceSessionState.name()));
            }
            final boolean hasPreviewCallback = previewCallback != null;
            // When cb2Handler is null, the maker's own callback handler delivers the callbacks.
            mainPreviewCbForwarder = PreviewBufferCallbackForwarder.wrap(
                    PreviewCallbackForwarder.create(previewCallback, Optional.ofNullable(cb2Handler).orElse(getCallbackHandler())));
            // A callback gets the YUV_420_888 format and no callback gets 0, so the format always
            // matches whether a callback is present.
            mainPreviewCbFormat = hasPreviewCallback ? ImageFormat.YUV_420_888 : 0;
            // This is kept in step with hasPreviewCallback so the preview-callback stream is
            // switched on or off along with the callback.
            setRepeatingModeEnabled(MakerRepeatingModeManager.MODE_PREVIEW_CB, hasPreviewCallback); // update free control to set stream on/off per target

            return -1;
        }
    }

}
