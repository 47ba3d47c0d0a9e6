/*
 * Turns a selector fixed at construction into one static, argument-free read of a default int, so
 * one class can stand in for many ValueGetter objects. A caller builds an instance with a selector
 * and later calls get(). get() switches on that selector, calls the matching static method and
 * returns its int unchanged. Selector 0 reads through AbstractCameraSettings, 1 to 28 through
 * DefaultValueGetterMap, and every other value falls to the default branch. The object holds no
 * state but the selector.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultSettingsValueGetter implements ValueGetter {
    /**
     * Set once in the constructor and final, it alone decides which static read get() performs, so
     * two instances with the same selector always make the same call.
     */
    public final int selector;

    public DefaultSettingsValueGetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final int get() {
        // The static method is called again on every get(); nothing from an earlier call is stored
        // in this object.
        switch (this.selector) {
            // Selector 0 is the only case that reads from AbstractCameraSettings rather than
            // DefaultValueGetterMap.
            case 0:
                return AbstractCameraSettings.readZeroValue();
            case 1:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$0();
            case 2:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$177();
            case 3:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$178();
            case 4:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$179();
            case 5:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$180();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$181();
            case 7:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$182();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$183();
            case 9:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$184();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$185();
            case 11:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$186();
            case 12:
                return DefaultValueGetterMap.defaultValue97();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$19();
            case 14:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$1();
            case 15:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$187();
            case 16:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$188();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$189();
            case 18:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$190();
            case 19:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$191();
            case 20:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$192();
            case 21:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$193();
            case 22:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$194();
            case 23:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$10();
            case 24:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$195();
            case 25:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$196();
            case 26:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$20();
            case 27:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$197();
            case 28:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$198();
            // Catches every selector not listed, including 29, larger values and negatives:
            // selector 29 and selector -1 both return the $199 read, so an out-of-range selector
            // never fails here.
            default:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$199();
        }
    }
}
