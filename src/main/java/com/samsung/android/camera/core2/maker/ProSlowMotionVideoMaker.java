/*
 * Configures a slow-motion video maker for shooting mode 35 whose preview callback stream is
 * always the main preview callback stream, unlike ProVideoMaker, which adds it only when the
 * capability allows.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DeviceConfiguration;

class ProSlowMotionVideoMaker extends SlowMotionVideoMakerBase {
    private static final String PRO_SLOW_MOTION_VIDEO_TAG = "ProSlowMotionVideoMaker";

    public ProSlowMotionVideoMaker(@NonNull Class<?> tag, @NonNull Context context, @Nullable Handler bgHandler) {
        super(tag, context, bgHandler);
    }

    @Override
    public String getMakerTag() {
        return PRO_SLOW_MOTION_VIDEO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 35;
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration config) {
        prepareMainPreviewCbStreamConfig(config);
    }

}
