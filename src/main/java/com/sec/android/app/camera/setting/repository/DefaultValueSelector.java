package com.sec.android.app.camera.setting.repository;

// Picks which default value getter to call by index
public final class DefaultValueSelector implements ValueGetter {

    /**
     * Fixed at construction, so each instance always calls the same getter. The getter is called
     * again on every get(), and the result is not cached.
     */
    public final int index;

    public DefaultValueSelector(int index) {
        this.index = index;
    }

    @Override
    public final int get() {
        // Indexes 0 to 28 each select their own getter. Any other value, including a negative one,
        // falls through to defaultValueForOtherCases without an error.
        switch (index) {
            case 0: return DefaultValueGetterMap.defaultValueForCase0();
            case 1: return DefaultValueGetterMap.defaultValueForCase1();
            case 2: return DefaultValueGetterMap.defaultValueForCase2();
            case 3: return DefaultValueGetterMap.defaultValueForCase3();
            case 4: return DefaultValueGetterMap.defaultValueForCase4();
            case 5: return DefaultValueGetterMap.defaultValueForCase5();
            case 6: return DefaultValueGetterMap.defaultValueForCase6();
            case 7: return DefaultValueGetterMap.defaultValueForCase7();
            case 8: return DefaultValueGetterMap.defaultValueForCase8();
            case 9: return DefaultValueGetterMap.defaultValueForCase9();

            case 10: return DefaultValueGetterMap.defaultValueForCase10();
            case 11: return DefaultValueGetterMap.defaultValueForCase11();
            case 12: return DefaultValueGetterMap.defaultValueForCase12();
            case 13: return DefaultValueGetterMap.defaultValueForCase13();
            case 14: return DefaultValueGetterMap.defaultValueForCase14();
            case 15: return DefaultValueGetterMap.defaultValueForCase15();
            case 16: return DefaultValueGetterMap.defaultValueForCase16();
            case 17: return DefaultValueGetterMap.defaultValueForCase17();
            case 18: return DefaultValueGetterMap.defaultValueForCase18();
            case 19: return DefaultValueGetterMap.defaultValueForCase19();

            case 20: return DefaultValueGetterMap.defaultValueForCase20();
            case 21: return DefaultValueGetterMap.defaultValueForCase21();
            case 22: return DefaultValueGetterMap.defaultValueForCase22();
            case 23: return DefaultValueGetterMap.defaultValueForCase23();
            case 24: return DefaultValueGetterMap.defaultValueForCase24();
            case 25: return DefaultValueGetterMap.defaultValueForCase25();
            case 26: return DefaultValueGetterMap.defaultValueForCase26();
            case 27: return DefaultValueGetterMap.defaultValueForCase27();
            case 28: return DefaultValueGetterMap.defaultValueForCase28();

            default: return DefaultValueGetterMap.defaultValueForOtherCases();
        }
    }
}
