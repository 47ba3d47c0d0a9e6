/*
 * Supplies one int through ValueGetter by running the DefaultValueGetterMap getter picked by the
 * index fixed at construction, returning its result unchanged and storing nothing. The suffixes of
 * the target names do not follow the index, so the only way to map an index to its target is to
 * read the switch.
 */
package com.sec.android.app.camera.setting.repository;

// Dispatches to one of the DefaultValueGetterMap getters selected by index.
public final class IndexedDefaultValueGetter implements ValueGetter {
    /**
     * Final and public; it alone decides which getter get calls.
     */
    public final int index;

    /**
     * No range check is done, so any int is accepted and an out-of-range one is only routed when
     * get runs.
     */
    public IndexedDefaultValueGetter(int i) {
        this.index = i;
    }

    /**
     * Each call runs the selected getter again rather than reusing an earlier result.
     */
    @Override
    public final int get() {
        // Most cases call _lambda$initializeDefaultValueGetterMap$ getters whose suffix rises from
        // 143 to 166 with the index, but other targets break the run: index 1 calls defaultValue9,
        // 5 calls $15, 9 calls defaultValue93, 17 calls $16 and 20 calls defaultValue94.
        switch (index) {
            case 0: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$143();
            case 1: return DefaultValueGetterMap.defaultValue9();
            case 2: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$144();
            case 3: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$145();
            case 4: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$146();
            case 5: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$15();
            case 6: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$147();
            case 7: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$148();
            case 8: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$149();
            case 9: return DefaultValueGetterMap.defaultValue93();
            case 10: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$150();
            case 11: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$151();
            case 12: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$152();
            case 13: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$153();
            case 14: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$154();
            case 15: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$155();
            case 16: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$156();
            case 17: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$16();
            case 18: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$157();
            case 19: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$158();
            case 20: return DefaultValueGetterMap.defaultValue94();
            case 21: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$159();
            case 22: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$160();
            case 23: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$161();
            case 24: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$162();
            case 25: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$163();
            case 26: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$164();
            case 27: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$165();
            case 28: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$166();
            // Every index outside 0 to 28, negatives included, reaches
            // _lambda$initializeDefaultValueGetterMap$17, so an unexpected index returns that
            // getter's value instead of raising an error.
            default:return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$17();
        }
    }
}
