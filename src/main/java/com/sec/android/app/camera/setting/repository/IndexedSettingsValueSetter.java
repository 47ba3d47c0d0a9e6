/*
 * Writes one int to a bound AbstractCameraSettings instance, choosing the write by a selector
 * fixed at construction. Every case except selector 2 goes through a static write helper that
 * takes the instance as an argument. Selector 2 calls setTouchVibrations on the instance itself.
 */
package com.sec.android.app.camera.setting.repository;

/**
 * Setter table for a bound AbstractCameraSettings instance, with selectors 0 to 9 listed and
 * everything else (10: FRONT_CAMCORDER_FUN_RESOLUTION) on the default.
 */
public final class IndexedSettingsValueSetter implements ValueSetter {
    /**
     * Held for the object's lifetime; every write made through this setter goes to this one
     * instance.
     */
    public final AbstractCameraSettings settings;
    public final int selector;

    public IndexedSettingsValueSetter(AbstractCameraSettings settings, int selector) {
        this.selector = selector;
        this.settings = settings;
    }

    @Override
    public final void set(int value) {
        AbstractCameraSettings settings = this.settings;
        switch (this.selector) {
            case 0:
                AbstractCameraSettings.writeBackCamcorderResolution(settings, value);
                return;
            case 1:
                AbstractCameraSettings.writeQuickLaunch(settings, value);
                return;
            case 2:
                // The only case that dereferences settings in this method, so a null instance
                // fails here with NullPointerException.
                settings.setTouchVibrations(value);
                return;
            case 3:
                AbstractCameraSettings.writeBackSuperSteadyResolution(settings, value);
                return;
            case 4:
                AbstractCameraSettings.writeBackCameraResolution(settings, value);
                return;
            case 5:
                AbstractCameraSettings.writeFrontCamcorderResolution(settings, value);
                return;
            case 6:
                AbstractCameraSettings.writeFrontCameraResolution(settings, value);
                return;
            case 7:
                AbstractCameraSettings.writeBackProResolution(settings, value);
                return;
            case 8:
                AbstractCameraSettings.writeFrontCamcorderProResolution(settings, value);
                return;
            case 9:
                AbstractCameraSettings.writeBackCamcorderFunResolution(settings, value);
                return;
            // For example selector 11 with value 5 calls
            // writeFrontFunCamcorderResolution(settings, 5); an out-of-range selector never
            // throws.
            default:
                AbstractCameraSettings.writeFrontFunCamcorderResolution(settings, value);
        }
    }
}
