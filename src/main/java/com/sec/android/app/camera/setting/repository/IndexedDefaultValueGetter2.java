package com.sec.android.app.camera.setting.repository;

/**
 * Same scheme as the Getter1 class but reads the Getter2 group. The final index fixes which entry
 * an instance returns for as long as it exists.
 */
public final class IndexedDefaultValueGetter2 implements ValueGetter {
    public final int index;

    /**
     * No bounds check is done on the index. An out-of-range value is only handled later, when
     * get() falls through to the fallback.
     */
    public IndexedDefaultValueGetter2(int index) {
        this.index = index;
    }

    /**
     * Nothing is stored between calls. Each get() forwards to DefaultValueGetterMap again and
     * returns its current result.
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Cases cover 0 to 28, matching the method suffix one to one. Anything outside that range,
        // including negative numbers, returns the Getter2 fallback rather than another group's
        // value.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValueForGetter2Index0();
            case 1:
                return DefaultValueGetterMap.defaultValueForGetter2Index1();
            case 2:
                return DefaultValueGetterMap.defaultValueForGetter2Index2();
            case 3:
                return DefaultValueGetterMap.defaultValueForGetter2Index3();
            case 4:
                return DefaultValueGetterMap.defaultValueForGetter2Index4();
            case 5:
                return DefaultValueGetterMap.defaultValueForGetter2Index5();
            case 6:
                return DefaultValueGetterMap.defaultValueForGetter2Index6();
            case 7:
                return DefaultValueGetterMap.defaultValueForGetter2Index7();
            case 8:
                return DefaultValueGetterMap.defaultValueForGetter2Index8();
            case 9:
                return DefaultValueGetterMap.defaultValueForGetter2Index9();
            case 10:
                return DefaultValueGetterMap.defaultValueForGetter2Index10();
            case 11:
                return DefaultValueGetterMap.defaultValueForGetter2Index11();
            case 12:
                return DefaultValueGetterMap.defaultValueForGetter2Index12();
            case 13:
                return DefaultValueGetterMap.defaultValueForGetter2Index13();
            case 14:
                return DefaultValueGetterMap.defaultValueForGetter2Index14();
            case 15:
                return DefaultValueGetterMap.defaultValueForGetter2Index15();
            case 16:
                return DefaultValueGetterMap.defaultValueForGetter2Index16();
            case 17:
                return DefaultValueGetterMap.defaultValueForGetter2Index17();
            case 18:
                return DefaultValueGetterMap.defaultValueForGetter2Index18();
            case 19:
                return DefaultValueGetterMap.defaultValueForGetter2Index19();
            case 20:
                return DefaultValueGetterMap.defaultValueForGetter2Index20();
            case 21:
                return DefaultValueGetterMap.defaultValueForGetter2Index21();
            case 22:
                return DefaultValueGetterMap.defaultValueForGetter2Index22();
            case 23:
                return DefaultValueGetterMap.defaultValueForGetter2Index23();
            case 24:
                return DefaultValueGetterMap.defaultValueForGetter2Index24();
            case 25:
                return DefaultValueGetterMap.defaultValueForGetter2Index25();
            case 26:
                return DefaultValueGetterMap.defaultValueForGetter2Index26();
            case 27:
                return DefaultValueGetterMap.defaultValueForGetter2Index27();
            case 28:
                return DefaultValueGetterMap.defaultValueForGetter2Index28();
            // For example, index 30 or -5 returns the fallback.
            default:
                return DefaultValueGetterMap.defaultValueForGetter2Fallback();
        }
    }
}
