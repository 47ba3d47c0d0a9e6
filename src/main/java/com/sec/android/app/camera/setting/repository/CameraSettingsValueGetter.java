/*
 * Maps a fixed integer selector to one getter on a CameraSettingsImpl, so one class can stand in
 * for many ValueGetter instances. The selector and the settings object are fixed at construction.
 * Each get() call reads the current value from the settings object again rather than caching it.
 */
package com.sec.android.app.camera.setting.repository;

public final class CameraSettingsValueGetter implements ValueGetter {
    /**
     * Chooses the getter in get(). Values 0 through 14 each pick a specific setting, and any other
     * value, including negatives, falls through to the back fun video resolution.
     */
    public final int selector;
    public final CameraSettingsImpl settings;

    public CameraSettingsValueGetter(CameraSettingsImpl cameraSettingsImpl, int selector) {
        this.selector = selector;
        this.settings = cameraSettingsImpl;
    }

    @Override
    public final int get() {
        int selector = this.selector;
        CameraSettingsImpl cameraSettingsImpl = this.settings;
        switch (selector) {
            case 0:
                return cameraSettingsImpl.getSelfieShapeCorrection();
            case 1:
                return cameraSettingsImpl.getBackCameraMacroLensType();
            case 2:
                return cameraSettingsImpl.getShowSnapchatLensesFunMode();
            case 3:
                return cameraSettingsImpl.getSuperSlowMotionFrcAutoChange();
            case 4:
                return cameraSettingsImpl.getVideoAutoFramingEnabled();
            case 5:
                return cameraSettingsImpl.getBackMacroEffectsTab();
            case 6:
                return cameraSettingsImpl.getBackMacroFilter();
            case 7:
                return cameraSettingsImpl.getBackMacroFiltersTab();
            case 8:
                return cameraSettingsImpl.getBackMacroFilterIntensityLevel();
            case 9:
                return cameraSettingsImpl.getBackMacroTorch();
            case 10:
                return cameraSettingsImpl.getBackVideoBeautyLowPerformanceType();
            case 11:
                return cameraSettingsImpl.getCameraFacing();
            case 12:
                return cameraSettingsImpl.getFrontFunCamcorderResolution();
            case 13:
                return cameraSettingsImpl.getFrontFunCamcorderWideResolution();
            case 14:
                return cameraSettingsImpl.getBackCamcorderManualHD();
            // Catch-all: selector 15 and every unlisted value, such as 99 or -1, reach this
            // branch.
            default:
                return cameraSettingsImpl.getBackFunVideoResolution();
        }
    }
}
