/*
 * Builds a static FilterMap once, when the class is initialized, from 22 distinct int keys to
 * ModeIndexWrapper values. The indices run from 0 through 21 and each is used exactly once, so
 * every index has exactly one key.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.filter.FilterMap;

public abstract class KeyMappingTable {
    public static final FilterMap KEY_MAP;

    static {
        FilterMap filterMap = new FilterMap();
        KEY_MAP = filterMap;
        filterMap.put(39, new ModeIndexWrapper(0));
        filterMap.put(42, new ModeIndexWrapper(2));
        filterMap.put(13, new ModeIndexWrapper(5));
        filterMap.put(12, new ModeIndexWrapper(6));
        filterMap.put(33, new ModeIndexWrapper(7));
        filterMap.put(18, new ModeIndexWrapper(8));
        filterMap.put(5, new ModeIndexWrapper(9));
        filterMap.put(0, new ModeIndexWrapper(10));
        filterMap.put(28, new ModeIndexWrapper(12));
        filterMap.put(32, new ModeIndexWrapper(13));
        filterMap.put(3, new ModeIndexWrapper(11));
        filterMap.put(36, new ModeIndexWrapper(14));
        filterMap.put(30, new ModeIndexWrapper(15));
        filterMap.put(43, new ModeIndexWrapper(16));
        filterMap.put(37, new ModeIndexWrapper(17));
        filterMap.put(11, new ModeIndexWrapper(18));
        filterMap.put(29, new ModeIndexWrapper(19));
        filterMap.put(40, new ModeIndexWrapper(20));
        filterMap.put(1, new ModeIndexWrapper(21));
        // Indices 1, 3 and 4 get their keys only from these last three entries, because none of
        // the entries above use them.
        filterMap.put(45, new ModeIndexWrapper(1));
        filterMap.put(46, new ModeIndexWrapper(3));
        filterMap.put(47, new ModeIndexWrapper(4));
    }
}
