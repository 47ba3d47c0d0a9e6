/*
 * Binds one CameraSettingsImpl instance and a selector so that set(int) calls a single instance
 * setter on that object. Selectors 0 to 13 each name a setter, and the default branch sets the
 * front camcorder manual HD value. Every int selector therefore writes to some setting.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedImplValueSetter implements ValueSetter {
    /**
     * Held by reference for the object's lifetime; each write goes to this instance only.
     */
    public final CameraSettingsImpl impl;
    public final int selector;

    /**
     * The impl is not checked here; a null impl only fails, with NullPointerException, when set()
     * calls a setter on it.
     */
    public IndexedImplValueSetter(CameraSettingsImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void set(int value) {
        CameraSettingsImpl impl = this.impl;
        switch (this.selector) {
            case 0:
                impl.setBackFunVideoResolution(value);
                return;
            case 1:
                impl.setBackCameraMacroLensType(value);
                return;
            case 2:
                impl.setBackCamcorderManualHD(value);
                return;
            case 3:
                impl.setSelfieShapeCorrection(value);
                return;
            case 4:
                impl.setShowSnapchatLensesFunMode(value);
                return;
            case 5:
                impl.setSuperSlowMotionFrcAutoChange(value);
                return;
            case 6:
                impl.setVideoAutoFramingEnabled(value);
                return;
            case 7:
                impl.setBackMacroEffectsTab(value);
                return;
            case 8:
                impl.setBackMacroFilter(value);
                return;
            case 9:
                impl.setBackMacroFiltersTab(value);
                return;
            case 10:
                impl.setBackMacroFilterIntensityLevel(value);
                return;
            case 11:
                impl.setBackMacroTorch(value);
                return;
            case 12:
                impl.setBackVideoBeautyLowPerformanceType(value);
                return;
            case 13:
                impl.setFrontFunCamcorderWideResolution(value);
                return;
            // Reached by 14 and also by any unlisted selector such as 15 or -1, which then sets
            // front camcorder manual HD without error.
            default:
                impl.setFrontCamcorderManualHD(value);
                return;
        }
    }
}
