/*
 * Another selector-driven ValueGetter over ValueGetterMap, calling static read methods that do not
 * appear in ValueGetterMapDispatcher's switch. The selector and the map are fixed at construction.
 * Each get() forwards the map to one reader and returns its result directly, without caching.
 */
package com.sec.android.app.camera.setting.repository;

public final class ValueGetterMapValueGetter implements ValueGetter {
    /**
     * Cases 0 to 28 pick one reader each; any other value, including negatives, reads the video
     * beauty level.
     */
    public final int selector;
    /**
     * Passed explicitly because every branch here calls a static read method that takes the map as
     * its argument.
     */
    public final ValueGetterMap map;

    public ValueGetterMapValueGetter(ValueGetterMap valueGetterMap, int selector) {
        this.selector = selector;
        this.map = valueGetterMap;
    }

    @Override
    public final int get() {
        // Both fields are final, so an instance keeps the same branch for its whole life.
        int selector = this.selector;
        ValueGetterMap valueGetterMap = this.map;
        // Example: selector 9 returns readKelvinValue(map), and selector 27 returns
        // readTimer(map), on each call.
        switch (selector) {
            case 0:
                return ValueGetterMap.readIso(valueGetterMap);
            case 1:
                return ValueGetterMap.readBackFunVideoWideResolution(valueGetterMap);
            case 2:
                return ValueGetterMap.readKeepCameraMode(valueGetterMap);
            case 3:
                return ValueGetterMap.readKeepExposureValue(valueGetterMap);
            case 4:
                return ValueGetterMap.readKeepFilters(valueGetterMap);
            case 5:
                return ValueGetterMap.readKeepHighPictureResolution(valueGetterMap);
            case 6:
                return ValueGetterMap.readKeepPortraitZoom(valueGetterMap);
            case 7:
                return ValueGetterMap.readKeepSelfieAngle(valueGetterMap);
            case 8:
                return ValueGetterMap.readKeepSuperSteady(valueGetterMap);
            case 9:
                return ValueGetterMap.readKelvinValue(valueGetterMap);
            case 10:
                return ValueGetterMap.readLogVideo(valueGetterMap);
            case 11:
                return ValueGetterMap.readManualColorTune(valueGetterMap);
            case 12:
                return ValueGetterMap.readManualColorTuneLastUsedOption(valueGetterMap);
            case 13:
                return ValueGetterMap.readModeCustomSetting(valueGetterMap);
            case 14:
                return ValueGetterMap.readMultiAfMode(valueGetterMap);
            case 15:
                return ValueGetterMap.readMultiRecordingLensType(valueGetterMap);
            case 16:
                return ValueGetterMap.readMultiRecordingType(valueGetterMap);
            case 17:
                return ValueGetterMap.readPhotoFilter(valueGetterMap);
            case 18:
                return ValueGetterMap.readPhotoFilterIntensityLevel(valueGetterMap);
            case 19:
                return ValueGetterMap.readPictureFormat(valueGetterMap);
            case 20:
                return ValueGetterMap.readPortraitFilter(valueGetterMap);
            case 21:
                return ValueGetterMap.readBackProVideoCinemaResolution(valueGetterMap);
            case 22:
                return ValueGetterMap.readShutterSpeed(valueGetterMap);
            case 23:
                return ValueGetterMap.readSingleBokehEffectType(valueGetterMap);
            case 24:
                return ValueGetterMap.readSuperSlowMotionDetectionType(valueGetterMap);
            case 25:
                return ValueGetterMap.readSuperSlowMotionFrc(valueGetterMap);
            case 26:
                return ValueGetterMap.readBackProVideoRatio(valueGetterMap);
            case 27:
                return ValueGetterMap.readTimer(valueGetterMap);
            case 28:
                return ValueGetterMap.readUseCameraPreset(valueGetterMap);
            // Catch-all: selector 29 and any unlisted value, for example 35 or -1, reach this
            // reader.
            default:
                return ValueGetterMap.readVideoBeautyLevel(valueGetterMap);
        }
    }
}
