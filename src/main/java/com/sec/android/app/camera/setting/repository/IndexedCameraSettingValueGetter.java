/*
 * Supplies one int through ValueGetter, with the source fixed by the index chosen at construction;
 * get forwards to a static no-argument getter and returns its result unchanged, computing and
 * storing nothing itself.
 */
package com.sec.android.app.camera.setting.repository;

// Dispatches to one of the DefaultValueGetterMap or ResizableCameraSettings getters selected by index.
public final class IndexedCameraSettingValueGetter implements ValueGetter {
    /**
     * Final and public, so the selected getter cannot change after construction.
     */
    public final int index;

    /**
     * Stores the index without a range check, so an out-of-range index is accepted here and is
     * only routed to the default branch when get runs.
     */
    public IndexedCameraSettingValueGetter(int i) {
        this.index = i;
    }

    /**
     * Each call invokes the selected getter again, so repeated calls reflect whatever that getter
     * returns at the time.
     */
    @Override
    public final int get() {
        // Indices 0 to 12 read from DefaultValueGetterMap and 13 to 26 from
        // ResizableCameraSettings. Any other index, negative ones included, falls to
        // ResizableCameraSettings.getDefaultValue15().
        switch (index) {
            case 0: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$167();
            case 1: return DefaultValueGetterMap.defaultValue95();
            case 2: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$168();
            case 3: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$169();
            case 4: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$170();
            case 5: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$171();
            case 6: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$172();
            case 7: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$173();
            case 8: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$174();
            case 9: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$175();
            case 10: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$176();
            case 11: return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$18();
            case 12: return DefaultValueGetterMap.defaultValue96();
            // From here the ResizableCameraSettings getter number is the index minus 12: index 13
            // calls getDefaultValue1 and index 26 calls getDefaultValue14.
            case 13: return ResizableCameraSettings.getDefaultValue1();
            case 14: return ResizableCameraSettings.getDefaultValue2();
            case 15: return ResizableCameraSettings.getDefaultValue3();
            case 16: return ResizableCameraSettings.getDefaultValue4();
            case 17: return ResizableCameraSettings.getDefaultValue5();
            case 18: return ResizableCameraSettings.getDefaultValue6();
            case 19: return ResizableCameraSettings.getDefaultValue7();
            case 20: return ResizableCameraSettings.getDefaultValue8();
            case 21: return ResizableCameraSettings.getDefaultValue9();
            case 22: return ResizableCameraSettings.getDefaultValue10();
            case 23: return ResizableCameraSettings.getDefaultValue11();
            case 24: return ResizableCameraSettings.getDefaultValue12();
            case 25: return ResizableCameraSettings.getDefaultValue13();
            case 26: return ResizableCameraSettings.getDefaultValue14();
            // The default continues that numbering, since 27 minus 12 is 15, yet it also catches
            // every larger or negative index, for example 40 or -1.
            default: return ResizableCameraSettings.getDefaultValue15();
        }
    }
}
