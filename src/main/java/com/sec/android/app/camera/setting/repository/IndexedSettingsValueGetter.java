package com.sec.android.app.camera.setting.repository;

/**
 * Reads one int from a bound AbstractCameraSettings instance, with the reader chosen once by the
 * selector given at construction.
 */
public final class IndexedSettingsValueGetter implements ValueGetter {
    public final AbstractCameraSettings settings;
    public final int selector;

    public IndexedSettingsValueGetter(AbstractCameraSettings settings, int selector) {
        this.selector = selector;
        this.settings = settings;
    }

    @Override
    public final int get() {
        AbstractCameraSettings settings = this.settings;
        // Most branches pass the settings object to a static helper. Selectors 4 and 21 instead
        // call instance getters on it directly, so those two dereference settings inside this
        // method.
        switch (this.selector) {
            case 0:
                return AbstractCameraSettings.getIndexedValue0(settings);
            case 1:
                return AbstractCameraSettings.getIndexedValue1(settings);
            case 2:
                return AbstractCameraSettings.getIndexedValue2(settings);
            case 3:
                return AbstractCameraSettings.getIndexedValue3(settings);
            case 4:
                return settings.getFrontFunCamcorderResolution();
            case 5:
                return AbstractCameraSettings.getIndexedValue5(settings);
            case 6:
                return AbstractCameraSettings.getIndexedValue6(settings);
            case 7:
                return AbstractCameraSettings.getIndexedValue7(settings);
            case 8:
                return AbstractCameraSettings.getIndexedValue8(settings);
            case 9:
                return AbstractCameraSettings.getIndexedValue9(settings);
            case 10:
                return AbstractCameraSettings.getIndexedValue10(settings);
            case 11:
                return AbstractCameraSettings.getIndexedValue11(settings);
            case 12:
                return AbstractCameraSettings.getIndexedValue12(settings);
            case 13:
                return AbstractCameraSettings.getIndexedValue13(settings);
            case 14:
                return AbstractCameraSettings.getIndexedValue14(settings);
            case 15:
                return AbstractCameraSettings.getIndexedValue15(settings);
            case 16:
                return AbstractCameraSettings.getIndexedValue16(settings);
            case 17:
                return AbstractCameraSettings.getIndexedValue17(settings);
            case 18:
                return AbstractCameraSettings.getIndexedValue18(settings);
            case 19:
                return AbstractCameraSettings.getIndexedValue19(settings);
            case 20:
                return AbstractCameraSettings.getIndexedValue20(settings);
            case 21:
                return settings.getTouchVibrations();
            case 22:
                return AbstractCameraSettings.getIndexedValue22(settings);
            case 23:
                return AbstractCameraSettings.getIndexedValue23(settings);
            case 24:
                return AbstractCameraSettings.getIndexedValue24(settings);
            case 25:
                return AbstractCameraSettings.getIndexedValue25(settings);
            // Selector 26 and any value outside 0 to 25, negative or larger, read value 26.
            default:
                return AbstractCameraSettings.getIndexedValue26(settings);
        }
    }
}
