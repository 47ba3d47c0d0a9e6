package com.sec.android.app.camera.setting.repository;

/**
 * Group 4 counterpart of the other indexed getters. Its final index selects one
 * DefaultValueGetterMap entry and cannot change after construction.
 */
public final class IndexedDefaultValueGetter4 implements ValueGetter {
    public final int index;

    /**
     * No validation is done on the index. An index past 28, or below 0, is accepted and later
     * served by the fallback.
     */
    public IndexedDefaultValueGetter4(int index) {
        this.index = index;
    }

    /**
     * Each call goes to DefaultValueGetterMap afresh. No value is kept on this object.
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // The case number equals the method suffix for 0 to 28. Every other index returns the
        // Getter4 fallback, so group 4 never reads another group's methods.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValueForGetter4Index0();
            case 1:
                return DefaultValueGetterMap.defaultValueForGetter4Index1();
            case 2:
                return DefaultValueGetterMap.defaultValueForGetter4Index2();
            case 3:
                return DefaultValueGetterMap.defaultValueForGetter4Index3();
            case 4:
                return DefaultValueGetterMap.defaultValueForGetter4Index4();
            case 5:
                return DefaultValueGetterMap.defaultValueForGetter4Index5();
            case 6:
                return DefaultValueGetterMap.defaultValueForGetter4Index6();
            case 7:
                return DefaultValueGetterMap.defaultValueForGetter4Index7();
            case 8:
                return DefaultValueGetterMap.defaultValueForGetter4Index8();
            case 9:
                return DefaultValueGetterMap.defaultValueForGetter4Index9();
            case 10:
                return DefaultValueGetterMap.defaultValueForGetter4Index10();
            case 11:
                return DefaultValueGetterMap.defaultValueForGetter4Index11();
            case 12:
                return DefaultValueGetterMap.defaultValueForGetter4Index12();
            case 13:
                return DefaultValueGetterMap.defaultValueForGetter4Index13();
            case 14:
                return DefaultValueGetterMap.defaultValueForGetter4Index14();
            case 15:
                return DefaultValueGetterMap.defaultValueForGetter4Index15();
            case 16:
                return DefaultValueGetterMap.defaultValueForGetter4Index16();
            case 17:
                return DefaultValueGetterMap.defaultValueForGetter4Index17();
            case 18:
                return DefaultValueGetterMap.defaultValueForGetter4Index18();
            case 19:
                return DefaultValueGetterMap.defaultValueForGetter4Index19();
            case 20:
                return DefaultValueGetterMap.defaultValueForGetter4Index20();
            case 21:
                return DefaultValueGetterMap.defaultValueForGetter4Index21();
            case 22:
                return DefaultValueGetterMap.defaultValueForGetter4Index22();
            case 23:
                return DefaultValueGetterMap.defaultValueForGetter4Index23();
            case 24:
                return DefaultValueGetterMap.defaultValueForGetter4Index24();
            case 25:
                return DefaultValueGetterMap.defaultValueForGetter4Index25();
            case 26:
                return DefaultValueGetterMap.defaultValueForGetter4Index26();
            case 27:
                return DefaultValueGetterMap.defaultValueForGetter4Index27();
            case 28:
                return DefaultValueGetterMap.defaultValueForGetter4Index28();
            // For example, index 29 returns the Getter4 fallback.
            default:
                return DefaultValueGetterMap.defaultValueForGetter4Fallback();
        }
    }
}
