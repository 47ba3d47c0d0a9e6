/*
 * Forwards get() calls to one of 30 static default-value methods on DefaultValueGetterMap,
 * selected by an index frozen at construction. Cases 0 to 28 each name their own method, and the
 * default arm covers every other int. The class holds no other state and caches nothing, so get()
 * returns whatever the chosen method yields at the time of the call.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedDefaultValueGetter4 implements ValueGetter {
    /**
     * Read only by get(); because it is final, one instance always answers from the same method.
     */
    public final int index;

    /**
     * No range check happens, so a mistyped index quietly yields the default instead of failing.
     */
    public IndexedDefaultValueGetter4(int index) {
        this.index = index;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Example: index 14 returns defaultValue91() and index 28 returns defaultValue539(); the
        // case labels are positions and have no link to the numbers in the method names.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValue516();
            case 1:
                return DefaultValueGetterMap.defaultValue517();
            case 2:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$131();
            case 3:
                return DefaultValueGetterMap.defaultValue518();
            case 4:
                return DefaultValueGetterMap.defaultValue519();
            case 5:
                return DefaultValueGetterMap.defaultValue520();
            case 6:
                return DefaultValueGetterMap.defaultValue521();
            case 7:
                return DefaultValueGetterMap.defaultValue522();
            case 8:
                return DefaultValueGetterMap.defaultValue523();
            case 9:
                return DefaultValueGetterMap.defaultValue53();
            case 10:
                return DefaultValueGetterMap.defaultValue524();
            case 11:
                return DefaultValueGetterMap.defaultValue525();
            case 12:
                return DefaultValueGetterMap.defaultValue526();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$132();
            case 14:
                return DefaultValueGetterMap.defaultValue91();
            case 15:
                return DefaultValueGetterMap.defaultValue527();
            case 16:
                return DefaultValueGetterMap.defaultValue528();
            case 17:
                return DefaultValueGetterMap.defaultValue529();
            case 18:
                return DefaultValueGetterMap.defaultValue530();
            case 19:
                return DefaultValueGetterMap.defaultValue531();
            case 20:
                return DefaultValueGetterMap.defaultValue532();
            case 21:
                return DefaultValueGetterMap.defaultValue533();
            case 22:
                return DefaultValueGetterMap.defaultValue534();
            case 23:
                return DefaultValueGetterMap.defaultValue535();
            case 24:
                return DefaultValueGetterMap.defaultValue536();
            case 25:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$133();
            case 26:
                return DefaultValueGetterMap.defaultValue537();
            case 27:
                return DefaultValueGetterMap.defaultValue538();
            case 28:
                return DefaultValueGetterMap.defaultValue539();
            // Index 29, any larger value and any negative value end here, returning
            // defaultValue540().
            default:
                return DefaultValueGetterMap.defaultValue540();
        }
    }
}
