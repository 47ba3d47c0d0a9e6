/*
 * Reads one int setting from a bound AbstractCameraSettings instance, with the selector choosing
 * which read to perform. Most cases call a static read helper that takes the instance as an
 * argument. Selectors 4 and 21 call getFrontFunCamcorderResolution and getTouchVibrations directly
 * on the instance. The result is returned unchanged and nothing is kept between calls.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedSettingsValueGetter implements ValueGetter {
    public final AbstractCameraSettings settings;
    /**
     * Chooses among 27 reads (0 to 25 plus the default); the numbers follow no order of the
     * setting names, so the mapping must be looked up in the switch, not inferred.
     */
    public final int selector;

    public IndexedSettingsValueGetter(AbstractCameraSettings settings, int selector) {
        this.selector = selector;
        this.settings = settings;
    }

    @Override
    public final int get() {
        AbstractCameraSettings settings = this.settings;
        switch (this.selector) {
            case 0:
                // Selector 0 means back camcorder resolution here and in
                // IndexedSettingsValueSetter, but the two tables otherwise differ: front camcorder
                // resolution is the default (26) here and selector 5 there.
                return AbstractCameraSettings.readBackCamcorderResolution(settings);
            case 1:
                return AbstractCameraSettings.readFrontCameraResolutionValue(settings);
            case 2:
                return AbstractCameraSettings.readFrontCamcorderProResolution(settings);
            case 3:
                return AbstractCameraSettings.readBackCamcorderFunResolution(settings);
            case 4:
                // An instance call: unlike the static helpers, it dereferences settings, so a null
                // settings object throws NullPointerException on this path and on selector 21.
                return settings.getFrontFunCamcorderResolution();
            case 5:
                return AbstractCameraSettings.readBackProRatio(settings);
            case 6:
                return AbstractCameraSettings.readFrontPictureSize(settings);
            case 7:
                return AbstractCameraSettings.readDefaultStorage(settings);
            case 8:
                return AbstractCameraSettings.read24HourFlag(settings);
            case 9:
                return AbstractCameraSettings.readBackCamcorderRatio(settings);
            case 10:
                return AbstractCameraSettings.readQuickLaunch(settings);
            case 11:
                return AbstractCameraSettings.readBackSuperSteadyRatio(settings);
            case 12:
                return AbstractCameraSettings.readBackPictureRatio(settings);
            case 13:
                return AbstractCameraSettings.readBackPictureSize(settings);
            case 14:
                return AbstractCameraSettings.readBackPictureSizeAlt(settings);
            case 15:
                return AbstractCameraSettings.readDefaultBackFlashMode(settings);
            case 16:
                return AbstractCameraSettings.readFrontCamcorderProRatio(settings);
            case 17:
                return AbstractCameraSettings.readFrontCamcorderRatio(settings);
            case 18:
                return AbstractCameraSettings.readFrontCameraRatio(settings);
            case 19:
                return AbstractCameraSettings.readSoftenPicture(settings);
            case 20:
                return AbstractCameraSettings.readTimerShotCount(settings);
            case 21:
                return settings.getTouchVibrations();
            case 22:
                return AbstractCameraSettings.readDefaultSuperSlowMotionFrcTime(settings);
            case 23:
                return AbstractCameraSettings.readBackCameraResolution(settings);
            case 24:
                return AbstractCameraSettings.readBackCamcorderProResolution(settings);
            case 25:
                return AbstractCameraSettings.readBackSuperSteadyResolution(settings);
            // Selector 26 and any unlisted value, such as 27 or -1, read the front camcorder
            // resolution rather than failing.
            default:
                return AbstractCameraSettings.readFrontCamcorderResolution(settings);
        }
    }
}
