/*
 * Implements ValueGetter by fixing an int index at construction and, on every get() call,
 * forwarding to one static method of DefaultValueGetterMap chosen by that index. Indices 0 to 28
 * each reach a different method, and every other value falls through to one shared default, so
 * this class covers 30 distinct sources. Nothing is stored between calls: each get() runs the
 * chosen static method again and returns its int unchanged.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedDefaultValueGetter1 implements ValueGetter {
    /**
     * Selects the branch in get(); because it is final, an instance forwards to the same method
     * for its whole life.
     */
    public final int index;

    /**
     * The index is not range checked here; an out-of-range value is accepted and only shows up
     * later as the default branch.
     */
    public IndexedDefaultValueGetter1(int index) {
        this.index = index;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Example: an instance built with 5 returns defaultValue46(), while one built with 29 or
        // -1 matches no case.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValue442();
            case 1:
                return DefaultValueGetterMap.defaultValue443();
            case 2:
                return DefaultValueGetterMap.defaultValue444();
            case 3:
                return DefaultValueGetterMap.defaultValue445();
            case 4:
                return DefaultValueGetterMap.defaultValue446();
            case 5:
                return DefaultValueGetterMap.defaultValue46();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$124();
            case 7:
                return DefaultValueGetterMap.defaultValue447();
            case 8:
                return DefaultValueGetterMap.defaultValue448();
            case 9:
                return DefaultValueGetterMap.defaultValue449();
            case 10:
                return DefaultValueGetterMap.defaultValue450();
            case 11:
                return DefaultValueGetterMap.defaultValue451();
            case 12:
                return DefaultValueGetterMap.defaultValue452();
            case 13:
                return DefaultValueGetterMap.defaultValue453();
            case 14:
                return DefaultValueGetterMap.defaultValue454();
            case 15:
                return DefaultValueGetterMap.defaultValue455();
            case 16:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$125();
            case 17:
                return DefaultValueGetterMap.defaultValue456();
            case 18:
                return DefaultValueGetterMap.defaultValue457();
            case 19:
                return DefaultValueGetterMap.defaultValue458();
            case 20:
                return DefaultValueGetterMap.defaultValue459();
            case 21:
                return DefaultValueGetterMap.defaultValue460();
            case 22:
                return DefaultValueGetterMap.defaultValue461();
            case 23:
                return DefaultValueGetterMap.defaultValue462();
            case 24:
                return DefaultValueGetterMap.defaultValue463();
            case 25:
                return DefaultValueGetterMap.defaultValue464();
            case 26:
                return DefaultValueGetterMap.defaultValue465();
            case 27:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$126();
            case 28:
                return DefaultValueGetterMap.defaultValue47();
            // Reached by any index outside 0 to 28, negatives included.
            default:
                return DefaultValueGetterMap.defaultValue466();
        }
    }
}
