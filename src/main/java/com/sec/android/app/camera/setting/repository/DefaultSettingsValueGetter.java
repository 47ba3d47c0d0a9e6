package com.sec.android.app.camera.setting.repository;

/**
 * Holds no settings object, only a selector. Every branch calls a static getter, so the result
 * does not depend on any instance the caller has.
 */
public final class DefaultSettingsValueGetter implements ValueGetter {
    public final int selector;

    public DefaultSettingsValueGetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final int get() {
        switch (this.selector) {
            // Selector 0 is the only branch served by AbstractCameraSettings. Selectors 1 to 29
            // read from DefaultValueGetterMap instead; keep that split in mind when adding a case.
            case 0:
                return AbstractCameraSettings.getDefaultValue();
            case 1:
                return DefaultValueGetterMap.getDefaultValue1();
            case 2:
                return DefaultValueGetterMap.getDefaultValue2();
            case 3:
                return DefaultValueGetterMap.getDefaultValue3();
            case 4:
                return DefaultValueGetterMap.getDefaultValue4();
            case 5:
                return DefaultValueGetterMap.getDefaultValue5();
            case 6:
                return DefaultValueGetterMap.getDefaultValue6();
            case 7:
                return DefaultValueGetterMap.getDefaultValue7();
            case 8:
                return DefaultValueGetterMap.getDefaultValue8();
            case 9:
                return DefaultValueGetterMap.getDefaultValue9();
            case 10:
                return DefaultValueGetterMap.getDefaultValue10();
            case 11:
                return DefaultValueGetterMap.getDefaultValue11();
            case 12:
                return DefaultValueGetterMap.getDefaultValue12();
            case 13:
                return DefaultValueGetterMap.getDefaultValue13();
            case 14:
                return DefaultValueGetterMap.getDefaultValue14();
            case 15:
                return DefaultValueGetterMap.getDefaultValue15();
            case 16:
                return DefaultValueGetterMap.getDefaultValue16();
            case 17:
                return DefaultValueGetterMap.getDefaultValue17();
            case 18:
                return DefaultValueGetterMap.getDefaultValue18();
            case 19:
                return DefaultValueGetterMap.getDefaultValue19();
            case 20:
                return DefaultValueGetterMap.getDefaultValue20();
            case 21:
                return DefaultValueGetterMap.getDefaultValue21();
            case 22:
                return DefaultValueGetterMap.getDefaultValue22();
            case 23:
                return DefaultValueGetterMap.getDefaultValue23();
            case 24:
                return DefaultValueGetterMap.getDefaultValue24();
            case 25:
                return DefaultValueGetterMap.getDefaultValue25();
            case 26:
                return DefaultValueGetterMap.getDefaultValue26();
            case 27:
                return DefaultValueGetterMap.getDefaultValue27();
            case 28:
                return DefaultValueGetterMap.getDefaultValue28();
            // Selector 29 and every out-of-range selector return default 29 instead of failing.
            default:
                return DefaultValueGetterMap.getDefaultValue29();
        }
    }
}
