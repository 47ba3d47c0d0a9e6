package com.sec.android.app.camera.setting.repository;

/**
 * Holds only a selector. Every branch calls a static setter, so a write is never tied to a
 * settings instance held by the caller.
 */
public final class DefaultSettingsValueSetter implements ValueSetter {
    public final int selector;

    public DefaultSettingsValueSetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final void set(int v) {
        // The target class changes by range: 0 goes to AbstractCameraSettings, 1 to 15 to
        // ResizableCameraSettings, and 16 to 29 to ValueSetterMap. A new case must go to the class
        // that owns its number.
        switch (this.selector) {
            case 0:
                AbstractCameraSettings.setDefaultValue(v);
                return;
            case 1:
                ResizableCameraSettings.setDefaultValue1(v);
                return;
            case 2:
                ResizableCameraSettings.setDefaultValue2(v);
                return;
            case 3:
                ResizableCameraSettings.setDefaultValue3(v);
                return;
            case 4:
                ResizableCameraSettings.setDefaultValue4(v);
                return;
            case 5:
                ResizableCameraSettings.setDefaultValue5(v);
                return;
            case 6:
                ResizableCameraSettings.setDefaultValue6(v);
                return;
            case 7:
                ResizableCameraSettings.setDefaultValue7(v);
                return;
            case 8:
                ResizableCameraSettings.setDefaultValue8(v);
                return;
            case 9:
                ResizableCameraSettings.setDefaultValue9(v);
                return;
            case 10:
                ResizableCameraSettings.setDefaultValue10(v);
                return;
            case 11:
                ResizableCameraSettings.setDefaultValue11(v);
                return;
            case 12:
                ResizableCameraSettings.setDefaultValue12(v);
                return;
            case 13:
                ResizableCameraSettings.setDefaultValue13(v);
                return;
            case 14:
                ResizableCameraSettings.setDefaultValue14(v);
                return;
            case 15:
                ResizableCameraSettings.setDefaultValue15(v);
                return;
            case 16:
                ValueSetterMap.setDefaultValue16(v);
                return;
            case 17:
                ValueSetterMap.setDefaultValue17(v);
                return;
            case 18:
                ValueSetterMap.setDefaultValue18(v);
                return;
            case 19:
                ValueSetterMap.setDefaultValue19(v);
                return;
            case 20:
                ValueSetterMap.setDefaultValue20(v);
                return;
            case 21:
                ValueSetterMap.setDefaultValue21(v);
                return;
            case 22:
                ValueSetterMap.setDefaultValue22(v);
                return;
            case 23:
                ValueSetterMap.setDefaultValue23(v);
                return;
            case 24:
                ValueSetterMap.setDefaultValue24(v);
                return;
            case 25:
                ValueSetterMap.setDefaultValue25(v);
                return;
            case 26:
                ValueSetterMap.setDefaultValue26(v);
                return;
            case 27:
                ValueSetterMap.setDefaultValue27(v);
                return;
            case 28:
                ValueSetterMap.setDefaultValue28(v);
                return;
            // Selector 29 and every other out-of-range selector, negative or larger, write default
            // 29.
            default:
                ValueSetterMap.setDefaultValue29(v);
                return;
        }
    }
}
