package com.sec.android.app.camera.setting.repository;

/**
 * Supplies one default int from the Getter1 group of DefaultValueGetterMap. The index is final and
 * set once, so an instance always reads the same numbered entry for its whole life.
 */
public final class IndexedDefaultValueGetter1 implements ValueGetter {
    public final int index;

    /**
     * Any int is accepted without a range check. A value outside 0 to 28 is never rejected here;
     * get() sends it to the fallback instead.
     */
    public IndexedDefaultValueGetter1(int index) {
        this.index = index;
    }

    /**
     * Each call asks DefaultValueGetterMap again. Nothing is cached in this class, so whatever
     * that method returns at call time is what the caller sees.
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indexes 0 to 28 map to the method with the same number. Every other value, negative or
        // 29 and above, goes to the Getter1 fallback, so no index can reach a numbered method it
        // does not match.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValueForGetter1Index0();
            case 1:
                return DefaultValueGetterMap.defaultValueForGetter1Index1();
            case 2:
                return DefaultValueGetterMap.defaultValueForGetter1Index2();
            case 3:
                return DefaultValueGetterMap.defaultValueForGetter1Index3();
            case 4:
                return DefaultValueGetterMap.defaultValueForGetter1Index4();
            case 5:
                return DefaultValueGetterMap.defaultValueForGetter1Index5();
            case 6:
                return DefaultValueGetterMap.defaultValueForGetter1Index6();
            case 7:
                return DefaultValueGetterMap.defaultValueForGetter1Index7();
            case 8:
                return DefaultValueGetterMap.defaultValueForGetter1Index8();
            case 9:
                return DefaultValueGetterMap.defaultValueForGetter1Index9();
            case 10:
                return DefaultValueGetterMap.defaultValueForGetter1Index10();
            case 11:
                return DefaultValueGetterMap.defaultValueForGetter1Index11();
            case 12:
                return DefaultValueGetterMap.defaultValueForGetter1Index12();
            case 13:
                return DefaultValueGetterMap.defaultValueForGetter1Index13();
            case 14:
                return DefaultValueGetterMap.defaultValueForGetter1Index14();
            case 15:
                return DefaultValueGetterMap.defaultValueForGetter1Index15();
            case 16:
                return DefaultValueGetterMap.defaultValueForGetter1Index16();
            case 17:
                return DefaultValueGetterMap.defaultValueForGetter1Index17();
            case 18:
                return DefaultValueGetterMap.defaultValueForGetter1Index18();
            case 19:
                return DefaultValueGetterMap.defaultValueForGetter1Index19();
            case 20:
                return DefaultValueGetterMap.defaultValueForGetter1Index20();
            case 21:
                return DefaultValueGetterMap.defaultValueForGetter1Index21();
            case 22:
                return DefaultValueGetterMap.defaultValueForGetter1Index22();
            case 23:
                return DefaultValueGetterMap.defaultValueForGetter1Index23();
            case 24:
                return DefaultValueGetterMap.defaultValueForGetter1Index24();
            case 25:
                return DefaultValueGetterMap.defaultValueForGetter1Index25();
            case 26:
                return DefaultValueGetterMap.defaultValueForGetter1Index26();
            case 27:
                return DefaultValueGetterMap.defaultValueForGetter1Index27();
            case 28:
                return DefaultValueGetterMap.defaultValueForGetter1Index28();
            // For example, index 29 or -1 ends up here.
            default:
                return DefaultValueGetterMap.defaultValueForGetter1Fallback();
        }
    }
}
