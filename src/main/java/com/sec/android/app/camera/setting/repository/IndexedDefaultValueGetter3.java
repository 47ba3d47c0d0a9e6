package com.sec.android.app.camera.setting.repository;

/**
 * Reads defaults from the Getter3 group of DefaultValueGetterMap. The index is fixed at
 * construction, so repeated get() calls on one instance always target the same entry.
 */
public final class IndexedDefaultValueGetter3 implements ValueGetter {
    public final int index;

    /**
     * The index is stored as given. Values outside 0 to 28 are not refused here and are only
     * resolved by the fallback in get().
     */
    public IndexedDefaultValueGetter3(int index) {
        this.index = index;
    }

    /**
     * There is no caching. Every call re-invokes the static method, so the result follows whatever
     * DefaultValueGetterMap returns at that moment.
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indexes 0 to 28 each pair with the method of the same number in group 3. All other
        // indexes share the single Getter3 fallback, so a bad index never selects a numbered
        // entry.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValueForGetter3Index0();
            case 1:
                return DefaultValueGetterMap.defaultValueForGetter3Index1();
            case 2:
                return DefaultValueGetterMap.defaultValueForGetter3Index2();
            case 3:
                return DefaultValueGetterMap.defaultValueForGetter3Index3();
            case 4:
                return DefaultValueGetterMap.defaultValueForGetter3Index4();
            case 5:
                return DefaultValueGetterMap.defaultValueForGetter3Index5();
            case 6:
                return DefaultValueGetterMap.defaultValueForGetter3Index6();
            case 7:
                return DefaultValueGetterMap.defaultValueForGetter3Index7();
            case 8:
                return DefaultValueGetterMap.defaultValueForGetter3Index8();
            case 9:
                return DefaultValueGetterMap.defaultValueForGetter3Index9();
            case 10:
                return DefaultValueGetterMap.defaultValueForGetter3Index10();
            case 11:
                return DefaultValueGetterMap.defaultValueForGetter3Index11();
            case 12:
                return DefaultValueGetterMap.defaultValueForGetter3Index12();
            case 13:
                return DefaultValueGetterMap.defaultValueForGetter3Index13();
            case 14:
                return DefaultValueGetterMap.defaultValueForGetter3Index14();
            case 15:
                return DefaultValueGetterMap.defaultValueForGetter3Index15();
            case 16:
                return DefaultValueGetterMap.defaultValueForGetter3Index16();
            case 17:
                return DefaultValueGetterMap.defaultValueForGetter3Index17();
            case 18:
                return DefaultValueGetterMap.defaultValueForGetter3Index18();
            case 19:
                return DefaultValueGetterMap.defaultValueForGetter3Index19();
            case 20:
                return DefaultValueGetterMap.defaultValueForGetter3Index20();
            case 21:
                return DefaultValueGetterMap.defaultValueForGetter3Index21();
            case 22:
                return DefaultValueGetterMap.defaultValueForGetter3Index22();
            case 23:
                return DefaultValueGetterMap.defaultValueForGetter3Index23();
            case 24:
                return DefaultValueGetterMap.defaultValueForGetter3Index24();
            case 25:
                return DefaultValueGetterMap.defaultValueForGetter3Index25();
            case 26:
                return DefaultValueGetterMap.defaultValueForGetter3Index26();
            case 27:
                return DefaultValueGetterMap.defaultValueForGetter3Index27();
            case 28:
                return DefaultValueGetterMap.defaultValueForGetter3Index28();
            // For example, index 100 or -1 lands here.
            default:
                return DefaultValueGetterMap.defaultValueForGetter3Fallback();
        }
    }
}
