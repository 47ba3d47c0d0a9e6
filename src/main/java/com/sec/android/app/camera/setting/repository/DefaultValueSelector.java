/*
 * Supplies a default int through the ValueGetter interface by calling one DefaultValueGetterMap
 * static method, chosen by an index fixed at construction. Indexes 0 through 28 each map to their
 * own method; any other index, negative or above 28, falls to the default branch.
 */
package com.sec.android.app.camera.setting.repository;

// Picks which default value getter to call by index
public final class DefaultValueSelector implements ValueGetter {

    /**
     * Set once in the constructor and never changed, so every get() call takes the same branch.
     */
    public final int index;

    public DefaultValueSelector(int index) {
        this.index = index;
    }

    /**
     * Calls the chosen method again on each call and caches nothing, so the result is whatever
     * that method returns at that moment.
     */
    @Override
    public final int get() {
        switch (index) {
            case 0: return DefaultValueGetterMap.defaultValue92();
            case 1: return DefaultValueGetterMap.defaultValue62();
            case 2: return DefaultValueGetterMap.defaultValue63();
            case 3: return DefaultValueGetterMap.defaultValue64();
            case 4: return DefaultValueGetterMap.defaultValue65();
            case 5: return DefaultValueGetterMap.defaultValue66();
            case 6: return DefaultValueGetterMap.defaultValue67();
            case 7: return DefaultValueGetterMap.defaultValue68();
            case 8: return DefaultValueGetterMap.defaultValue69();
            case 9: return DefaultValueGetterMap.defaultValue7();

            case 10: return DefaultValueGetterMap.defaultValue70();
            case 11: return DefaultValueGetterMap.defaultValue71();
            case 12: return DefaultValueGetterMap.defaultValue72();
            case 13: return DefaultValueGetterMap.defaultValue73();
            case 14: return DefaultValueGetterMap.defaultValue74();
            case 15: return DefaultValueGetterMap.defaultValue75();
            case 16: return DefaultValueGetterMap.defaultValue76();
            case 17: return DefaultValueGetterMap.defaultValue77();
            case 18: return DefaultValueGetterMap.defaultValue8();
            case 19: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$142();

            case 20: return DefaultValueGetterMap.defaultValue78();
            case 21: return DefaultValueGetterMap.defaultValue79();
            case 22: return DefaultValueGetterMap.defaultValue80();
            case 23: return DefaultValueGetterMap.defaultValue81();
            case 24: return DefaultValueGetterMap.defaultValue82();
            case 25: return DefaultValueGetterMap.defaultValue83();
            case 26: return DefaultValueGetterMap.defaultValue84();
            case 27: return DefaultValueGetterMap.defaultValue85();
            case 28: return DefaultValueGetterMap.defaultValue86();

            default: return DefaultValueGetterMap.defaultValue87();
        }
    }
}
