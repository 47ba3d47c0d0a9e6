/*
 * Builds a static FilterMap once, at class initialization, holding the same 22 key-to-number pairs
 * as KeyMappingTable. Here each number is wrapped as a ModeCodeWrapper code instead of a
 * ModeIndexWrapper index.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.filter.FilterMap;

public abstract class LegacyKeyMappingTable {
    public static final FilterMap LEGACY_KEY_MAP;

    static {
        FilterMap filterMap = new FilterMap();
        LEGACY_KEY_MAP = filterMap;
        // The two tables are filled independently, each using codes 0 through 21 exactly once.
        // Changing a pair here leaves KeyMappingTable unchanged, and the reverse.
        filterMap.put(39, new ModeCodeWrapper(0));
        filterMap.put(42, new ModeCodeWrapper(2));
        filterMap.put(13, new ModeCodeWrapper(5));
        filterMap.put(12, new ModeCodeWrapper(6));
        filterMap.put(33, new ModeCodeWrapper(7));
        filterMap.put(18, new ModeCodeWrapper(8));
        filterMap.put(5, new ModeCodeWrapper(9));
        filterMap.put(0, new ModeCodeWrapper(10));
        filterMap.put(28, new ModeCodeWrapper(12));
        filterMap.put(32, new ModeCodeWrapper(13));
        filterMap.put(3, new ModeCodeWrapper(11));
        filterMap.put(36, new ModeCodeWrapper(14));
        filterMap.put(30, new ModeCodeWrapper(15));
        filterMap.put(43, new ModeCodeWrapper(16));
        filterMap.put(37, new ModeCodeWrapper(17));
        filterMap.put(11, new ModeCodeWrapper(18));
        filterMap.put(29, new ModeCodeWrapper(19));
        filterMap.put(40, new ModeCodeWrapper(20));
        filterMap.put(1, new ModeCodeWrapper(21));
        filterMap.put(45, new ModeCodeWrapper(1));
        filterMap.put(46, new ModeCodeWrapper(3));
        filterMap.put(47, new ModeCodeWrapper(4));
    }
}
