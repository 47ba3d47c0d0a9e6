package com.sec.android.app.camera.setting.repository;

/**
 * Setter table for a bound AbstractCameraSettings instance, with selectors 0 to 9 listed and
 * everything else on the default.
 */
public final class IndexedSettingsValueSetter implements ValueSetter {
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
                AbstractCameraSettings.setIndexedValue0(settings, value);
                return;
            case 1:
                AbstractCameraSettings.setIndexedValue1(settings, value);
                return;
            // Only selector 2 calls an instance setter on settings directly; the other branches
            // pass settings to static helpers.
            case 2:
                settings.setTouchVibrations(value);
                return;
            case 3:
                AbstractCameraSettings.setIndexedValue3(settings, value);
                return;
            case 4:
                AbstractCameraSettings.setIndexedValue4(settings, value);
                return;
            case 5:
                AbstractCameraSettings.setIndexedValue5(settings, value);
                return;
            case 6:
                AbstractCameraSettings.setIndexedValue6(settings, value);
                return;
            case 7:
                AbstractCameraSettings.setIndexedValue7(settings, value);
                return;
            case 8:
                AbstractCameraSettings.setIndexedValue8(settings, value);
                return;
            case 9:
                AbstractCameraSettings.setIndexedValue9(settings, value);
                return;
            // The default branch has no return because it is last, so the method ends here either
            // way.
            default:
                AbstractCameraSettings.setIndexedValue10(settings, value);
        }
    }
}
