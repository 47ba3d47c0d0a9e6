/*
 * An expert RAW photo maker that keeps all ExpertRawPhotoMaker behaviour and changes only the
 * shooting mode it reports and its log tag.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class HighResExpertRawPhotoMaker extends ExpertRawPhotoMaker {
    private static final String HR_EXPERT_RAW_PHOTO_TAG = "HrExpertRawPhotoMaker";

    public HighResExpertRawPhotoMaker(@NonNull Class<?> camDeviceClass, @NonNull Context context, @Nullable Handler handler) {
        super(camDeviceClass, context, handler);
    }

    @Override
    public int getMakerShootingMode() {
        // Differs from the parent maker's value.
        return 40;
    }

    @Override
    public String getMakerTag() {
        return HR_EXPERT_RAW_PHOTO_TAG;
    }
}
