/*
 * Checks one size or size configuration against a camera capability for the camera id fixed at
 * construction. Mode 0 checks the preview size, modes 1 and 2 the main and sub preview callback
 * image sizes, mode 3 the first picture callback image size, and any other mode the second.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;

import java.util.function.Consumer;

public final class CbImgSizeConsumer implements Consumer {
    public final int mode;
    public final CamCapability capability;
    public final Integer cameraId;

    public CbImgSizeConsumer(CamCapability camCapability, Integer id, int modeValue) {
        mode = modeValue;
        capability = camCapability;
        cameraId = id;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object input) {
        // Any value a check returns is discarded, so the caller sees only its side effects or
        // exceptions.
        switch (mode) {
            case 0:
                MakerBase.checkPreviewSizeAvailable(capability, cameraId, (Size) input);
                return;
            case 1:
                MakerBase.checkMainPreviewCbImgSize(capability, cameraId, (PreviewCbImgSizeConfig) input);
                return;
            case 2:
                MakerBase.checkSubPreviewCbImgSize(capability, cameraId, (PreviewCbImgSizeConfig) input);
                return;
            case 3:
                MakerBase.checkFirstPicCbImgSize(capability, cameraId, (PicCbImgSizeConfig) input);
                return;
            default:
                MakerBase.checkSecondPicCbImgSize(capability, cameraId, (PicCbImgSizeConfig) input);
                return;
        }
    }
}
