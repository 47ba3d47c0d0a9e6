/*
 * Predicate counterpart of the mode-dispatch pattern. test casts the captured object and the
 * tested value according to mode and returns whatever the chosen static method returns, so the
 * filtering rule itself lives in the maker classes. Most branches test a SecStreamConfig; mode 1
 * tests a String and mode 6 a SaliencyFoodPhotoMaker.AfDetector.AfResult.
 */
package com.samsung.android.camera.core2.maker;

import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;

import java.util.function.Predicate;

public final class MakerPredicate implements Predicate {

    /**
     * Not always a maker: modes 0, 4 and 6 capture a Size, a SensorPixelMode and an Image instead.
     */
    public final Object maker;

    public final int mode;

    public MakerPredicate(Object maker, int mode) {
        this.mode = mode;
        this.maker = maker;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        int mode = this.mode;
        Object maker = this.maker;
        switch (mode) {
            case 0:
                return AiHighResPhotoMaker.lambda$getRawConfig$17((Size) maker, (SecStreamConfig) value);
            case 1:
                return DualPanoramaPhotoMaker.lambda$makeYuvImage$4((DualPanoramaPhotoMaker) maker, (String) value);
            case 2:
                return MidHighResAutoPortraitPhotoMaker.lambda$getRenderedExif$1((MidHighResAutoPortraitPhotoMaker) maker, (SecStreamConfig) value);
            case 3:
                return PortraitZoomPhotoMaker.lambda$getRenderedExif$1((PortraitZoomPhotoMaker) maker, (SecStreamConfig) value);
            case 4:
                return ProPhotoMaker.lambda$configureRawSaveCallback$17((SensorPixelMode) maker, (SecStreamConfig) value);
            case 5:
                return RearAutoPortraitPhotoMaker.lambda$getRenderedExif$0((RearAutoPortraitPhotoMaker) maker, (SecStreamConfig) value);
            case 6:
                return SaliencyFoodPhotoMaker.lambda$createAfRecorder$1((Image) maker, (SaliencyFoodPhotoMaker.AfDetector.AfResult) value);
            // Mode 7 and any other unlisted mode cast the captured object to StereoPhotoMaker.
            default:
                return StereoPhotoMaker.lambda$getRenderedExif$3((StereoPhotoMaker) maker, (SecStreamConfig) value);
        }
    }
}
