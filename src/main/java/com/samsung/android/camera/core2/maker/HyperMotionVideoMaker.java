/*
 * Video maker that supplies its own log tag and a fixed shooting mode to the shared base class. It
 * differs from the base only in preview-callback setup, where the main preview callback stream is
 * added solely when the picture capability allows video preview callbacks.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DeviceConfiguration;

class HyperMotionVideoMaker extends VideoMakerBase {
    private static final String HYPER_MOTION_VIDEO_TAG = "HyperMotionVideoMaker";

    public HyperMotionVideoMaker(@NonNull Class<?> cameraId, @NonNull Context context, @Nullable Handler handler) {
        super(cameraId, context, handler);
    }

    @Override
    public String getMakerTag() {
        return HYPER_MOTION_VIDEO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 16;
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability pictureCapability,
            @NonNull DeviceConfiguration conf) {
        // Without this capability no preview callback stream is configured, so the device
        // configuration is left unchanged.
        if (pictureCapability.isVideoPreviewCb()) {
            prepareMainPreviewCbStreamConfig(conf);
        }
    }
}
