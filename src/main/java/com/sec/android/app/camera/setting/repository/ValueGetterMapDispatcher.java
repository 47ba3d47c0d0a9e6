/*
 * Routes ValueGetter.get() to one of many readers on a ValueGetterMap, chosen by an integer fixed
 * at construction, so one class serves as many getters. Each call reads through the map again, so
 * results follow the map's current state, and no value is cached.
 */
package com.sec.android.app.camera.setting.repository;

public final class ValueGetterMapDispatcher implements ValueGetter {
    /**
     * Cases 0 to 28 each pick one reader; any other selector, including negatives, reads the color
     * tint.
     */
    public final int selector;
    /**
     * Handed to the static readers as their argument; case 17 instead calls an instance method on
     * it.
     */
    public final ValueGetterMap map;

    public ValueGetterMapDispatcher(ValueGetterMap valueGetterMap, int selector) {
        this.selector = selector;
        this.map = valueGetterMap;
    }

    @Override
    public final int get() {
        // Only the two final fields feed the choice, so an instance's branch never changes.
        int selector = this.selector;
        ValueGetterMap valueGetterMap = this.map;
        // Example: selector 3 returns readWhiteBalance(map) each time get() runs.
        switch (selector) {
            case 0:
                return ValueGetterMap.readVideoBokehEffectType(valueGetterMap);
            case 1:
                return ValueGetterMap.readVideoFilter(valueGetterMap);
            case 2:
                return ValueGetterMap.readVideoFilterIntensityLevel(valueGetterMap);
            case 3:
                return ValueGetterMap.readWhiteBalance(valueGetterMap);
            case 4:
                return ValueGetterMap.readWatermark(valueGetterMap);
            case 5:
                return ValueGetterMap.readZoomValue(valueGetterMap);
            case 6:
                return ValueGetterMap.readBackProVideoResolution(valueGetterMap);
            case 7:
                return ValueGetterMap.readBackProVideoWideResolution(valueGetterMap);
            case 8:
                return ValueGetterMap.readBackCamcorderRatioAlternate(valueGetterMap);
            case 9:
                return ValueGetterMap.readBackCamcorderResolution(valueGetterMap);
            case 10:
                return ValueGetterMap.readBackSuperSteadyRatio(valueGetterMap);
            case 11:
                return ValueGetterMap.readBackSuperSteadyWideResolution(valueGetterMap);
            case 12:
                return ValueGetterMap.readBackCamcorderWideResolution(valueGetterMap);
            case 13:
                return ValueGetterMap.readBackCameraLensTypeAlternate(valueGetterMap);
            case 14:
                return ValueGetterMap.readBackCameraPictureRatio(valueGetterMap);
            case 15:
                return ValueGetterMap.readAudioInputLevel(valueGetterMap);
            case 16:
                return ValueGetterMap.readBackCameraPictureSize(valueGetterMap);
            // Unlike the other branches, this one calls the map's own getBackCameraResolution
            // method rather than a static read helper.
            case 17:
                return valueGetterMap.getBackCameraResolution();
            case 18:
                return ValueGetterMap.readBackCalneLiaMotionSpeedAlternate(valueGetterMap);
            case 19:
                return ValueGetterMap.readBackPhotoBodyBeautyType(valueGetterMap);
            case 20:
                return ValueGetterMap.readBackBokehEffectType(valueGetterMap);
            case 21:
                return ValueGetterMap.readBackPhotoFilterAlternate(valueGetterMap);
            case 22:
                return ValueGetterMap.readBackPortraitFilterAlternate(valueGetterMap);
            case 23:
                return ValueGetterMap.readBackVideoBodyBeautyType(valueGetterMap);
            case 24:
                return ValueGetterMap.readBackVideoFilter(valueGetterMap);
            case 25:
                return ValueGetterMap.readCamcorderRatio(valueGetterMap);
            case 26:
                return ValueGetterMap.readCamcorderResolution(valueGetterMap);
            case 27:
                return ValueGetterMap.readCameraLensType(valueGetterMap);
            case 28:
                return ValueGetterMap.readCameraResolution(valueGetterMap);
            // Catch-all: selector 29 and any unlisted value, such as 40 or -1, return the color
            // tint.
            default:
                return ValueGetterMap.readColorTint(valueGetterMap);
        }
    }
}
